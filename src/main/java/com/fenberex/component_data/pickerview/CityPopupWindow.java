/*
 * Shows a full-width popup with a province and city wheel picker and cancel and submit buttons.
 * The constructor builds the view and starts loading city data through CityWheelOptions. On
 * submit, the selected province and city ids and names are read from the wheels and passed to the
 * registered listener, then the popup closes; cancel only closes it.
 */
package com.fenberex.component_data.pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.component_data.R;
import com.fenberex.component_data.pickerview.lib.CityWheelOptions;

public class CityPopupWindow extends PopupWindow implements View.OnClickListener {

	private View contentView;
	private View cancelButton;
	private View submitButton;
	CityWheelOptions cityWheelOptions;
	private OnOptionsSelectListener listener;

	public CityPopupWindow(Context context) {
		super(context);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable());
		// Touches outside the window dismiss it.
		setOutsideTouchable(true);
		setAnimationStyle(R.style.timepopwindow_anim_style);
		contentView = LayoutInflater.from(context).inflate(R.layout.pw_options, null);
		submitButton = contentView.findViewById(com.bigkoo.pickerview.R.id.btnSubmit);
		submitButton.setTag("submit");
		cancelButton = contentView.findViewById(com.bigkoo.pickerview.R.id.btnCancel);
		cancelButton.setTag("cancel");
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		View optionspickerView = contentView.findViewById(com.bigkoo.pickerview.R.id.optionspicker);
		cityWheelOptions = new CityWheelOptions(optionspickerView);
		// The context must be an Activity, since it is cast here to read the screen width.
		cityWheelOptions.screenWidth = SystemUtils.getScreenWidth((Activity) context);
		setContentView(contentView);

		// Loading starts after the content view is set, and the wheels are filled only once the
		// CityWheelOptions handler receives a message.
		cityWheelOptions.loadCityData(context);
	}

	public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
		this.listener = listener;
	}

	/** 选择事件监听 */
	public interface OnOptionsSelectListener {
		void onOptionsSelect(String p_id, String c_id, String p_name, String c_name);
	}

	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		// The tags set in the constructor drive this branch: anything not tagged "cancel" is
		// treated as submit.
		if (tag.equals("cancel")) {
			dismiss();
			return;
		} else {
			if (listener != null) {
				// Index 0 is the province and index 1 the city, in both arrays.
				String[] currentItem = cityWheelOptions.getSelectedIds();
				String[] currentItemNames = cityWheelOptions.getSelectedNames();
				listener.onOptionsSelect(currentItem[0], currentItem[1], currentItemNames[0], currentItemNames[1]);
			}
			dismiss();
			return;
		}
	}

}
