/*
 * A horizontal bar of text tabs, each tied to a content view that drops down in one shared popup
 * below the anchor view given to setShowPopView. setTabs builds a tab button per content view and
 * wraps each view in a full-screen-height container, keeping both in parallel lists whose
 * positions match the button ids. A click flips the button's "1"/"0" tag, and togglePopup reads
 * that tag to open, close or switch the popup; a switch dismisses first and lets onDismiss reopen
 * it with the new content. Content implementing ExpandableContent is told through onPopupShow and
 * onPopupHide. The context must be an Activity, or the cast in init fails.
 */
package com.selvarix.soyoungapp.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenberex.common.utils.density.DensityUtils;
import com.fenberex.common.view.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.main.home.search.SearchIndexActivity;
import com.fenberex.common.widget.SupportPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class DocHosExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {
	private Context mContext;
	private SyTextView selectedButton;
	private int screenWidth ;
	private int screenHeight;
	private PopupWindow.OnDismissListener dismissListener;
	private PopupWindow.OnDismissListener resetDismissListener;
	private SupportPopupWindow popupWindow;
	private OnButtonClickListener onButtonClickListener;
	private ArrayList<String> titles = new ArrayList<>();
	private ArrayList<RelativeLayout> contentLayouts = new ArrayList<>();
	private ArrayList<SyTextView> textViews = new ArrayList<>();
	private int selectedIndex;
	//标识当前popwindow显示在哪个btn
	private View showPopView;
	/**
	 * init sets this to 40dp, the same height as each tab cell.
	 */
	private int popupOffsetY = 0;//popwindow Y轴偏移
	/**
	 * When true, showPopup posts the show through a Handler 200ms later instead of showing at
	 * once.
	 */
	private boolean delayShow=false;
	public void setmDelayou(boolean delayShow) {
		this.delayShow = delayShow;
	}
	/**
	 * 保存选择条目的list
	 */
	private List<SyTextView> buttonList = new ArrayList<SyTextView>();
	private List<View> lines = new ArrayList<View>();

	public DocHosExpandTabView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Returns the live list, so callers see and can change the tabs' own entries.
	 */
	public List<SyTextView> gettButtonList(){
		return buttonList;
	}
	
	public DocHosExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}


	/**
	 * Indexes at or past the tab count are ignored.
	 */
	public void setButtonText(String text, int index) {
		if (index<textViews.size()){
			textViews.get(index).setText(text); 
		}
	}
	public void setTitle(String text){
		
	}
	public void setmDismissLisener(PopupWindow.OnDismissListener lisener){
		this.dismissListener = lisener;
	}
	/**
	 * Gives "" for a negative index, an index past the last tab, or a null text.
	 */
	public String getButtonText(int index) {
		if (index < 0) {
			return "";
		}
		if (index<textViews.size()&&textViews.get(index).getText()!=null) {
			return textViews.get(index).getText().toString();
		}
		return "";
	}
	/**
	 * Each list is shortened only while it holds more than two entries. The ids are then
	 * renumbered to match list positions, because onTabClick uses a button's id as selectedIndex.
	 */
	public void removeTab(int index){
		if (contentLayouts.size()>2) {
			contentLayouts.remove(index);
		}
		if (buttonList.size()>2) {
			buttonList.remove(index);
		}
		if (textViews.size()>2) {
			textViews.remove(index);
		}
		if (titles.size()>2) {
			titles.remove(index);
		}
		for (int i = 0; i < buttonList.size(); i++) {
			buttonList.get(i).setId(i);
		}
	}
	/**
	 * titleLists needs at least as many entries as viewLists, since title i labels tab i. The list
	 * is kept by reference rather than copied.
	 */
	public void setTabs(ArrayList<String> titleLists, ArrayList<View> viewLists){
		if(mContext==null){
			return;
		}
		if (contentLayouts.size()>0) {
			contentLayouts.clear();
		}
		if (buttonList.size()>0) {
			buttonList.clear();
		}
		if (textViews.size()>0) {
			textViews.clear();
		}
		removeAllViews();
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		titles = titleLists;

		for (int i = 0; i < viewLists.size(); i++) {
			RelativeLayout r = new RelativeLayout(mContext);
			// Each content view is given the full screen height inside its container.
			int  popHeight = screenHeight*1;
			RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, popHeight);

			// addView throws IllegalStateException for a view that already has a parent, so the
			// old parent is emptied first; this also removes that parent's other children.
			if (viewLists.get(i)!=null&& viewLists.get(i).getParent()!=null){
				ViewGroup  vg = (ViewGroup) viewLists.get(i).getParent();
				if (vg!=null){
					vg.removeAllViews();
				}

			}
			r.addView(viewLists.get(i), rp);
			contentLayouts.add(r);

			// Tabs share the screen width equally: 1080px across 3 tabs gives 360px cells, each
			// 40dp tall.
			float w  = (float)DensityUtils.getScreenWidth(mContext)/viewLists.size();
			int h = DensityUtils.dip2px(mContext, 40);

			SyTextView tButton = (SyTextView)inflater.inflate(R.layout.sytextview_layout, this, false);
			buttonList.add(tButton);
			LinearLayout linearLayout = new LinearLayout(mContext);
			linearLayout.setWeightSum(1.0f);
			linearLayout.setLayoutParams(new LinearLayout.LayoutParams((int)w,h ));
			linearLayout.setGravity(Gravity.CENTER);
			// Returning true consumes every touch on the cell, so touches outside the button stop
			// here instead of reaching views behind the bar.
			linearLayout.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			linearLayout.addView(tButton);
			addView(linearLayout);
			textViews.add(tButton);
			tButton.setId(i);
			tButton.setText(this.titles.get(i));
			
			
			// A tap on the container area around the content closes the popup.
			r.setOnClickListener(new BaseOnClickListener() {
				
				@Override
				public void onViewClick(View v) {
					dismissPopup();
				}
			});
			r.setBackgroundColor(mContext.getResources().getColor(R.color.popup_main_background));
			
			
			tButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onTabClick(v); 
				}
			});
		}
	}
	public void setShowPopView(View view){
		showPopView = view;
	}
	/**
	 * Acts as a click, so selecting a tab that is already open closes it.
	 */
	public void selectTab(int i){
		if (buttonList!=null&&buttonList.size()>i) {
			onTabClick(buttonList.get(i));
		}
	}
	/**
	 * The popup is built on first use around the current tab's container. Its listener is kept in
	 * resetDismissListener so onDismiss can put it back after a tab switch.
	 */
	private void togglePopup() {
		if (popupWindow == null) {
			popupWindow = new SupportPopupWindow(contentLayouts.get(selectedIndex), LayoutParams.MATCH_PARENT, LayoutParams. MATCH_PARENT);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true); 
			popupWindow.setOutsideTouchable(true);
			popupWindow.setOnDismissListener(resetDismissListener = new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					setSelectedButtonChecked(false);
					if (dismissListener!=null) {
						dismissListener.onDismiss();
					}
				}
			});

		}
		// The tag was set by onTabClick just before this call: "1" means this tab should now be
		// open.
		if ("1".equals(selectedButton.getTag())) {
			if (!popupWindow.isShowing()) {
				showPopup(selectedIndex);
			} else {
				 
				// Another tab was chosen while the popup was open. onDismiss reopens the popup for
				// the new selectedIndex once the dismiss finishes. onDismiss then puts back the
				// reset listener set at creation, so it runs again on later dismisses.
				View shownView = ((ViewGroup) popupWindow.getContentView()).getChildAt(0);
				if (shownView instanceof ExpandableContent) {
					((ExpandableContent) shownView).onPopupHide();
				}
				popupWindow.setOnDismissListener(this);
				popupWindow.dismiss();
			}
		} else {
			 
			// The tab was closed, so the content is told it is hidden once the popup goes away.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				notifyChildHidden();
			}
		}
	}

	//delayShow为true时延迟200ms之后再显示popupWindow
	private void showPopup(final int index) {
			
			// Every caller passes selectedIndex as index, so this notifies the content about to be
			// shown. The call is skipped when the context is SearchIndexActivity.
			View tView = contentLayouts.get(selectedIndex).getChildAt(0);
			if (tView instanceof ExpandableContent
					&&!(mContext instanceof SearchIndexActivity)) {
				((ExpandableContent) tView).onPopupShow();
			}
		// The container is only swapped when a different tab is being shown.
		if (popupWindow.getContentView() != contentLayouts.get(index)) {
			popupWindow.setContentView(contentLayouts.get(index));
		}

		if(delayShow){
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					popupWindow.showAsDropDown(showPopView, 0,popupOffsetY);
				}
			},200);
		}else{
			popupWindow.showAsDropDown(showPopView, 0,popupOffsetY);
		}
		
	}

	/**
	 * Returns true only if a popup was showing and was closed. The listener set at creation also
	 * resets the button when the popup is dismissed.
	 */
	public boolean dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			notifyChildHidden();
			if (selectedButton != null) {
				setSelectedButtonChecked(false);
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
		screenHeight = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getHeight();
		this.setOrientation(LinearLayout.HORIZONTAL);
		popupOffsetY = DensityUtils.dip2px(mContext, 40);
	}

	/**
	 * Reached only through the tab-switch path in togglePopup. It reopens the popup for the new
	 * tab, then puts back the reset listener so later dismisses do not reopen it.
	 */
	@Override
	public void onDismiss() {
		showPopup(selectedIndex);
		popupWindow.setOnDismissListener(resetDismissListener);
	}

	public void setOnButtonClickListener(OnButtonClickListener lsn) {
		onButtonClickListener = lsn;
	}

	public interface OnButtonClickListener {
		public void onClick(int selectPosition);
	}

	/**
	 * The tag written here is the open/closed state that togglePopup and onTabClick read.
	 */
	private void setSelectedButtonChecked(boolean isSelectedButtonChecked){
		if (selectedButton!=null) {
			if (isSelectedButtonChecked) {
				selectedButton.setTag("1");
				selectedButton.setTextColor(mContext.getResources().getColor(R.color.remark_filter_title_select));
				selectedButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.filter_up, 0);
			}else{
				selectedButton.setTag("0");
				selectedButton.setTextColor(Color.parseColor("#333333"));
				selectedButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.filter_down, 0);
			}
		}
	}
	/**
	 * A null tag means the button was never clicked and counts as closed, so the first click opens
	 * it. Closing a tab calls dismissListener directly when no popup is showing; otherwise the
	 * popup's dismiss reports it. onButtonClickListener is told only about opens.
	 */
	private void onTabClick(View v) {
		SyTextView tButton = (SyTextView)v;
		//首次为空
		if (tButton.getTag() == null) {
			tButton.setTag("1");
		} else if ("1".equals(String.valueOf(tButton.getTag()))) {
			tButton.setTag("0");
		} else {
			tButton.setTag("1");
		}
		String isChecked = String.valueOf(tButton.getTag());

		// Only one tab can look open, so the previously selected tab is reset to the closed tag,
		// arrow and colour.
		if (selectedButton != null && selectedButton != tButton) {
			selectedButton.setTag("0");
			selectedButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.filter_down, 0);
			selectedButton.setTextColor(Color.parseColor("#333333"));
		}
		if ("1".equals(isChecked)) {
			tButton.setTextColor(mContext.getResources().getColor(R.color.remark_filter_title_select));
			tButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.filter_up, 0);
		} else {
			tButton.setTextColor(Color.parseColor("#333333"));
			tButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.filter_down, 0);
			if (dismissListener != null && (popupWindow == null || !popupWindow.isShowing())) {
				dismissListener.onDismiss();
			}
		}
		selectedButton = tButton;
		// A button's id equals its position, which setTabs and removeTab keep true.
		selectedIndex = selectedButton.getId();
		togglePopup();

		// Listeners hear only about opens, and only after togglePopup has run.
		if (onButtonClickListener != null && "1".equals(isChecked)) {
			onButtonClickListener.onClick(selectedIndex);
		}
	}

}
