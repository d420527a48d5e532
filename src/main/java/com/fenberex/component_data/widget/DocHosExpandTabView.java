/*
 * A horizontal filter bar of equal-width tabs, each paired with a content panel that opens in one
 * shared PopupWindow anchored under popView. setData builds the tabs and wraps each panel in a
 * screen-high RelativeLayout whose background click closes the popup. A tab's open state is kept
 * in its tag as "1" or "0", and its id is its index, which onTabClicked copies into selectedIndex.
 * Clicking the open tab closes the popup, and clicking another tab while the popup is open swaps
 * the content. setShowPopView must be called before any tab opens.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;
import com.fenberex.component_data.listener.ViewBaseAction;

import java.util.ArrayList;
import java.util.List;

public class DocHosExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

    private Context context;
    private SupportPopupWindow popupWindow;
    /**
     * Index into contentLayouts, taken from the clicked tab's id; valid only while ids match list
     * positions.
     */
    private int selectedIndex;
    private SyTextView selectedTab;
    private OnButtonClickListener onButtonClickListener;
    private ArrayList<String> titles;
    /**
     * Parallel lists indexed by tab position: contentLayouts holds the wrapped panels, while
     * tabViews and tabButtons hold the same text views.
     */
    private ArrayList<RelativeLayout> contentLayouts = new ArrayList<RelativeLayout>();
    private ArrayList<SyTextView> tabViews = new ArrayList<SyTextView>();
    private int screenWidth;
    private int screenHeight;
    private View popView;
    /**
     * Vertical offset for showAsDropDown, defaulting to 40 dp, the same as the tab bar height.
     */
    private int showYoff = 0;

    private List<SyTextView> tabButtons = new ArrayList<SyTextView>();
    private List<View> contentViews = new ArrayList<>();
    private PopupWindow.OnDismissListener mDismissLisener;
    private PopupWindow.OnDismissListener mPopupDismissListener;

    public DocHosExpandTabView(Context context) {
        super(context);
        this.titles = new ArrayList<String>();
        initView(context);
    }

    private boolean mDelayou = false;

    public DocHosExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.titles = new ArrayList<String>();
        initView(context);
    }

    private void initView(Context paramContext) {
        this.context = paramContext;
        // The context must be an Activity or this cast throws; the screen height becomes each
        // panel's height in setData.
        screenWidth = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = ((Activity) this.context).getWindowManager().getDefaultDisplay().getHeight();
        setOrientation(LinearLayout.HORIZONTAL);
        showYoff = SystemUtils.dp2px(this.context,40);
    }

    /**
     * Each list shrinks only while it holds more than two entries, so at least two tabs always
     * remain. Ids are then renumbered so each button's id matches its new list index. Child views
     * already added to this layout are left in place.
     */
    public void removeTab(int position) {
        if (contentLayouts.size() > 2)
            contentLayouts.remove(position);
        if (tabButtons.size() > 2)
            tabButtons.remove(position);
        if (tabViews.size() > 2)
            tabViews.remove(position);
        if (titles.size() > 2)
            titles.remove(position);
        for (int i = 0; i < tabButtons.size(); i++) {
            tabButtons.get(i).setId(i);
        }
    }

    /**
     * Behaves like a user tap, so it toggles: selecting the tab that is already open closes it.
     */
    public void selectTab(int position) {
        if (tabButtons != null && tabButtons.size() > position)
            onTabClicked(tabButtons.get(position));
    }

    /**
     * 更换标题
     */
    public void setTabText(String text, int position) {
        if (position < this.tabViews.size()) {
            this.tabViews.get(position).setText(text);
        }
    }

    public List<SyTextView> gettButtonList() {
        return this.tabButtons;
    }

    /**
     * Returns an empty string for negative or out-of-range positions, or when the text is null.
     */
    public String getTabText(int position) {
        if (position < 0) {
            return "";
        }
        if (position < tabViews.size() && tabViews.get(position).getText() != null) {
            return tabViews.get(position).getText().toString();
        } else {
            return "";
        }
    }

    /**
     * 初始化数据
     */

    public void setData(ArrayList<String> titleList, ArrayList<View> tabContents) {
        // Fully rebuilds state: lists are cleared and all child views removed before new tabs are
        // inflated.
        if (context == null) {
            return;
        }
        if (contentLayouts.size() > 0) {
            contentLayouts.clear();
        }
        if (this.tabButtons.size() > 0) {
            this.tabButtons.clear();
        }
        if (tabViews.size() > 0) {
            tabViews.clear();
        }
        if (titles.size() > 0) {
            titles = new ArrayList<String>();
        }

        this.removeAllViews();

        LayoutInflater localInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.titles = titleList;
        for (int i = 0; i < tabContents.size(); i++) {
            //每个View设置一个背景，点击之后消失
            RelativeLayout localRelativeLayout = new RelativeLayout(this.context);
            RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight);
            // A content view still attached elsewhere is freed by clearing its old parent
            // entirely, which also removes any sibling views there.
            if (tabContents.get(i) != null && tabContents.get(i).getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) tabContents.get(i).getParent();
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                }
            }

            localRelativeLayout.addView(tabContents.get(i), localLayoutParams);
            this.contentLayouts.add(localRelativeLayout);


            // Each tab gets an equal share of the display width, e.g. 1080 px over 4 panels is 270
            // px per tab. Titles are looked up by panel index, so titleList needs at least as many
            // entries as tabContents.
            float tabWidth = (float) SystemUtils.getDisplayWidth(this.context) / tabContents.size();
            int tabHeight = SystemUtils.dp2px(this.context, 40);

            SyTextView localSyTextView = (SyTextView) localInflater.inflate(R.layout.sytextview_layout, this, false);

            this.tabButtons.add(localSyTextView);
            LinearLayout localLinearLayout = new LinearLayout(this.context);
            localLinearLayout.setBackgroundResource(R.color.white);
            localLinearLayout.setWeightSum(1.0F);
            localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams((int) tabWidth, tabHeight));
            localLinearLayout.setGravity(Gravity.CENTER);
            // Consuming touches on the wrapper keeps taps on the area outside the tab text from
            // reaching anything beneath it.
            localLinearLayout.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            localLinearLayout.addView(localSyTextView);
            this.addView(localLinearLayout);
            this.tabViews.add(localSyTextView);
            // The id doubles as the tab's index; onTabClicked reads it back as selectedIndex.
            localSyTextView.setId(i);
            localSyTextView.setText(this.titles.get(i));
            localRelativeLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    dismissPopup();
                }
            });
            localRelativeLayout.setBackgroundColor(context.getResources().getColor(R.color.popup_main_background));
            localSyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(v);
                }
            });
        }
    }


    /**
     * Flips the tag ("1" open, "0" closed) and resets the previously selected tab to closed. Then
     * it opens, swaps or closes the popup, and finally notifies the click listener only when a tab
     * was opened.
     */
    private void onTabClicked(View paramView) {
        SyTextView currentTab = (SyTextView) paramView;
        if (currentTab.getTag() != null && "1".equals(String.valueOf(currentTab.getTag())))
            currentTab.setTag("0");
        else
            currentTab.setTag("1");

        String tag = String.valueOf(currentTab.getTag());

        if (selectedTab != null && selectedTab != paramView) {
            selectedTab.setTag("0");
            selectedTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            selectedTab.setTextColor(Color.parseColor("#333333"));
        }
        if ("1".equals(tag)) {
            currentTab.setTextColor(context.getResources().getColor(R.color.remark_filter_title_select));
            currentTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
        } else {
            currentTab.setTextColor(Color.parseColor("#333333"));
            currentTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);

            // Closing a tab while no popup is visible fires no popup dismiss event, so the dismiss
            // listener is called directly here.
            if (mDismissLisener != null && (popupWindow == null || !popupWindow.isShowing())) {
                mDismissLisener.onDismiss();
            }
        }
        selectedTab = currentTab;
        selectedIndex = selectedTab.getId();
        popUpToogle();
        if (onButtonClickListener != null && "1".equals(tag)) {
            onButtonClickListener.onClick(selectedIndex);
        }
    }

    /**
     * 弹出popupWindow
     */
    private void popUpToogle() {
        // Created lazily on first use. Its regular dismiss listener unchecks the selected tab and
        // forwards to mDismissLisener.
        if (popupWindow == null) {
            popupWindow = new SupportPopupWindow(contentLayouts.get(selectedIndex), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            mPopupDismissListener = new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setSelectedButtonChecked(false);
                    if (mDismissLisener != null) {
                        mDismissLisener.onDismiss();
                    }
                }
            };
            popupWindow.setOnDismissListener(mPopupDismissListener);
        }
        // A "1" tag with the popup already showing means a different tab was opened. The popup's
        // dismiss listener is temporarily set to this view, whose onDismiss re-shows the popup
        // with the new panel, and the old panel's hide() runs.
        if ("1".equals(selectedTab.getTag())) {
            if (!popupWindow.isShowing()) {
                showPopup(selectedIndex);
            } else {
                popupWindow.setOnDismissListener(this);
                View oldContent = ((ViewGroup) popupWindow.getContentView()).getChildAt(0);
                popupWindow.dismiss();
                if (oldContent instanceof ViewBaseAction) {
                    ((ViewBaseAction) oldContent).hide();
                }
            }
        } else {
            // Closing goes through the regular listener, which unchecks the tab and notifies
            // mDismissLisener; hideContent then tells the panel it was hidden.
            if (!popupWindow.isShowing()) return;
            popupWindow.dismiss();
            hideContent();
        }
    }

    private void hideContent() {
        RelativeLayout localRelativeLayout = contentLayouts.get(selectedIndex);
        View mView = localRelativeLayout.getChildAt(0);
        if (mView instanceof ViewBaseAction) {
            ((ViewBaseAction) mView).hide();
        }
    }


    /**
     * Notifies the panel before showing it, except when the hosting activity's class name begins
     * with SearchIndexActivity. The content is swapped only when it differs, and popView must be
     * non-null here.
     */
    private void showPopup(int index) {

        View mView = contentLayouts.get(selectedIndex).getChildAt(0);
        if (mView instanceof ViewBaseAction && !context.getClass().getSimpleName().startsWith("SearchIndexActivity")) {
            ((ViewBaseAction) mView).show();
        }
        if (popupWindow.getContentView() != contentLayouts.get(index)) {
            popupWindow.setContentView(contentLayouts.get(index));
        }

        popView.setVisibility(View.VISIBLE);

        //延迟200毫秒弹出
        if (mDelayou) {

            // With mDelayou set, the popup appears 200 ms later on a new main-thread Handler;
            // otherwise it appears at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.showAsDropDown(popView, 0, showYoff);
                }
            }, 200);

        } else {

            popupWindow.showAsDropDown(popView, 0, showYoff);
        }
    }

    private void setSelectedButtonChecked(boolean check) {
        if (selectedTab == null)
            return;

        if (check) {
            selectedTab.setTag("1");
            selectedTab.setTextColor(context.getResources().getColor(R.color.remark_filter_title_select));
            selectedTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
        } else {
            selectedTab.setTag("0");
            selectedTab.setTextColor(Color.parseColor("#333333"));
            selectedTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
        }

    }

    /**
     * Returns whether a visible popup was closed, so a caller can tell if this view handled the
     * request.
     */
    public boolean dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            hideContent();
            if (selectedTab != null) {
                setSelectedButtonChecked(false);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Acts only as the one-shot listener installed when switching tabs. It restores the popup's
     * regular dismiss listener after re-showing the popup.
     */
    @Override
    public void onDismiss() {
        showPopup(selectedIndex);
        popupWindow.setOnDismissListener(mPopupDismissListener);
    }

    public void setTitle(String title) {
    }

    public void setOnButtonClickListener(OnButtonClickListener paramOnButtonClickListener) {
        this.onButtonClickListener = paramOnButtonClickListener;
    }

    /**
     * 设置显示弹窗的对象
     */
    public void setShowPopView(View view) {
        this.popView = view;
    }

    /**
     * 设置显示的y偏移量
     */
    public void setShowYoff(int yOff) {
        this.showYoff = yOff;
    }

    /**
     * 设置是否延迟弹出弹窗
     */

    public void setmDelayou(boolean mDelayou) {
        // Controls the 200 ms delay used by showPopup.
        this.mDelayou = mDelayou;
    }

    /**
     * @Description: 设置消失的事件监听
     */
    public void setmDismissLisener(PopupWindow.OnDismissListener dismissLisener) {
        mDismissLisener = dismissLisener;
    }


    public static interface OnButtonClickListener {
        public abstract void onClick(int paramInt);
    }
}
