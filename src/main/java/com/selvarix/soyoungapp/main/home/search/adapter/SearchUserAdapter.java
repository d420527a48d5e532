/*
 * Binds user search results into one section of a vlayout DelegateAdapter, with one row per user
 * showing a name, an avatar and a divider line. The first row also shows a section header and the
 * last row shows a footer. When showFooter is set, the footer carries a text and a click action.
 * Row clicks report the row position and footer clicks report a fixed tag, both through the
 * optional SearchAllLisener.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.component_data.entity.User_info;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class SearchUserAdapter extends DelegateAdapter.Adapter {

	Context context;
	LayoutInflater inflater;
	/**
	 * The constructor replaces this empty list with the caller's list itself, and both the row
	 * count and binding read from it.
	 */
	private List<User_info> users = new ArrayList();
	private LayoutHelper layoutHelper;

	/**
	 * When false, the last row still shows its footer layout, but the footer text is hidden and no
	 * footer click is set.
	 */
	private boolean showFooter = false;
	private SearchAllLisener listener;

	public SearchUserAdapter(Context context, List<User_info> users, LayoutHelper layoutHelper) {
		this.users = users;
		this.context = context;
		inflater = LayoutInflater.from(context);

		this.layoutHelper = layoutHelper;

	}

	public void setShowFooter(boolean showFooter) {
		this.showFooter = showFooter;
	}

	public void setListener(SearchAllLisener listener) {
		this.listener = listener;
	}


	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView avatarView;
		SyTextView nameText,rightText,headerText,footerText;
		View lineView;
		LinearLayout headerLayout,footerLayout;
		RelativeLayout itemLayout;

		public ViewHolder(View view) {
			super(view);
			avatarView = (ImageView) view.findViewById(R.id.title_pic);
			nameText = (SyTextView) view.findViewById(R.id.left_stv);
			rightText = (SyTextView) view.findViewById(R.id.right_stv);
			lineView = view.findViewById(R.id.effect_item_line);

			headerLayout = (LinearLayout) view.findViewById(R.id.seach_item_header);
			footerLayout = (LinearLayout) view.findViewById(R.id.seach_item_footer);
			headerText = (SyTextView) view.findViewById(R.id.list_header);
			footerText = (SyTextView) view.findViewById(R.id.list_footer);
			itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
		}
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(inflater.inflate(R.layout.activity_search_effect_item, null));
	}


	// Shows the section header on the first item and the footer on the last one
	private void bindHeaderFooter(ViewHolder holder, int position,int ul,String headText,String footText) {
		// ul is the list size. With 3 users, row 0 gets the header and row 2 the footer. With 1
		// user, row 0 gets both.
		if (position ==0){
			holder.headerLayout.setVisibility(View.VISIBLE);
			holder.headerText.setText(headText);
		}else {
			holder.headerLayout.setVisibility(View.GONE);
		}

		if (position ==ul-1){
			holder.footerLayout.setVisibility(View.VISIBLE);

			if (showFooter){
				holder.footerText.setVisibility(View.VISIBLE);
				holder.footerText.setText(footText);
				holder.footerLayout.setOnClickListener(view -> {
                    if (listener != null) {
                        // The footer always reports this same tag string rather than a position.
                        listener.onTagSelected("user_arr");
                    }
                });
			}else {
				holder.footerText.setVisibility(View.GONE);
			}
		}else {
			holder.footerLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBindViewHolder(
			RecyclerView.ViewHolder holder,final int position) {
		if (holder instanceof ViewHolder) {
			ViewHolder viewHolder = (ViewHolder) holder;
			// Header and footer texts come from string resources on every bind, since any recycled
			// holder may land on the first or last row.
			bindHeaderFooter(viewHolder,position,users.size(),context.getResources().getString(R.string.search_title_user),context.getResources().getString(R.string.search_title_footer_user));
			User_info userInfo = users.get(position);
			viewHolder.nameText.setText(userInfo.getUser_name());
			// The avatar is loaded only when present, with the default drawable passed to
			// Tools.displayImageHead.
			if (userInfo.getAvatar() !=null){
				Tools.displayImageHead(context,userInfo.getAvatar().getU(),viewHolder.avatarView,R.drawable.my_user_noral_bg);
			}
			// The divider is hidden only on the last of two or more rows. For example, with 1 user
			// it stays visible, and with 4 users row 3 hides it.
			if (users.size()>1&&position == users.size() -1){
				viewHolder.lineView.setVisibility(View.GONE);
			}else {
				viewHolder.lineView.setVisibility(View.VISIBLE);
			}
			viewHolder.itemLayout.setOnClickListener(view -> {
                if (listener != null) {
                    // This reports the position captured when the row was bound, not one looked up
                    // at click time.
                    listener.onIndexSelected(position);
                }
            });

		}
	}

	@Override
	public int getItemCount() {
		return users.size();
	}



	@Override
	public LayoutHelper onCreateLayoutHelper() {
		// This returns the helper given to the constructor, which decides how vlayout places this
		// section.
		return layoutHelper;
	}
}
