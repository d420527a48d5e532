/*
 * Grid adapter for one page of emoji cells, such as the pages built by FaceConversionUtil. Views
 * are recycled through a ViewHolder kept in each view's tag, and each cell shows its entry's
 * drawable id.
 */
package com.fenberex.component_data.face;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenberex.component_data.R;

import java.util.List;

public class FaceAdapter extends BaseAdapter {
	private int count=0;
	private LayoutInflater inflater;
	private List<ChatEmoji> emojis;

	public FaceAdapter(Context ctx, List<ChatEmoji> list) {
		inflater = LayoutInflater.from(ctx);
		emojis = list;
		// The count is taken once, so items later added to or removed from the list are not
		// reflected in getCount.
		count = list.size();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return emojis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		ChatEmoji emoji = emojis.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = inflater.inflate(R.layout.item_face, null);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.item_iv_face);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The delete key only has its background cleared and still gets its icon set below.
		if (emoji.getId() == R.drawable.face_del_icon) {
			convertView.setBackgroundDrawable(null);
		} else {


			// Padding entries have no character, so they get an empty cell and return before any
			// image is set.
			if (TextUtils.isEmpty(emoji.getCharacter())) {
				convertView.setBackgroundDrawable(null);
				viewHolder.icon.setImageDrawable(null);
                return convertView;
			} else {
				viewHolder.icon.setTag(emoji);
			}
		}
		viewHolder.icon.setImageResource(emoji.getId());
		// 应用到控件上
		return convertView;
	}

	class ViewHolder {
		public ImageView icon;
	}

}
