/*
 * Adapts pages of emoji for a flowing pager. Each page is a 7-column GridView backed by a
 * FaceAdapter over one sublist of ChatEmoji. Tapping a cell edits the bound SyEditText at its
 * cursor. The delete icon removes either a whole bracketed tag ending at the end of the text or a
 * single character. Any cell with a character code inserts an image span built by
 * FaceConversionUtil. setContentView points later taps at a different edit field.
 */
package com.selvarix.soyoungapp.ui.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.fenberex.common.widget.SyEditText;
import com.fenberex.component_data.face.ChatEmoji;
import com.fenberex.component_data.face.FaceAdapter;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.selvarix.soyoungapp.R;

import java.util.List;

public class FaceViewFlowAdapter extends BaseAdapter {
	static class ViewHolder {
		GridView grid;
	}

	/**
	 * The outer list holds pages; each inner list holds the emoji on one page.
	 */
	private List<List<ChatEmoji>> list;
	private Context context;
	private SyEditText content;
	public FaceViewFlowAdapter(List<List<ChatEmoji>> list, Context cxt, SyEditText content) {
		this.list = list;
		context = cxt;
		this.content = content;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.face_viewflow_item, null);
			holder = new ViewHolder();
			holder.grid = (GridView) convertView.findViewById(R.id.face_grid);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Built on every bind, because a recycled grid may now show a different page. The click
		// listener below captures this page's position.
		FaceAdapter adapter = new FaceAdapter(context, list.get(position));
		holder.grid.setAdapter(adapter);
		holder.grid.setNumColumns(7);
		holder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position2, long id) {
				// position picks the page and position2 picks the cell on that page.
				ChatEmoji emoji = list.get(position).get(position2);
				// The delete cell is recognised by its drawable id.
				if (emoji.getId() == R.drawable.face_del_icon) {
					int selection = content.getSelectionStart();
					String text = content.getText().toString();
					// At cursor 0 there is nothing before the cursor to remove.
					if (selection > 0) {
						// substring(selection - 1) runs to the end of the text, so it equals "]"
						// only when the cursor sits at the end after a "]". Example: "ab[x]" with
						// cursor 5 gives start 2, and [2,5) is deleted, leaving "ab". With the
						// cursor mid-text, one character is removed.
						String text2 = text.substring(selection - 1);
						if ("]".equals(text2)) {
							int start = text.lastIndexOf("[");
							int end = selection;
							// With no "[" in the text, it falls through to the single-character
							// delete.
							if (start >= 0) {
								content.getText().delete(start, end);
								return;
							}
						}
						content.getText().delete(selection - 1, selection);
					}
				}
				// Emoji without a character code insert nothing. Insertion happens at the current
				// selection start.
				if (!TextUtils.isEmpty(emoji.getCharacter())) {
					SpannableString spannableString = FaceConversionUtil.getInstance()
							.createImageSpannable(context, emoji.getId(), emoji.getCharacter(),content);
					content.getText().insert(content.getSelectionStart(),
							spannableString);
				}
			}
		});
		// The grid has a transparent background, a transparent selector and cache colour hint 0,
		// so no highlight shows on press or scroll.
		holder.grid.setBackgroundColor(Color.TRANSPARENT);
		holder.grid.setHorizontalSpacing(1);
		holder.grid.setVerticalSpacing(10);
		holder.grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		holder.grid.setCacheColorHint(0);
		holder.grid.setPadding(5, 0, 5, 0);
		holder.grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		holder.grid.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		holder.grid.setGravity(Gravity.CENTER);

		return convertView;
	}

	/**
	 * The click listeners read the content field at tap time, so later taps go to the new field.
	 * notifyDataSetChanged then rebinds the visible pages.
	 */
	public void setContentView(SyEditText content){
		this.content = content;
		notifyDataSetChanged();
	}


}
