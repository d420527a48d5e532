/*
 * Builds a horizontal row of toggle tabs, one for each supplied filter content view, and shows the
 * checked tab's content in one shared full-screen popup below an anchor view. setTabsData wraps
 * each content view in a tinted container and wires up its tab. A tab's check-change listener
 * records the tab in checkedButton and selectedIndex, then calls refreshPopup, which creates the
 * popup on first use and then shows or dismisses it. Content that implements ExpandableContent is
 * told when it is shown and hidden, and contentShown keeps each hide call paired with a show call.
 * setShowPopView has to supply the anchor before any tab can show its popup.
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
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.view.SyToggleButton;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.main.home.search.SearchIndexActivity;
import com.fenberex.common.widget.SupportPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ExpandTabViewNew extends LinearLayout implements PopupWindow.OnDismissListener {

    // 顶部可选项
    private ArrayList<String> titles = new ArrayList<String>();
    // 弹窗内容view集合
    private ArrayList<RelativeLayout> popupViews = new ArrayList<RelativeLayout>();
    /**
     * Holds the same buttons as toggleButtons, indexed by tab position; getTabText and setTabText
     * read it.
     */
    private ArrayList<SyToggleButton> tabButtons = new ArrayList<SyToggleButton>();
    // 当前选中的tab下标
    private int selectedIndex;
    // 弹窗显示位置的锚点View
    private View popView;
    private SupportPopupWindow popupWindow;
    private Context context;
    private int screenWidth;
    private int screenHeight;
    private final int defaultSelection = 0;
    /**
     * The tab whose check state changed most recently; it stays null until a tab is first touched.
     */
    private SyToggleButton checkedButton;
    /**
     * Vertical offset for showAsDropDown, set in init to 40dp, the same height setTabsData gives
     * each tab container.
     */
    private int popupYOffset = 0;
    private List<SyToggleButton> toggleButtons = new ArrayList<SyToggleButton>();
    private List<View> contentViews = new ArrayList<View>();
    private OnButtonClickListener buttonClickListener;
    private PopupWindow.OnDismissListener dismissListener;
    /**
     * Dismiss listener created along with the popup; it unchecks checkedButton, and onDismiss puts
     * it back after refreshPopup has pointed the popup at this view.
     */
    private PopupWindow.OnDismissListener tabDismissListener;
    /**
     * True from showPopup until the next hidePopupContent, so onPopupHide runs at most once per
     * show.
     */
    private boolean contentShown;

    /**
     * 是否延迟show
     */
    private boolean delayShow = false;

    /**
     * When true, showPopup waits 200 ms before the popup appears.
     */
    public void setmDelayou(boolean isDelay) {
        delayShow = isDelay;
    }

    public void setTabText(String item, int position) {
        // Positions at or past the tab count are ignored.
        if (position < tabButtons.size()) {
            SyToggleButton bt = tabButtons.get(position);
            bt.setText(item);
        }
    }

    public void setTitle(String tabName) {
    }

    public void setmDismissLisener(PopupWindow.OnDismissListener lisener) {
        this.dismissListener = lisener;
    }

    /**
     * Returns an empty string for a negative or out-of-range position, or for a tab with no text.
     */
    public String getTabText(int position) {
        String result = "";
        if (position < 0) {
            return "";
        }
        if (position < tabButtons.size()) {
            SyToggleButton bt = tabButtons.get(position);
            if (bt.getText() != null) {
                result = tabButtons.get(position).getText().toString();
            }
        }
        return result;
    }

    /**
     * 初始化数据
     *
     * @param items 筛选的标题
     * @param views 筛选的内容
     */
    public void setTabsData(final ArrayList<String> items, final ArrayList<View> views) {
        if (context == null)
            return;

        if (popupViews.size() > 0)
            popupViews.clear();

        if (toggleButtons.size() > 0)
            toggleButtons.clear();

        if (tabButtons.size() > 0)
            tabButtons.clear();

        if (titles.size() > 0)
            titles.clear();

        // Discards the tabs, wrappers and child views from any earlier call, so the row is rebuilt
        // only from the new data.
        removeAllViews();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list is copied, not kept.
        titles = new ArrayList<String>(items);
        // One tab is made for each content view; items must hold at least views.size() titles,
        // because titles.get(i) is read for each one.
        for (int i = 0; i < views.size(); i++) {

            RelativeLayout parent = new RelativeLayout(context);
            // The wrapper spans the full width and the screen height read in init, so the popup
            // covers everything below the anchor.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight * 1);

            // A view can have only one parent, so a view still attached elsewhere is detached
            // first; removeAllViews also removes every other child of that old parent.
            if (views.get(i) != null && views.get(i).getParent() != null) {
                ViewGroup vParent = (ViewGroup) views.get(i).getParent();
                if (vParent != null) {
                    vParent.removeAllViews();
                }
            }

            parent.addView(views.get(i), lp);
            popupViews.add(parent);
            parent.setTag(0);

            // Tabs share the screen width equally; for example, 1080 px over 3 views gives 360 px
            // each, all at a fixed 40dp height.
            float btnWidth = SystemUtils.getScreenWidth(context) / (float) views.size();
            int btnHeight = SystemUtils.dip2px(context, 40.0f);
            SyToggleButton btn = (SyToggleButton) inflater.inflate(R.layout.toggle_button_layout, this, false);
            toggleButtons.add(btn);
            LinearLayout ll = new LinearLayout(context);
            ll.setWeightSum(1.0f);
            ll.setLayoutParams(new LinearLayout.LayoutParams((int) btnWidth, btnHeight));
            ll.setGravity(Gravity.CENTER);
            // The container consumes touches that land beside the button, so they don't pass
            // through to views behind the tab row.
            ll.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
            ll.addView(btn);
            addView(ll);

            tabButtons.add(btn);
            // The tag is the tab's position, read back as selectedIndex whenever its state
            // changes.
            btn.setTag(i);
            btn.setText(titles.get(i));
            // Taps on the wrapper outside the content view close the popup.
            parent.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    dismissPopup();
                }
            });
            parent.setBackgroundColor(context.getResources().getColor(R.color.popup_main_background));

            btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SyToggleButton btn = (SyToggleButton) buttonView;

                    // Unchecking the previous tab runs this same listener for that tab first,
                    // which resets its look and refreshes the popup for it before this tab is
                    // handled.
                    if (checkedButton != null && checkedButton != btn) {
                        checkedButton.setChecked(false);
                        checkedButton.setTextColor(Color.parseColor("#333333"));
                    }

                    if (btn.isChecked()) {
                        btn.setTextColor(context.getResources().getColor(R.color.remark_filter_title_select));
                        btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                    } else {
                        btn.setTextColor(Color.parseColor("#333333"));
                        btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                        // dismissListener fires whenever a tab becomes unchecked, including when
                        // the user switches to another tab.
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                    }

                    checkedButton = btn;
                    selectedIndex = ((Integer) checkedButton.getTag()).intValue();//tag在setTabsData()中初始化，来自遍历的i
                    // refreshPopup depends on checkedButton and selectedIndex having just been set
                    // above.
                    refreshPopup();
                    // Only a tab that has just become checked reports its index to
                    // buttonClickListener.
                    if (buttonClickListener != null && btn.isChecked()) {
                        buttonClickListener.onClick(selectedIndex);
                    }
                }
            });

        }
    }


    public void setShowPopView(View view) {
        popView = view;
    }

    private void refreshPopup() {
        // The popup is built once, on the first check change, and reused afterwards with its
        // content view swapped for each tab.
        if (popupWindow == null) {
            popupWindow = new SupportPopupWindow(popupViews.get(selectedIndex), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            // A background drawable is set alongside outside-touchable so that taps outside the
            // popup dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);// 设置弹窗动画
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            tabDismissListener = new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    checkedButton.setChecked(false);
                    checkedButton.setTextColor(Color.parseColor("#333333"));
                }
            };
            popupWindow.setOnDismissListener(tabDismissListener);
        }

        if (checkedButton.isChecked()) {
            if (!popupWindow.isShowing()) {
                showPopup(selectedIndex);
            } else {
                // For a checked tab whose popup is already up, this view becomes the dismiss
                // listener, so onDismiss shows the popup again for the current selectedIndex.
                hidePopupContent();
                popupWindow.setOnDismissListener(this);
                popupWindow.dismiss();
            }
        } else {
            // An unchecked tab closes the popup; the dismissal runs tabDismissListener on a button
            // that is already unchecked, so no further change event follows.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            hidePopupContent();
        }
    }

    /**
     * 显示PopupWindow
     *
     * @param index
     */
    private void showPopup(final int index) {
        // The notified content comes from selectedIndex while the popup shows index; both callers
        // pass selectedIndex, so the two name the same tab.
        View v = popupViews.get(selectedIndex).getChildAt(0);
        // Under SearchIndexActivity the content is not notified, although contentShown is still
        // set and onPopupHide still runs later.
        if (v instanceof ExpandableContent && !(context instanceof SearchIndexActivity)) {
            ((ExpandableContent) v).onPopupShow();
        }
        contentShown = true;

        if (popupWindow.getContentView() != popupViews.get(index)) {
            popupWindow.setContentView(popupViews.get(index));
        }
        if (delayShow) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed show is dropped if, by then, the tab was unchecked or another
                    // tab was selected.
                    if (checkedButton.isChecked() && selectedIndex == index) {
                        popupWindow.showAsDropDown(popView, 0, popupYOffset);
                    }
                }
            }, 200);
        } else {
            popupWindow.showAsDropDown(popView, 0, popupYOffset);
        }
    }

    /**
     * 隐藏PopupWindow
     */
    public boolean dismissPopup() {
        // Returns false and changes nothing when no popup is showing; otherwise it closes the
        // popup, notifies the content and leaves the tab unchecked.
        boolean result = false;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            hidePopupContent();
            if (checkedButton != null) {
                checkedButton.setChecked(false);
                checkedButton.setTextColor(Color.parseColor("#333333"));
            }
            result = true;
        }
        return result;
    }

    private void hidePopupContent(){
        if (!contentShown) {
            return;
        }
        contentShown = false;
        View v = popupViews.get(selectedIndex).getChildAt(0);
        if (v instanceof ExpandableContent) {
            ((ExpandableContent) v).onPopupHide();
        }
    }

    private void init(Context context) {
        this.context = context;
        // The context must be an Activity; the cast throws otherwise.
        screenWidth = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = ((Activity) this.context).getWindowManager().getDefaultDisplay().getHeight();
        setOrientation(LinearLayout.HORIZONTAL);
        popupYOffset = SystemUtils.dip2px(ExpandTabViewNew.this.context, 40.0f);
    }

    @Override
    public void onDismiss() {
        showPopup(selectedIndex);
        // Restored so later dismissals uncheck the tab instead of reopening the popup.
        popupWindow.setOnDismissListener(tabDismissListener);
    }

    public ExpandTabViewNew(Context context) {
        super(context);
        init(context);
    }

    public ExpandTabViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 设置button标题的监听
     */
    public interface OnButtonClickListener {

        /**
         * Receives the position of a tab that has just become checked.
         */
        public void onClick(int index);
    }

    /**
     * 设置button标题的监听
     *
     * @param buttonClickListener
     */
    public void setOnButtonClickListener(OnButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

}
