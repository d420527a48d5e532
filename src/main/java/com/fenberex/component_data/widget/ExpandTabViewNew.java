/*
 * Builds a horizontal row of equally wide toggle tabs, each paired with a content view that opens
 * in a full-size drop-down popup 40 dp below a separately supplied anchor view. setTabs wraps each
 * content view in a RelativeLayout and each button in a fixed-size LinearLayout. A button's check
 * change updates colours and arrows, records selectedIndex and calls togglePopup right away.
 * togglePopup lazily builds one shared popup and chooses between showing, closing and switching.
 * setShowPopView must supply the anchor before the first tab is checked, and setmDelayou(true)
 * makes showPopup wait 200 ms.
 */
package com.fenberex.component_data.widget;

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
import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.common.widget.SyToggleButton;
import com.fenberex.component_data.R;
import com.fenberex.component_data.listener.ViewBaseAction;

import java.util.ArrayList;
import java.util.List;

public class ExpandTabViewNew extends LinearLayout implements PopupWindow.OnDismissListener {

    private final int defaultIndex = 0;
    private int selectedIndex;
    /**
     * Set only by setShowPopView; the popup drops below this view rather than below the tab row.
     */
    private View anchorView;
    private ExpandTabViewNew.OnButtonClickListener buttonClickListener;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<RelativeLayout> contentLayouts = new ArrayList<>();
    private ArrayList<SyToggleButton> tabButtons = new ArrayList<>();
    private SyToggleButton selectedButton;
    private SupportPopupWindow popupWindow;
    private Context context;
    private PopupWindow.OnDismissListener dismissListener;
    private int screenWidth;
    private List<SyToggleButton> toggleButtonList = new ArrayList<>();
    private int displayHeight;
    private List<View> views = new ArrayList<>();
    /**
     * Vertical drop-down offset of 40 dp; at density 3 that is 120 px below the anchor's bottom
     * edge.
     */
    private int offsetY = 0;
    private boolean delayed = false;// true: show the popup after a delay

    public ExpandTabViewNew(Context context) {
        super(context);
        init(context);
    }

    public ExpandTabViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The context must be an Activity for this cast to succeed.
        screenWidth = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth();
        // Full display height with nothing subtracted; each content view is given this height.
        displayHeight = ((Activity) this.context).getWindowManager().getDefaultDisplay().getHeight();

