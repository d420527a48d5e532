/*
 * Supplies the rows of a country-code list, showing each entry's name and id and colouring the row
 * at selectedPosition differently. Inflated rows are reused through a ViewHolder stored in the
 * view's tag.
 */
package com.fenberex.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.fenberex.common.R;
import com.fenberex.common.bean.CountryCode;
import com.fenberex.common.widget.SyTextView;

import java.util.List;

public class RegistPopListViewAdapter extends BaseAdapter {

	private Context context;
	private List<CountryCode> countryCodes;
	/**
	 * Public and read on every getView. After changing it, the list must be refreshed so visible
	 * rows are coloured again.
	 */
	public int selectedPosition;

	public RegistPopListViewAdapter(Context context, List<CountryCode> countryCodes, int selectedPosition) {
		this.context = context;
		this.countryCodes = countryCodes;
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		// countryCodes must be non-null, or this throws.
		return countryCodes.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem always returns null and getItemId always returns 0, so callers that need the
		// entry index into their own list by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is passed in.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.reg_pop_lv_item, null);
			holder.nameView = (SyTextView) convertView.findViewById(R.id.item_name);
			holder.numberView = (SyTextView) convertView.findViewById(R.id.item_num);
			holder.container = (LinearLayout) convertView.findViewById(R.id.item_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CountryCode countryCode = countryCodes.get(position);
		holder.nameView.setText(countryCode.name);
		// id is a String, so it is shown as text rather than looked up as a resource.
		holder.numberView.setText(countryCode.id);

		// Both colours are set in each branch because a recycled view keeps the previous row's
		// colour.
		if (position == selectedPosition) {
			holder.nameView.setTextColor(context.getResources().getColor(R.color.yuehui_selected));

			holder.numberView.setTextColor(context.getResources().getColor(R.color.yuehui_selected));
		} else {
			holder.nameView.setTextColor(context.getResources().getColor(R.color.normal_color_7));

			holder.numberView.setTextColor(context.getResources().getColor(R.color.normal_color_7));
		}

		return convertView;
	}

	class ViewHolder {
		SyTextView nameView;
		SyTextView numberView;
		LinearLayout container;
	}
}
