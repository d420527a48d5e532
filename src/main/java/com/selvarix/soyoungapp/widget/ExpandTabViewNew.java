/*
 * Builds a horizontal row of toggle buttons, one per supplied content view, where checking a
 * button opens that view in one shared popup below an anchor view and unchecking it closes the
 * popup. setValue wraps each content view in a tinted, screen-high RelativeLayout and wires each
 * button's checked-state listener. That listener keeps at most one button checked, records
 * selectPosition and calls startAnimation, which creates the popup on first use and then shows,
 * swaps or dismisses it. showPopup and hideView call show or hide on content views that implement
 * ViewBaseAction. The popup anchors on the view passed to setShowPopView, so that view should be
 * set before any button is checked.
 */
package com.selvarix.soyoungapp.widget;

import com.fenberex.common.widget.SupportPopupWindow;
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
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyToggleButton;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.SearchIndexActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类用途：筛选切换控件
 */
public class ExpandTabViewNew extends LinearLayout implements
		PopupWindow.OnDismissListener {

	/**
	 * Set once by init; setValue does nothing while it is null.
	 */
	private Context mContext;

	/**
	 * Tag value given to every wrapper layout in setValue.
	 */
	private final int SMALL = 0;

	/**
	 * Label list from the caller; setValue reads entry i for tab i, so it needs at least as many
	 * entries as there are content views.
	 */
	private ArrayList<String> mTextArray = new ArrayList<String>();

	/**
	 * Wrapper layouts indexed by tab position; the popup's content view is always one of these.
	 */
	private ArrayList<RelativeLayout> mViewArray = new ArrayList<RelativeLayout>();

	/**
	 * Button whose checked state changed most recently; read by startAnimation, showPopup's
	 * delayed task, onPressBack and the popup's dismiss listener.
	 */
	private SyToggleButton selectedButton;

	/**
	 * Single popup shared by all tabs, created on the first check and reused by swapping its
	 * content view.
	 */
	private SupportPopupWindow popupWindow;

	// 显示的内容
	private ArrayList<SyToggleButton> mToggleButton = new ArrayList<SyToggleButton>();

	// PopUpWindow消失监听
	private PopupWindow.OnDismissListener mDismissLisener;

	// 开关内容区域距离上面的偏移量
	private int showYoff = 0;

	// 屏幕的宽度
	private int displayWidth;

	// 屏幕高度
	private int displayHeight;

	// 按钮的集合
	private List<SyToggleButton> tButtonList = new ArrayList<>();

	// 按钮之间的分割线
	private List<View> dividerLine = new ArrayList<>();

	// 选择的位置
	private int selectPosition;

	// 弹窗显示时依附的View
	private View mPopView;

	// 延迟显示弹窗
	private boolean mDelayou = false;

	/**
	 * Told the tab position only when a button becomes checked, not when it is unchecked.
	 */
	private OnButtonClickListener mOnButtonClickListener;

	/**
	 * The context must be an Activity, because init casts it to read the display size.
	 */
	public ExpandTabViewNew(Context context) {
		super(context);
		init(context);
	}

	/**
	 * @param mDelayou the mDelayou to set
	 */
	public void setmDelayou(boolean mDelayou) {
		// When true, showPopup waits 200 ms and then shows the popup only if the button is still
		// checked.
		this.mDelayou = mDelayou;
	}

	/**
	 * @param title
	 * @param index
	 * @Description:设置button显示的内容
	 */
	public void setTitle(String title, int index) {
		// Indices at or past the button count are ignored.
		if (index < mToggleButton.size()) {
			mToggleButton.get(index).setText(title);
		}
	}

	/**
	 * @param mDismissLisener the mDismissLisener to set
	 */
	public void setmDismissLisener(PopupWindow.OnDismissListener mDismissLisener) {
		this.mDismissLisener = mDismissLisener;
	}

	public void setTitle(String title) {

	}

	/**
	 * Returns an empty string for a negative index, an index past the end, or a button whose text
	 * is null.
	 */
	public String getTitle(int index) {
		if (index < 0) {
			return "";
		}

		if (index < mToggleButton.size()
				&& mToggleButton.get(index).getText() != null) {
			return mToggleButton.get(index).getText().toString();
		}

		return "";
	}

	/**
	 * tButtonList and mToggleButton hold the same buttons, both filled by setValue; out-of-range
	 * indices are ignored.
	 */
	public void setTButtonText(int index, String text) {

		if (tButtonList == null || tButtonList.size() == 0
				|| tButtonList.size() <= index) {
			return;
		}

		tButtonList.get(index).setText(text);
	}

	/**
	 * @param index
	 * @param visibability
	 */
	public void setTBtnVisibale(int index, int visibability) {
		// No bounds check, so index must be an existing tab position.
		tButtonList.get(index).setVisibility(visibability);
	}

	/**
	 * @param index
	 * @param visibablity
	 */
	public void setLineVisibale(int index, int visibablity) {
		dividerLine.get(index).setVisibility(visibablity);
	}

	/**
	 * @Description:初始化控件几个个数及内容
	 */
	public void setValue(final ArrayList<String> mTextArray,
			final ArrayList<View> viewList) {

		if (mContext == null) {
			return;
		}

		// All lists and child views are cleared first, so calling setValue again rebuilds the row
		// instead of appending to it.
		if (mViewArray.size() > 0) {
			mViewArray.clear();
		}

		if (tButtonList.size() > 0) {
			tButtonList.clear();
		}

		if (mToggleButton.size() > 0) {
			mToggleButton.clear();
		}

		removeAllViews();

		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Keeps the caller's list; labels are read from it by index below.
		this.mTextArray = mTextArray;

		for (int i = 0; i < viewList.size(); i++) {
			RelativeLayout r;
			// 添加灰色的蒙层
			r = new RelativeLayout(mContext);
			// The content view is given full screen height, so the tinted wrapper fills the area
			// under the row.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, displayHeight);
			// A view can have only one parent, and addView throws if it still has one, so the old
			// parent is emptied before reuse; this also removes that parent's other children.
			if (viewList.get(i) != null && viewList.get(i).getParent() != null) {
				ViewGroup vg = (ViewGroup) viewList.get(i).getParent();
				if (vg != null) {
					vg.removeAllViews();
				}
			}
			// 添加展开的View
			r.addView(viewList.get(i), lp);

			mViewArray.add(r);
			r.setTag(SMALL);

			// Each tab gets an equal share, e.g. 1080 from SystemUtils.getDisplayWidth over 4 views gives 270 px
			// each.
			float width = (float) SystemUtils.getDisplayWidth(mContext) / viewList.size();
			// 40 dp button height converted to pixels.
			int tbheight = SystemUtils.dip2px(mContext, 40);
			SyToggleButton tButton = (SyToggleButton) mInflater
					.inflate(R.layout.toggle_button_layout, this, false);
			tButtonList.add(tButton);

			LinearLayout layout = new LinearLayout(mContext);
			layout.setWeightSum(1);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) width,
					tbheight);
			layout.setLayoutParams(params);
			layout.setGravity(Gravity.CENTER);

			// 拦截按钮容器上的触摸事件
			layout.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});

			layout.addView(tButton);
			addView(layout);

			mToggleButton.add(tButton);
			// The tag holds the tab index and becomes selectPosition when the button's state
			// changes.
			tButton.setTag(i);
			tButton.setText(this.mTextArray.get(i));
			// Clicking the tinted part of the wrapper closes the popup and unchecks the button
			// through onPressBack.
			r.setOnClickListener(new BaseOnClickListener() {
				
				@Override
				public void onViewClick(View v) {
					onPressBack();
				}
			});
			
			int color = mContext.getResources().getColor(
					R.color.popup_main_background);
			r.setBackgroundColor(color);

			tButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					SyToggleButton tButton = (SyToggleButton) buttonView;
					// Switching from tab A to tab B: unchecking A here re-enters this listener for
					// A first, which dismisses the open popup and hides A's content; control then
					// returns, B is recorded as selected and startAnimation finds the popup
					// closed, so it opens with B's content.
					if (selectedButton != null && selectedButton != tButton) {
						selectedButton.setChecked(false);
						selectedButton.setTextColor(Color.parseColor("#333333"));
					}
					if (tButton.isChecked()) {
						tButton.setTextColor(mContext.getResources().getColor(R.color.remark_filter_title_select));
						tButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
					} else {
						tButton.setTextColor(Color.parseColor("#333333"));
						tButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
						if (mDismissLisener != null) {
							mDismissLisener.onDismiss();
						}
					}
					selectedButton = tButton;

					// Read back from the tag set in setValue.
					selectPosition = (Integer) selectedButton.getTag();

					// 根据按钮状态显示或隐藏弹窗
					startAnimation();

					if (mOnButtonClickListener != null && tButton.isChecked()) {
						mOnButtonClickListener.onClick(selectPosition);
					}
				}
			});
		}
	}

	/**
	 * @param mPopView the mPopView to set
	 */
	public void setShowPopView(View mPopView) {
		this.mPopView = mPopView;
	}

	/**
	 * @param position 
	 */
	public void onBtnClick(int position) {
		if (tButtonList != null && tButtonList.size() > position) {
			tButtonList.get(position).setChecked(true);
		}
	}

	/**
	 * 根据选择的position设置 pop 的显示与隐藏，并设置对应的view
	 */
	private void startAnimation() {

		// Built with the current tab's wrapper; focusable and outside-touchable so an outside
		// touch or the back key can dismiss it.
		if (popupWindow == null) {
			popupWindow = new SupportPopupWindow(mViewArray.get(selectPosition),
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);

			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);

			// Unchecking here re-enters the button listener, which finds the popup already closed
			// and only resets colours and calls mDismissLisener.
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					selectedButton.setChecked(false);
					selectedButton.setTextColor(Color.parseColor("#333333"));
				}
			});
		}

		// Checked and closed opens; checked and open reopens through onDismiss; unchecked and open
		// closes; unchecked and closed does nothing.
		if (selectedButton.isChecked()) {
			if (!popupWindow.isShowing()) {
				showPopup(selectPosition);
			} else {
				// With this view as the dismiss listener, onDismiss shows the popup again at once
				// for the current position and then removes itself.
				popupWindow.setOnDismissListener(this);
				popupWindow.dismiss();
				hideView();
			}
		} else {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				hideView();
			}
		}
	}

	/**
	 * 显示 pop
	 */
	private void showPopup(int selectPosition) {

		// Every caller passes the selectPosition field, so the field and the parameter name the
		// same tab; show() is skipped when the host is SearchIndexActivity.
		View popView = mViewArray.get(this.selectPosition).getChildAt(0);
		// 获取当前界面实例的ViewBase, 然后执行一些页面可见逻辑
		if (popView instanceof ViewBaseAction && !(mContext instanceof SearchIndexActivity)) {
			((ViewBaseAction) popView).show();
		}

		// The content view is replaced only when the chosen tab differs from what the popup
		// already holds.
		if(popupWindow.getContentView()!=mViewArray.get(selectPosition)){
			popupWindow.setContentView(mViewArray.get(selectPosition));
		}

		if (mDelayou) {

			// The delayed task re-checks the button so a tab unchecked within the 200 ms does not
			// open.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (selectedButton.isChecked()) {
						popupWindow.showAsDropDown(mPopView, 0, showYoff);
					}
				}
			}, 200);
		} else {
			// Drops below mPopView, shifted down by showYoff (40 dp).
			popupWindow.showAsDropDown(mPopView, 0, showYoff);
		}
	}

	/**
	 * 监听返回案件，查看popupWindow是否存在，并销毁
	 * 
	 * @return
	 */
	public boolean onPressBack() {
		// Returns true only when it closed an open popup, so a caller can treat the back press as
		// handled.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			hideView();
			if (selectedButton != null) {
				selectedButton.setChecked(false);
				selectedButton.setTextColor(Color.parseColor("#333333"));
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @Description:隐藏当前显示的View
	 */
	private void hideView() {
		// Hides the content of the tab at selectPosition, which is still the tab that was open.
		View popView = mViewArray.get(this.selectPosition).getChildAt(0);
		// 获取当前界面实例的ViewBase, 然后执行隐藏逻辑
		if (popView instanceof ViewBaseAction) {
			((ViewBaseAction) popView).hide();
		}
	}

	/**
	 * @param context
	 */
	public ExpandTabViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * @param context
	 * @Description: 初始化操作
	 */
	private void init(Context context) {
		mContext = context;
		// Casts the context to Activity; any other context type throws ClassCastException here.
		displayWidth = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth();
		displayHeight = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getHeight();
		setOrientation(HORIZONTAL);
		// Vertical popup offset, the same 40 dp as the button height.
		showYoff = SystemUtils.dip2px(mContext, 40);
	}

	/*
	 * 重新显示pop并取消PopView的监听事件
	 */
	@Override
	public void onDismiss() {
		// Reopens for the current tab, then clears the listener so later dismissals do not reopen
		// the popup.
		showPopup(selectPosition);
		popupWindow.setOnDismissListener(null);
	}

	/**
	 * 点击选择框
	 */
	public interface OnButtonClickListener {
		/**
		 * Receives the position of the tab that was just checked.
		 */
		public void onClick(int selectPosition);
	}

	/**
	 * Stored only; called from the checked-state listener.
	 */
	public void setOnButtonClickListener(OnButtonClickListener l) {
		this.mOnButtonClickListener = l;
	}

}