        this.setOrientation(LinearLayout.HORIZONTAL);
        offsetY = SystemUtils.dp2px(this.context, 40);

    }

    /**
     * 切换
     */
    private void togglePopup() {

        // Created once, on the first toggle, and sized MATCH_PARENT in both directions.
        if (null == popupWindow) {
            popupWindow = new SupportPopupWindow(contentLayouts.get(selectedIndex),
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // set the bg
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // set the animation
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // Dismissal by an outside touch hides the content, unchecks the tab and resets its text
            // colour. The resulting toggle finds the popup already closed and returns.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (selectedButton.isChecked()) {
                        hidePopup();
                    }
                    selectedButton.setChecked(false);
                    selectedButton.setTextColor(Color.parseColor("#333333"));

                }
            });
        }

        // A newly checked tab with nothing open shows the popup. A checked tab while the popup is
        // showing makes this view the dismiss listener, so the dismissal reopens the popup with
        // the selected content. An unchecked tab while the popup is showing just closes it.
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
        // dismiss runs first here; hidePopup then addresses the content at selectedIndex, the tab
        // that triggered this toggle.
        popupWindow.dismiss();
        hidePopup();
    }

    private void showPopup(int index) {

        View view = contentLayouts.get(selectedIndex).getChildAt(0);
        // show is skipped when the hosting context's class name starts with SearchIndexActivity;
        // the content is still attached and displayed.
        if (view instanceof ViewBaseAction && !context.getClass().getSimpleName().startsWith("SearchIndexActivity")) {
            ((ViewBaseAction) view).show();
        }

        if (popupWindow.getContentView() != contentLayouts.get(index)) {
            popupWindow.setContentView(contentLayouts.get(index));
        }

        // With delay on, the show happens 200 ms later and only if the selected button is still
        // checked, so a quick uncheck cancels it.
        if (delayed) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (selectedButton != null && selectedButton.isChecked()) {
                        popupWindow.showAsDropDown(anchorView, 0, offsetY);
                    }
                }
            }, 200);
        } else {
            popupWindow.showAsDropDown(anchorView, 0, offsetY);
        }
    }


    private void hidePopup() {
        // Acts on the selected tab's content, not on the popup's current content view.
        View view = contentLayouts.get(selectedIndex).getChildAt(0);
        if (view instanceof ViewBaseAction) {
            ((ViewBaseAction) view).hide();
        }
    }


    public String getTabText(int index) {
        // Negative or out-of-range indexes, or a button without text, give an empty string.
        if (index < 0) return "";
        if ((index < tabButtons.size()) && ((tabButtons.get(index).getText() != null))) {
            return tabButtons.get(index).getText().toString();
        } else {
            return "";
        }
    }

    /**
     * Indexes past the tab count are ignored.
     */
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

        // The lists are reset so that indexes restart at 0 for the new set of tabs.
        if (contentLayouts.size() > 0) {
            contentLayouts.clear();
        }
        if (toggleButtonList.size() > 0) {
            toggleButtonList.clear();
        }
        if (tabButtons.size() > 0) {
            tabButtons.clear();
        }
        if (this.titles.size() > 0 && this.titles != titles) {
            this.titles.clear();
        }
        removeAllViews();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // The old list is cleared before the new one is stored, unless the same list instance is
        // passed again. titles needs at least
        // views.size() entries.
        this.titles = titles;

        for (int i = 0; i < views.size(); i++) {
            RelativeLayout tLayout = new RelativeLayout(context);

            int height = displayHeight * 1;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);

            // detach the view from its previous parent before adding it
            if (views.get(i) != null && views.get(i).getParent() != null) {
                ViewGroup parent = (ViewGroup) views.get(i).getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
            }
            tLayout.addView(views.get(i), lp);

            contentLayouts.add(tLayout);
            tLayout.setTag(0);

            // Each wrapper gets an equal share of the screen width and is 40 dp tall; for example,
            // 1080 px over three views gives 360 px, cast to int below.
            float width = (float) SystemUtils.getScreenWidth(context) / views.size();
            int hei = SystemUtils.dp2px(context, 40);
            SyToggleButton toggleButton = (SyToggleButton) inflater.inflate(R.layout.toggle_button_layout, this, false);
            toggleButtonList.add(toggleButton);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setWeightSum(1);
            LayoutParams layoutParams = new LayoutParams((int) width, hei);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setGravity(Gravity.CENTER);
            // Consumes every touch that reaches the wrapper but not the button, so those touches
            // stop there instead of reaching the row.
            linearLayout.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            linearLayout.addView(toggleButton);

            addView(linearLayout);

            // 添加tab选项
            tabButtons.add(toggleButton);
            // Index tag, read back into selectedIndex by the change handler.
            toggleButton.setTag(i);
            toggleButton.setText(this.titles.get(i));
            // Taps on the wrapper area outside the content view close the popup.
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
                    // On a switch, unchecking the old button re-enters this handler for it. That
                    // nested call runs togglePopup while the old tab is still selected, which
                    // closes its open popup, so the new tab's own togglePopup below opens a fresh
                    // one.
                    if (selectedButton != null && selectedButton != tView) {
                        selectedButton.setChecked(false);
                        selectedButton.setTextColor(Color.parseColor("#333333"));
                    }

                    if (tView.isChecked()) {
                        tView.setTextColor(context.getResources().getColor(R.color.remark_filter_title_select));
                        tView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                    } else {
                        tView.setTextColor(Color.parseColor("#333333"));
                        tView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                        // Called on every uncheck, including the nested one during a tab switch.
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                    }

                    selectedButton = tView;
                    selectedIndex = (Integer) selectedButton.getTag();
                    // togglePopup runs synchronously and reads selectedButton and selectedIndex,
                    // so both are assigned before this call.
                    togglePopup();

                    // Only checks are reported, with the tab index.
                    if (buttonClickListener != null && tView.isChecked()) {
                        buttonClickListener.onClick(selectedIndex);
                    }

                }
            });
        }
    }

    /**
     * Returns true only when it closed an open popup; dismiss first runs the current dismiss
     * listener, which may already uncheck the button.
     */
    public boolean dismissIfShowing() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            hidePopup();
            if (selectedButton != null) {
                selectedButton.setChecked(false);
                selectedButton.setTextColor(Color.parseColor("#333333"));
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDismiss() {
        // Reached when togglePopup set this view as the listener. The popup reopens with the
        // selected tab's content, and the listener is then cleared, so later dismissals run no
        // listener.
        showPopup(selectedIndex);
        popupWindow.setOnDismissListener(null);
    }

    public void setOnButtonClickListener(ExpandTabViewNew.OnButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public interface OnButtonClickListener {
        void onClick(int selectPosition);
    }

    public void setTitle(String string) {
    }

    /**
     * true makes showPopup wait 200 ms before showing.
     */
    public void setmDelayou(boolean delay) {
        this.delayed = delay;
    }

    /**
     * Called each time a tab becomes unchecked.
     */
    public void setmDismissLisener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Supplies the anchor for showAsDropDown; it is needed before the first show.
     */
    public void setShowPopView(View view) {
        anchorView = view;
    }
}
