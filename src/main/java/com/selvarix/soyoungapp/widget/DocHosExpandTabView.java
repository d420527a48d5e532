/*
 * Builds a horizontal row of tab buttons, one per content view, where tapping a tab toggles a
 * drop-down popup showing that tab's view below an anchor view. setValue must run first, because
 * it fills the parallel lists of content wrappers, buttons and titles that the other methods index
 * by position. Each button keeps its selected state in its tag, "1" or "0". One popup is created
 * on the first click and reused, swapping its content per tab. Switching tabs while a popup shows
 * dismisses it with this view as a temporary dismiss listener, whose onDismiss reopens the popup
 * for the new tab and restores the normal listener.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.SearchIndexActivity;

import java.util.ArrayList;
import java.util.List;

public class DocHosExpandTabView extends LinearLayout implements
		PopupWindow.OnDismissListener {

	private ArrayList<String> mTextArray = new ArrayList<>(); //分类标题
	private ArrayList<RelativeLayout> mViewArray = new ArrayList<>(); //弹框布局
	private ArrayList<SyTextView> mToggleButton = new ArrayList<>(); //分类按钮
	private Context mContext;
	/**
	 * Last tapped button; its id, set to its tab index in setValue, becomes selectPosition.
	 */
	private SyTextView selectedButton; //当前按钮
	private OnButtonClickListener mOnButtonClickListener;
	private SupportPopupWindow popupWindow;
	/**
	 * Index into mViewArray of the last tapped tab, read by showPopup and hideView.
	 */
	private int selectPosition;
	private int displayWidth;
	/**
	 * Screen height from init, used as the height of each content view inside its wrapper.
	 */
	private int displayHeight;
	/**
	 * Vertical offset passed to showAsDropDown; init sets it to 40 dp and setShowYoff replaces it.
	 */
	private int showYoff = 0;
	/**
	 * Holds the same buttons as mToggleButton, in the same order, since setValue fills both
	 * together.
	 */
	private List<SyTextView> tButtonList = new ArrayList<>();
	private List<View> dividerLine = new ArrayList<>();
	/**
	 * When true, showPopup waits 200 ms before showing the popup.
	 */
	private boolean mDelayou = false;
	private PopupWindow.OnDismissListener mDismissLisener;
	/**
	 * Listener installed when the popup is created, kept so onDismiss can put it back after a tab
	 * switch.
	 */
	private PopupWindow.OnDismissListener mResetDismissLisener;
	/**
	 * Anchor that showPopup makes visible and drops the popup below; setShowPopView must set it
	 * before the first popup opens.
	 */
	private View mPopView;

	public DocHosExpandTabView(Context context) {
		super(context);
		init(context);
	}

	public DocHosExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setmDelayou(boolean mDelayou) {
		this.mDelayou = mDelayou;
	}

	/** set Listener */
	public void setOnButtonClickListener(OnButtonClickListener listener) {
		mOnButtonClickListener = listener;
	}

	/**
	 * 设置各个分类的y偏移量
	 * @param showYoff
	 */
	public void setShowYoff(int showYoff) {
		this.showYoff = showYoff;
	}

	public List<SyTextView> gettButtonList() {
		return tButtonList;
	}

	public interface OnButtonClickListener {
		/**
		 *
		 * @param btnPosition 当前位置
		 */
		void onClick(int btnPosition);
	}

	/**
	 * Indexes at or past the button count are ignored.
	 */
	public void setTitle(String title, int index) {
		if(index < mToggleButton.size()){
			mToggleButton.get(index).setText(title);
		}
	}

	public void setTitle(String title) {
	}

	public void setmDismissLisener(PopupWindow.OnDismissListener mDismissLisener) {
		this.mDismissLisener = mDismissLisener;
	}

	/**
	 * Returns "" for a negative index, an index past the last button, or a button with null text,
	 * e.g. index 5 with three tabs.
	 */
	public String getTitle(int index) {
		if(index < 0){
			return "";
		}

		if (index < mToggleButton.size() && (mToggleButton.get(index).getText() != null)) {
			return mToggleButton.get(index).getText().toString();
		}
		return "";
	}

	/**
	 *
	 * @param index 移除某个弹框
	 */
	public void removeIndex(int index){
		// Each list shrinks only while it holds more than two entries, so with two or fewer tabs
		// nothing changes; the tab cells already added to this layout stay.
		if(mViewArray.size() > 2) {
			mViewArray.remove(index);
		}
		if(tButtonList.size() > 2) {
			tButtonList.remove(index);
		}
		if(mToggleButton.size() > 2) {
			mToggleButton.remove(index);
		}
		if(mTextArray.size() > 2) {
			mTextArray.remove(index);
		}
	}


	public void setTButtonText(int index, String text) {
		// Out-of-range indexes are ignored here, whereas setTBtnVisibale indexes the list
		// directly.
		if(tButtonList == null || tButtonList.size() == 0 || tButtonList.size() <= index){
			return;
		}
		tButtonList.get(index).setText(text);
	}

	public void setTBtnVisibale(int index,int visibility) {
		tButtonList.get(index).setVisibility(visibility);
	}

	public void setLineVisibale(int index, int visibility) {
		dividerLine.get(index).setVisibility(visibility);
	}

	/**
	 * 设置各个分类的标题和弹框内容
	 * @param group titles for top
	 */
	public void setValue(ArrayList<String> group, ArrayList<View> list) {
		if (mContext == null) {
			return;
		}
		// Earlier tabs are cleared so repeated calls rebuild the row; mTextArray is replaced below
		// instead.
		if(mViewArray.size() > 0)  mViewArray.clear();
		if(tButtonList.size() > 0) tButtonList.clear();
		if(mToggleButton.size() > 0) mToggleButton.clear();
		removeAllViews();

		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The group list is kept by reference and must hold at least as many titles as list has
		// views, since the loop reads title i.
		mTextArray = group;

		for (int i = 0; i < list.size(); i++) {

			RelativeLayout r = new RelativeLayout(mContext);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, displayHeight);
			// A content view still attached elsewhere is detached by clearing its whole parent,
			// because addView throws for a view that already has a parent.
			if(list.get(i) != null && list.get(i).getParent() != null ){
				ViewGroup viewGroup = (ViewGroup) list.get(i).getParent();
				if(viewGroup != null) {
					viewGroup.removeAllViews();
				}
			}
			r.addView(list.get(i), lp);

			mViewArray.add(r);


			// The cells share the width evenly. If SystemUtils.getDisplayWidth returns 1080 and there are 3
			// views, each cell is 360 wide.
			float viewWidth = (float) SystemUtils.getDisplayWidth(mContext) / list.size();
			int viewHeight = SystemUtils.dip2px(mContext,40);

			SyTextView tButton = (SyTextView)mInflater.inflate(R.layout.sytextview_layout, this, false);
			tButtonList.add(tButton);

			LinearLayout linearLayout = new LinearLayout(mContext);
			linearLayout.setBackgroundResource(R.color.white);
			linearLayout.setWeightSum(1);
			LinearLayout.LayoutParams laLP  = new LinearLayout.LayoutParams((int)viewWidth, viewHeight);
			linearLayout.setLayoutParams(laLP);

			linearLayout.setGravity(Gravity.CENTER);
			// Touches on the cell outside its button are consumed so they don't reach views behind
			// the row; the button still gets its own clicks.
			linearLayout.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					return true;
				}
			});
			linearLayout.addView(tButton);
			addView(linearLayout);
			mToggleButton.add(tButton);
			// The id equals the tab index and is read back as selectPosition in onCheckLisener.
			tButton.setId(i);
			tButton.setText(mTextArray.get(i));
			// Tapping the background around a tab's content closes the popup the same way as the
			// back key.
			r.setOnClickListener(new BaseOnClickListener() {
				@Override
				public void onViewClick(View v) {
					DocHosExpandTabView.this.onPressBack();
				}
			});
			r.setBackgroundColor(mContext.getResources().getColor(R.color.popup_main_background));
			tButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					onCheckLisener(v);
				}
			});
		}
	}


	public void setShowPopView(View todayDoc) {
		this.mPopView = todayDoc;
	}

	/**
	 * Acts like a user tap on tab index, toggling it; out-of-range indexes are ignored.
	 */
	public void onBtnClick(int index) {
		if (tButtonList != null && tButtonList.size() > index) {
			onCheckLisener(tButtonList.get(index));
		}

	}


	private void startAnimation() {

		// The popup is built once from the first selected tab's wrapper at full width and height
		// (-1 is MATCH_PARENT); later tabs swap content in showPopup.
		if(popupWindow == null) {
			popupWindow = new SupportPopupWindow(mViewArray.get(selectPosition), -1, -1);

			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setOnDismissListener(mResetDismissLisener = new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// On a normal dismiss the current button returns to its unselected look and
					// the caller's listener is told.
					setSelectedButtonChecked(false);
					if(mDismissLisener != null) {
						mDismissLisener.onDismiss();
					}
				}
			});
		}
        // Tag "1" means the button was just selected; if a popup already shows for another tab, it
        // is dismissed with this view as listener, so onDismiss reopens it with the new tab.
        if("1".equals(selectedButton.getTag())){ //按钮选中状态
            if (!popupWindow.isShowing())
                showPopup(selectPosition);
            else{
                popupWindow.setOnDismissListener(this);
                popupWindow.dismiss();
				hideView();
            }
        }else{//按钮未选中状态
            // Tag "0" means the button was just deselected, so an open popup closes.
            if (popupWindow.isShowing()){
                popupWindow.dismiss();
				hideView();
            }
        }
	}

	private void showPopup(int index){
		// The show hook uses selectPosition while index picks the content; callers pass
		// selectPosition, so both refer to the same tab.
		View view = mViewArray.get(selectPosition).getChildAt(0);
		// show() is not called when the host is SearchIndexActivity.
		if (view instanceof ViewBaseAction && !(mContext instanceof SearchIndexActivity)) {
			ViewBaseAction f = (ViewBaseAction) view;
			f.show();
		}

		if(popupWindow.getContentView() != mViewArray.get(index)) {
			popupWindow.setContentView(mViewArray.get(index));
		}
		mPopView.setVisibility(View.VISIBLE);
		// The delayed show is posted on a new Handler bound to the calling thread's looper.
		if(mDelayou) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					popupWindow.showAsDropDown(mPopView, 0, showYoff);
				}
			}, 200);
		}else {
			popupWindow.showAsDropDown(mPopView, 0, showYoff);
		}
	}


	/**
	 * Returns true when it closed an open popup, so the caller can consume the back press, and
	 * false otherwise.
	 */
	public boolean onPressBack() {
		if (popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
			hideView();

			if(selectedButton != null){
				setSelectedButtonChecked(false);
			}
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Lets the current tab's content react to being hidden if it implements ViewBaseAction.
	 */
	private void hideView(){
		View view = mViewArray.get(selectPosition).getChildAt(0);
		if (view instanceof ViewBaseAction) {
			ViewBaseAction f = (ViewBaseAction) view;
			f.hide();
		}
	}


	private void init(Context context) {
		mContext = context;
		setOrientation(LinearLayout.HORIZONTAL);
		// The context must be an Activity, or this cast throws.
		displayWidth = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
		displayHeight = ((Activity)mContext).getWindowManager().getDefaultDisplay().getHeight();
		showYoff = SystemUtils.dip2px(mContext, 40);
	}

	/**
	 * Installed only during a tab switch; after reopening the popup it restores the normal
	 * listener, so the next dismiss resets the button again.
	 */
	@Override
	public void onDismiss() {
		showPopup(selectPosition);
		popupWindow.setOnDismissListener(mResetDismissLisener);
	}

	/**
	 * 设置选中按钮的状态
	 * @param pressed 是否选中
	 */
	private void setSelectedButtonChecked(boolean pressed){
		if(selectedButton == null){
			return;
		}

        if(pressed){
			selectedButton.setTag("1");
			selectedButton.setTextColor(mContext.getResources().getColor(R.color.remark_filter_title_select));
			selectedButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
        }else{
			selectedButton.setTag("0");
			selectedButton.setTextColor(Color.parseColor("#333333"));
			selectedButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
        }
	}


	private void onCheckLisener(View view){
		SyTextView selectButton = (SyTextView)view;
		// Tag cycle: null or "0" becomes "1" and "1" becomes "0", so a second tap on the same tab
		// closes it.
		if(selectButton.getTag() == null) {
		    selectButton.setTag("1");
		}else if("1".equals(String.valueOf(selectButton.getTag()))){
            selectButton.setTag("0");
        }else{
            selectButton.setTag("1");
        }

        String tag = String.valueOf(selectButton.getTag());

        // Keeps a single tab looking selected by resetting a different, previously selected button
        // to "0" and the down arrow.
        if(selectedButton != null && selectedButton != selectButton){
            selectedButton.setTag("0");
			selectedButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
			selectedButton.setTextColor(Color.parseColor("#333333"));
        }

		if("1".equals(tag)){//选中状态
            selectButton.setTextColor(mContext.getResources().getColor(R.color.remark_filter_title_select));
			selectButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
        }else{//未选中状态
            selectButton.setTextColor(Color.parseColor("#333333"));
			selectButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            // Deselecting the current tab notifies mDismissLisener at once when no popup is
            // showing; otherwise the popup's dismiss reports it.
            if(mDismissLisener != null && (popupWindow == null || !popupWindow.isShowing())){
                mDismissLisener.onDismiss();
            }
        }

		// Both fields are updated before startAnimation, which reads them.
		selectedButton = selectButton;
		selectPosition = selectedButton.getId();
		startAnimation();

		// The listener gets the index only when a tab is selected, not when it is deselected.
		if(mOnButtonClickListener != null && "1".equals(tag)) {
			mOnButtonClickListener.onClick(selectPosition);
		}
	}
}
