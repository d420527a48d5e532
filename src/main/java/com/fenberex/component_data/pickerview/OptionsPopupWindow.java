/*
 * Wraps WheelOptions in a full-width popup with up to three linked option wheels and cancel and
 * submit buttons. Callers fill the wheels with setPicker, may then preselect entries with
 * setCurrentItems, and register a listener. Submit passes the three selected indices to that
 * listener and closes the popup, while cancel only closes it.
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
import com.fenberex.component_data.pickerview.lib.WheelOptions;

import java.util.ArrayList;

public class OptionsPopupWindow extends PopupWindow implements View.OnClickListener {

	private View contentView;
	private View submitButton;
	private View cancelButton;
	WheelOptions wheelOptions;
	private OnOptionsSelectListener listener;

	public OptionsPopupWindow(Context context) {
		super(context);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);

		setBackgroundDrawable(new ColorDrawable());
		setOutsideTouchable(true);
		setAnimationStyle(R.style.timepopwindow_anim_style);

		contentView = LayoutInflater.from(context).inflate(R.layout.pw_options, null);

		submitButton = contentView.findViewById(R.id.btnSubmit);
		submitButton.setTag("submit");
		cancelButton = contentView.findViewById(R.id.btnCancel);
		cancelButton.setTag("cancel");
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);


		View optionspickerView = contentView.findViewById(com.bigkoo.pickerview.R.id.optionspicker);
		wheelOptions = new WheelOptions(optionspickerView);


		// The context passed in must be an Activity because of this cast.
		wheelOptions.screenWidth = SystemUtils.getScreenWidth((Activity) context);
		setContentView(contentView);
	}

	/**
	 * Only valid after setPicker, which is where WheelOptions finds the wheels it sets here.
	 */
	public void setCurrentItems(int option1, int option2, int option3) {
		wheelOptions.setCurrentItems(option1, option2, option3);
	}

	public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
		this.listener = listener;
	}

	/** 选择事件监听 */
	public interface OnOptionsSelectListener {
		void onOptionsSelect(int option1, int option2, int option3);
	}

	/**
	 * linkage decides whether scrolling one wheel refills the wheels after it; see
	 * WheelOptions.setPicker.
	 */
	public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
			ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean linkage) {
		wheelOptions.setPicker(options1Items, options2Items, options3Items, linkage);
	}

	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		if (tag.equals("cancel")) {
			dismiss();
			return;
		} else {
			if (listener != null) {
				// All three indices are sent, so a listener for a one- or two-level picker must
				// ignore the unused ones.
				int[] currentItem = wheelOptions.getCurrentItems();
				listener.onOptionsSelect(currentItem[0], currentItem[1], currentItem[2]);
			}
			dismiss();
			return;
		}
	}


}
