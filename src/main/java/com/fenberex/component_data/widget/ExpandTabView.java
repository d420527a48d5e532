/*
 * Builds a horizontal row of toggle tabs, each paired with a content view that opens in a
 * drop-down popup under the row. setTabs wraps every supplied view in a RelativeLayout and
 * inflates one toggle button per view. A button's check change updates colours and arrow icons,
 * records the selected index, and posts togglePopup 200 ms later. togglePopup builds one shared
 * popup on first use and decides whether to show, close or switch content. selectedButton and
 * selectedIndex are the state these paths share, so setTabs must run before any tab can be
 * toggled.
 */
package com.fenberex.component_data.widget;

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

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.common.widget.SyToggleButton;
import com.fenberex.component_data.R;
import com.fenberex.component_data.listener.ViewBaseAction;
import com.fenberex.statistic_library.FenberexStatistic;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the popup's dismiss listener, but only while togglePopup is switching tabs.
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

    private final int defaultIndex = 0;
    /**
     * Tag of the last button whose check state changed; it indexes contentLayouts and tabButtons,
     * which setTabs fills in the same order.
     */
    private int selectedIndex;
    private ExpandTabView.OnButtonClickListener buttonClickListener;
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * One wrapper per content view, at the same index as its tab button; the popup shows one of
     * these at a time.
     */
    private ArrayList<RelativeLayout> contentLayouts = new ArrayList<>();
    private ArrayList<SyToggleButton> tabButtons = new ArrayList<>();
    /**
     * Last button whose check state changed, checked or not; it stays null until the first toggle,
     * and togglePopup and the dismiss listeners read it.
     */
    private SyToggleButton selectedButton;
    private SupportPopupWindow popupWindow;
    private Context context;
    private PopupWindow.OnDismissListener dismissListener;
    private int screenWidth;
    /**
     * Holds the same buttons as tabButtons in the same order; setButtonText reads this list.
     */
    private List<SyToggleButton> toggleButtonList = new ArrayList<>();
    /**
     * Screen height less 110 dp, computed once in init and used as the height of every content
     * view.
     */
    private int displayHeight;
    /**
     * Gets one divider per tab, though only the first size-1 are attached to the row.
     */
    private List<View> dividers = new ArrayList<>();
    /**
     * Default dismiss handler: an outside touch, the back key or dismissIfShowing leaves the
     * current tab unchecked and grey. setChecked(false) on a button that is already unchecked
     * fires no change event, so in that case this does not re-enter the toggle logic.
     */
    private final PopupWindow.OnDismissListener uncheckDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            selectedButton.setChecked(false);
            selectedButton.setTextColor(Color.parseColor("#777777"));

        }
    };


    public ExpandTabView(Context context) {
        super(context);
        init(context);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The context must be an Activity or this cast throws; both sizes are read here only and
        // are not recomputed later.
        screenWidth = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth();
        // Example: a 1920 px tall display at density 3 gives 1920 - 330 = 1590 px for content.
        displayHeight = ((Activity) this.context).getWindowManager().getDefaultDisplay().getHeight() - SystemUtils.dp2px(context, 110);

        this.setOrientation(LinearLayout.HORIZONTAL);

    }

    /**
     * 切换
     */
    private void togglePopup() {

        // Created lazily on the first toggle around the selected tab's layout; other tabs swap
        // their layout in through showPopup.
        if (null == popupWindow) {
            popupWindow = new SupportPopupWindow(contentLayouts.get(selectedIndex),
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // set the bg
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // set the animation
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            // With a background set and focusable and outside-touchable turned on, an outside
            // touch or the back key dismisses the popup and runs uncheckDismissListener.
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(uncheckDismissListener);
        }

        // Three cases. A newly checked tab with nothing open shows the popup. A checked tab while
        // the popup is open is a switch, so this view becomes the dismiss listener and the
        // dismissal reopens the popup. An unchecked tab while the popup is open just closes it.
        if (selectedButton.isChecked()) {
            if (!popupWindow.isShowing()) {
                showPopup(selectedIndex);
                return;
            } else {
                popupWindow.setOnDismissListener(this);
            }

        } else {
            if (!popupWindow.isShowing()) {
                return;
            }
        }
        // This must run before dismiss, because in the switch case dismiss triggers onDismiss,
        // which replaces the content view with the new tab's layout.
        hidePopup();
        popupWindow.dismiss();
    }

    private void showPopup(int index) {

        // Calls show on the selected tab's content before it becomes visible; both callers pass
        // selectedIndex as index.
        View view = contentLayouts.get(selectedIndex).getChildAt(0);
        if (view instanceof ViewBaseAction) {
            ((ViewBaseAction) view).show();
        }

        // Content is swapped only when a different tab's layout is needed.
        if (popupWindow.getContentView() != contentLayouts.get(index)) {
            popupWindow.setContentView(contentLayouts.get(index));
        }

        // Anchored to the tab row itself with no offset, so the popup opens directly beneath it.
        popupWindow.showAsDropDown(ExpandTabView.this, 0, 0);
    }


    private void hidePopup() {
        // Reads whichever layout is currently in the popup rather than selectedIndex; the popup
        // must already exist.
        View view = ((RelativeLayout) popupWindow.getContentView()).getChildAt(0);
        if (view instanceof ViewBaseAction) {
            ((ViewBaseAction) view).hide();
        }
    }


    /**
     * An index at or past the tab count, or a button without text, gives an empty string.
     */
    public String getTabText(int index) {
        if ((index < tabButtons.size()) && ((tabButtons.get(index).getText() != null))) {
            return tabButtons.get(index).getText().toString();
        } else {
            return "";
        }
    }

    public void setButtonText(int index, String text) {
        // Before setTabs the list is empty and nothing changes; an index past the end is ignored.
        if (toggleButtonList == null || toggleButtonList.size() == 0) {
            return;
        }
        if (toggleButtonList.size() > index) {
            toggleButtonList.get(index).setText(text);
        }
    }

    public void setTabText(String str, int index) {
        if (index < tabButtons.size()) {
            tabButtons.get(index).setText(str);
        }
    }

    /**
     * 初始化数据
     *
     * @param titles
     * @param views
     */
    public void setTabs(ArrayList<String> titles, ArrayList<View> views) {
        if (context == null) {
            return;
        }
        // Everything is rebuilt: the row's children and all parallel lists are reset so that
        // indexes start again at 0.
        removeAllViews();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentLayouts.clear();
        toggleButtonList.clear();
        dividers.clear();
        tabButtons.clear();
        // A copy of the list is stored, so clearing the old one leaves the caller's list intact.
        // titles must hold at least views.size() entries.
        this.titles.clear();

        this.titles = new ArrayList<>(titles);

        for (int i = 0; i < views.size(); i++) {
            RelativeLayout tLayout = new RelativeLayout(context);

            // Every content view gets the full content height from init.
            int height = displayHeight * 1;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);


            tLayout.addView(views.get(i), lp);
            contentLayouts.add(tLayout);
            tLayout.setTag(0);

            // Inflated with the row as parent so its layout params resolve, but not attached until
            // the addView below.
            SyToggleButton toggleButton = (SyToggleButton) inflater.inflate(R.layout.toggle_button, this, false);
            toggleButtonList.add(toggleButton);
            addView(toggleButton);
            SyTextView divider = new SyTextView(context);
            dividers.add(divider);
            divider.setBackgroundResource(R.drawable.choosebar_line);
            // Dividers go only between tabs: with three views, two dividers of 1 px by 20 dp
            // follow tabs 0 and 1.
            if (i < views.size() - 1) {
                LayoutParams params =
                        new LayoutParams(1, SystemUtils.dp2px(context,
                                20f));
                params.gravity = Gravity.CENTER;

                addView(divider, params);
            }

            // 添加tab选项
            tabButtons.add(toggleButton);
            // The tag is the tab's index; onCheckedChanged reads it back into selectedIndex.
            toggleButton.setTag(i);
            toggleButton.setText(this.titles.get(i));
            // Taps on the wrapper itself, outside the content view, close the popup.
            tLayout.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    dismissIfShowing();
                }
            });

            tLayout.setBackgroundColor(context.getResources().getColor(R.color.popup_main_background));

            toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SyToggleButton tView = (SyToggleButton) buttonView;
                    // On a switch, unchecking the old button re-enters this handler for it, which
                    // greys it, notifies dismissListener and posts its own togglePopup before the
                    // new button takes over selectedButton.
                    if (selectedButton != null && selectedButton != tView) {
                        selectedButton.setChecked(false);
                        selectedButton.setTextColor(Color.parseColor("#777777"));
                    }

                    if (tView.isChecked()) {
                        tView.setTextColor(context.getResources().getColor(R.color.remark_filter_title_select));
                        tView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                    } else {
                        tView.setTextColor(Color.parseColor("#777777"));
                        tView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                        // Fired on every uncheck, whether or not a popup was open.
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                    }

                    selectedButton = tView;
                    selectedIndex = (Integer) selectedButton.getTag();
                    // The popup work runs 200 ms later; togglePopup reads selectedButton and
                    // selectedIndex at that moment rather than capturing them now.
                    Global.postMainDelayed(new Runnable() {
                        public void run() {
                            togglePopup();
                        }
                    }, 200L);

                    // A statistic is sent only when a tab is checked, and only for ViewMiddle,
                    // CityPopView or ViewLeft content; other content types send nothing.
                    if (tView.isChecked()) {
                        if (contentLayouts.get(selectedIndex).getChildAt(0) instanceof ViewMiddle) {
                            FenberexStatistic.getInstance().track(FenberexStatisticHelper.getBuilder().setFlag("1")
                                    .setFromAction("filter_project")
                                    .setFromActionExt()
                                    .build());
                        } else if (contentLayouts.get(selectedIndex).getChildAt(0) instanceof CityPopView) {
                            FenberexStatistic.getInstance().track(FenberexStatisticHelper.getBuilder().setFlag("1")
                                    .setFromAction("filter_diary_location")
                                    .setFromActionExt()
                                    .build());
                        } else if (contentLayouts.get(selectedIndex).getChildAt(0) instanceof ViewLeft) {
                            FenberexStatistic.getInstance().track(FenberexStatisticHelper.getBuilder().setFlag("1")
                                    .setFromAction("filter_diary")
                                    .setFromActionExt()
                                    .build());
                        }
                    }
                    // Only checks are reported, with the tab index; unchecks go to dismissListener
                    // instead.
                    if (buttonClickListener != null && tView.isChecked()) {
                        buttonClickListener.onClick(selectedIndex);
                    }

                }
            });
        }
    }

    /**
     * Returns true only when it closed an open popup. dismiss first runs the current dismiss
     * listener, and the hide and uncheck below happen after that.
     */
    public boolean dismissIfShowing() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            hidePopup();
            if (selectedButton != null) {
                // Usually uncheckDismissListener has already unchecked the button, in which case
                // this call fires no change event.
                selectedButton.setChecked(false);
                selectedButton.setTextColor(Color.parseColor("#777777"));
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDismiss() {
        // Reached through the switch branch of togglePopup. It reopens with the newly selected
        // tab's content, then restores the unchecking listener so later dismissals do not reopen
        // the popup.
        showPopup(selectedIndex);
        popupWindow.setOnDismissListener(uncheckDismissListener);
    }

    public void setOnButtonClickListener(ExpandTabView.OnButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * Receives the index of each tab that becomes checked.
     */
    public interface OnButtonClickListener {
        void onClick(int selectPosition);
    }

    public void setTitle(String string) {
    }

    /**
     * Called whenever a tab becomes unchecked, from the change handler.
     */
    public void setmDismissLisener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

}
