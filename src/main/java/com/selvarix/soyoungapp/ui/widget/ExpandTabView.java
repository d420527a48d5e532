/*
 * A horizontal bar of toggle buttons, each tied to a content view that drops down in one shared
 * popup directly below this bar. setTabs inflates one toggle per content view, puts a thin divider
 * between neighbours, and wraps each view in a container whose height is the screen height minus
 * 110dp. A toggle's checked state drives togglePopup, and its tag holds its Integer index.
 * Checking another toggle while the popup is open dismisses with this class as listener, and
 * onDismiss reopens the popup with the new content. The context must be an Activity because init
 * casts it.
 */
package com.selvarix.soyoungapp.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenberex.common.utils.density.DensityUtils;
import com.fenberex.common.view.SyTextView;
import com.fenberex.common.view.SyToggleButton;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.fenberex.common.widget.SupportPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {
	private Context mContext;
	private SyToggleButton selectedToggle;
	private int popupHeight;
	private  int screenWidth ;
	private PopupWindow.OnDismissListener dismissListener;
	private SupportPopupWindow popupWindow;
	private OnButtonClickListener onButtonClickListener;
	private ArrayList<String> titles = new ArrayList<String>();
	private ArrayList<RelativeLayout> contentLayouts = new ArrayList<RelativeLayout>();
	private ArrayList<SyToggleButton> toggleButtons = new ArrayList<SyToggleButton>();
	private int selectedIndex;
	private final int initialIndex = 0;
	private List<SyToggleButton> buttonList = new ArrayList<SyToggleButton>();
	private List<View> lines = new ArrayList<View>();

	public ExpandTabView(Context context) {
		super(context);
		init(context);
	}


	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}


	public void setButtonText(String text, int index) {
		if (index<toggleButtons.size()){
			toggleButtons.get(index).setText(text);
		}
	}
	public void setTitle(String text){
		
	}
	public void setmDismissLisener(PopupWindow.OnDismissListener lisener){
		this.dismissListener = lisener;
	}
	public String getButtonText(int index) {
		if (index<toggleButtons.size()&&toggleButtons.get(index).getText()!=null) {
			return toggleButtons.get(index).getText().toString();
		}
		return "";
	}

	/**
	 * Does nothing when the list is empty or the index is past the last toggle.
	 */
	public void setToggleText(int index,String text) {
		if (buttonList==null||buttonList.size()==0||buttonList.size()<=index) {
			return;
		}
		buttonList.get(index).setText(text);
	}

	/**
	 * titleLists needs at least as many entries as viewLists. Every list is cleared first, so
	 * repeated calls rebuild the bar rather than add to it.
	 */
	public void setTabs(ArrayList<String> titleLists, ArrayList<View> viewLists) {
		if(mContext==null){
			return;
		}
		
		removeAllViews();
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		contentLayouts.clear();
		buttonList.clear();
		lines.clear();
		toggleButtons.clear();
		titles = titleLists;
		for (int i = 0; i < viewLists.size(); i++) {
			RelativeLayout r = new RelativeLayout(mContext);
			int  popHeight = popupHeight*1;
			RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, popHeight);
			
			r.addView(viewLists.get(i), rp);
			contentLayouts.add(r);
			r.setTag(0);
			
			SyToggleButton tButton = (SyToggleButton)inflater.inflate(R.layout.toggle_button, this, false);
			buttonList.add(tButton);
			addView(tButton);
			View line = new SyTextView(mContext);
			lines.add(line);
			line.setBackgroundResource(R.drawable.choosebar_line);
			// Dividers are 1px wide and 20dp tall and are added only between toggles: three tabs
			// get two dividers.
			if (i<viewLists.size()-1) {
				LayoutParams lineParams = new LayoutParams(1, DensityUtils.dip2px(mContext, 20));
				lineParams.gravity = Gravity.CENTER;
				addView(line,lineParams);
			}
			//插入线
			
			toggleButtons.add(tButton);
			// The Integer tag is read back as selectedIndex when the toggle changes state.
			tButton.setTag(i);
			tButton.setText(this.titles.get(i));		
			
			
			r.setOnClickListener(new BaseOnClickListener() {
				
				@Override
				public void onViewClick(View v) {
					dismissPopup();
				}
			});
			r.setBackgroundColor(mContext.getResources().getColor(R.color.popup_main_background));
			// CompoundButton fires this listener for programmatic setChecked calls as well. The
			// setChecked(false) on the previous toggle therefore runs this same listener for that
			// toggle before the new one is recorded below.
			tButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					SyToggleButton tButton = (SyToggleButton) buttonView;
					if (selectedToggle != null && selectedToggle != tButton) {
						selectedToggle.setChecked(false);
						selectedToggle.setTextColor(Color.parseColor("#777777"));
					}
					if (tButton.isChecked()) {
						tButton.setTextColor(mContext.getResources().getColor(R.color.remark_filter_title_select));
						tButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.filter_up, 0);
					}else{
						tButton.setTextColor(Color.parseColor("#777777"));
						tButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.filter_down, 0);
						// dismissListener is told about every uncheck, whether or not a popup was
						// showing.
						if (dismissListener!=null) {
							dismissListener.onDismiss();
						}
					}
					selectedToggle = tButton;
					selectedIndex = (Integer) selectedToggle.getTag();
					togglePopup();

					if (onButtonClickListener != null && tButton.isChecked()) {
						onButtonClickListener.onClick(selectedIndex);
					}
				}
			});
		}
	}

	/**
	 * Unlike the container height, the popup itself wraps its content's height.
	 */
	private void togglePopup() {
		if (popupWindow == null) {
			popupWindow = new SupportPopupWindow(contentLayouts.get(selectedIndex), LayoutParams.MATCH_PARENT, LayoutParams. WRAP_CONTENT);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true); 
			popupWindow.setOutsideTouchable(true);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// The toggle is still checked only when something other than the toggle closed
					// the popup, such as an outside touch. When the toggle is unchecked,
					// togglePopup sends the hide notice instead, so the content is told only once.
					if (selectedToggle.isChecked()) {
						notifyChildHidden();
					}
					selectedToggle.setChecked(false);
					selectedToggle.setTextColor(Color.parseColor("#777777"));
				}
			});
		}
		if (selectedToggle.isChecked()) {
			if (!popupWindow.isShowing()) {
				showPopup(selectedIndex);
			} else {
				 
				// This is a switch to another tab: onDismiss runs once the dismiss completes and
				// shows the new selectedIndex.
				popupWindow.setOnDismissListener(this);
				popupWindow.dismiss();
				notifyChildHidden();
			}
		} else {
			 
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				notifyChildHidden();
			}
		}
	}

	private void showPopup(final int index) {
			View tView = contentLayouts.get(selectedIndex).getChildAt(0);
			if (tView instanceof ExpandableContent) {
				((ExpandableContent) tView).onPopupShow();
			}
		if (popupWindow.getContentView() != contentLayouts.get(index)) {
			popupWindow.setContentView(contentLayouts.get(index));
		}

		 // The popup is anchored to this bar with no offset.
		 popupWindow.showAsDropDown(this, 0,0);
	}

	public boolean dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			// With no selected toggle, the content is still told it is hidden.
			if (selectedToggle == null || selectedToggle.isChecked()) {
				notifyChildHidden();
			}
			if (selectedToggle != null) {
				selectedToggle.setChecked(false);
				selectedToggle.setTextColor(Color.parseColor("#777777"));
			}
			return true;
		}
		return false;
	}
	/**
	 * 通知内容布局pop页面已隐藏
	 */
	private void notifyChildHidden(){
		View tView = contentLayouts.get(selectedIndex).getChildAt(0);
		if (tView instanceof ExpandableContent) {
			((ExpandableContent) tView).onPopupHide();
		}
	}
	private void init(Context context) {
		mContext = context;
		screenWidth = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth();
		// Screen height minus 110dp: a 1920px screen at density 3 gives 1920 − 330 = 1590px.
		popupHeight = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getHeight()-DensityUtils.dip2px(context, 110);
		this.setOrientation(LinearLayout.HORIZONTAL);
	}

	@Override
	public void onDismiss() {
		showPopup(selectedIndex);
		// Once the new tab is shown, the dismiss listener is cleared.
		popupWindow.setOnDismissListener(null);
	}

	public void setOnButtonClickListener(OnButtonClickListener lsn) {
		onButtonClickListener = lsn;
	}
	public interface OnButtonClickListener {
		public void onClick(int selectPosition);
	}
}
