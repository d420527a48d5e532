/*
 * RecyclerView adapter for a row of operational entries, each a quarter of the display wide and
 * showing an image with an optional bold title. A tap opens a common web page whose url carries
 * the entry's title as a content parameter. It also logs a statistics event numbered from 1 and
 * passes the position to an optional IListItemClick. The generic onBindViewHolder casts the holder
 * and delegates to the typed overload, which calls setLLIconViewData.
 */
package com.selvarix.soyoungapp.ui.yuehui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.yh.YHIconInfoBean;
import com.selvarix.soyoungapp.ui.yuehui.IListItemClick;
import com.selvarix.soyoungapp.utils.Tools;

import java.net.URLEncoder;
import java.util.List;

public class YHYunyingFourRecyclerAdapter extends RecyclerView.Adapter{
	
	private Context context;
	private List<YHIconInfoBean> list;
	private IListItemClick listItemClick;
	
	public YHYunyingFourRecyclerAdapter(Context context,List<YHIconInfoBean> list){
		this.context = context;
		this.list = list;
	}
	
	@Override
	public int getItemCount() {
		// The list must be non-null; its size is the item count.
		return this.list.size();
	}
	
	/**
	 * Typed overload, reached only through the generic override below.
	 */
	public void onBindViewHolder(YHYunyingFourRecyclerAdapter.ViewHolder holder, int position) {
		setLLIconViewData(holder, this.list.get(position), position);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View leftView = LayoutInflater.from(this.context).inflate(R.layout.yh_four_yunying_item, parent, false);
		return new ViewHolder(leftView);
	}
	
	public void setLLIconViewData(ViewHolder holder, final YHIconInfoBean info, final int position) {
		
		// Splits the display width by four so four items fill one screen; for example, 1080px
		// gives 270px per item.
		int width = SystemUtils.getDisplayWidth(context) / 4;
		holder.fourLayout.getLayoutParams().width = width;

		if (TextUtils.isEmpty(info.getTitle())) {
			holder.title.setVisibility(View.GONE);
		}else {
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(info.getTitle());
			// Fake bold is applied only when a title is present.
			holder.title.getPaint().setFakeBoldText(true);
		}
		Tools.displayImage(context, info.getImg(), holder.bg);
		holder.fourLayout.setOnClickListener(new BaseOnClickListener() {
			@Override
			public void onViewClick(View v) {
				// Builds url + "?content=" + the URL-encoded title; a null title is encoded as an
				// empty string.
				new Router("/app/web_common").build().withString("url",info.url + "?content=" + URLEncoder.encode(info.getTitle() == null ? "" : info.getTitle())).navigation(context);

				// The event name ends with the 1-based position; position 0 logs
				// "goods.choice.icon1".
				TongJiUtils.onEvent("goods.choice.icon".concat(position + 1 + ""));

				if(listItemClick != null){
					listItemClick.click(position);
				}
			}
		});
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
		// RecyclerView calls this override; the cast routes it to the typed overload.
		onBindViewHolder((ViewHolder)holder, position);
	}
	
	public void setOnClick(IListItemClick listItemClick){
		this.listItemClick = listItemClick;
	}

	static class ViewHolder extends RecyclerView.ViewHolder{

		/**运营图片*/
		ImageView bg;
		/**标题*/
		SyTextView title;

		LinearLayout fourLayout;
		public ViewHolder(View itemView){
			super(itemView);

			this.bg = ((ImageView)itemView.findViewById(R.id.icon));
			this.title = ((SyTextView)itemView.findViewById(R.id.title));
			this.fourLayout = ((LinearLayout)itemView.findViewById(R.id.four_yunying_layout));
		}
	}

}
