/*
 * Adapter for a single-choice filter list of ProjectItemsModel rows. It shows each name and colors
 * the row whose tag id matches the current selection id. getView recycles rows through a
 * ViewHolder stored as the view's tag, and setMenu1_id changes the selection.
 */
package com.selvarix.soyoungapp.ui.main;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.menuui.project.bean.ProjectItemsModel;

import java.util.List;

public class ZoneAskItemAdapter extends BaseAdapter {
	List<ProjectItemsModel> list;
	Context context;
	/**
	 * Selected id, compared as a string with each item's tag id. The constructor replaces the "0"
	 * default, and the value must not be null because getView calls equals on it.
	 */
	private String menu1_id = "0";

	public ZoneAskItemAdapter(Context context, String menu1_id,
                              List<ProjectItemsModel> list) {
		super();
		this.list = list;
		this.context = context;
		this.menu1_id = menu1_id;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.yuehui_filter_pop_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = ((ImageView) convertView
					.findViewById(R.id.imageView));
			viewHolder.textView = ((SyTextView) convertView
					.findViewById(R.id.textView));
			viewHolder.textCnt = ((SyTextView) convertView
					.findViewById(R.id.textCnt));
			viewHolder.ll_bg = ((LinearLayout) convertView
					.findViewById(R.id.ll_bg));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ProjectItemsModel im = list.get(position);
		String name = im.getName();
		// Appending "" turns the tag id into text, so a tag id of 12 matches menu1_id "12".
		String menuId = im.getTag_id() + "";
		if (menu1_id.equals(menuId)) {
			viewHolder.textView.setTextColor(context.getResources().getColor(
					R.color.yuehui_selected));
			viewHolder.textCnt.setTextColor(context.getResources().getColor(
					R.color.yuehui_selected));
		} else {
			viewHolder.textView.setTextColor(context.getResources().getColor(
					R.color.remark_filter_title));
			viewHolder.textCnt.setTextColor(context.getResources().getColor(
					R.color.main_item_title));
		}
		viewHolder.textView.setText(name);
		// The count view is hidden on every row, so only the name shows.
		viewHolder.textCnt.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Only stores the id; rows recolor on their next getView, so callers need to notify the
	 * adapter.
	 */
	public void setMenu1_id(String menu1_id) {
		this.menu1_id = menu1_id;
	}

	class ViewHolder {
		ImageView imageView;
		SyTextView textView;
		SyTextView textCnt;
		LinearLayout ll_bg;

	}
}
