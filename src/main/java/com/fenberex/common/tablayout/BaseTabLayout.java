/*
 * Builds its tabs at runtime inside one horizontal LinearLayout. Each tab is a RelativeLayout
 * holding a centred icon-and-title row, a MsgView badge and a "hot" label, and the code finds
 * these parts again by their view tags ("title", "icon", "msg", "hot"). Data comes in through
 * setTabData or setViewPager into titles (plus entities for icon tabs), and notifyDataSetChanged
 * rebuilds every tab from those lists. currentTab is the one selection state: taps, setCurrentTab
 * and pager page changes all end in updateSelection, which restyles the tabs, scrolls the chosen
 * one toward the centre and redraws. onDraw paints the underline from the current tab's bounds,
 * and subclasses change only tabLayoutParams.
 */
package com.fenberex.common.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberex.common.tablayout.listener.CustomTabEntity;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.fenberex.common.tablayout.utils.UnreadMsgUtils;
import com.fenberex.common.tablayout.widget.MsgView;

import java.util.ArrayList;
import java.util.List;

/**
 * What the app's tab bars share: a row of tabs (title, optional icon, an unread badge and a
 * "hot" mark) that scrolls sideways when it is wider than the screen, a line under the selected
 * tab, the selected tab in its own colour (and bold, see setTextBold), and an
 * OnTabSelectListener told of taps. A tab bar tied to a ViewPager (setViewPager) follows it.
 */
public abstract class BaseTabLayout extends HorizontalScrollView {

    /**
     * The scroll view's only child. Tabs are added to it in position order, so a child's index is
     * its tab index, and getChildAt(position) relies on that.
     */
    private final LinearLayout tabsContainer;
    /**
     * Paints the underline; setIndicatorColor keeps its colour equal to indicatorColor.
     */
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * titles sets the number of tabs. entities is non-empty only after setTabData(ArrayList), and
     * then runs parallel to titles by index.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<CustomTabEntity> entities = new ArrayList<>();

    /**
     * The pager this bar follows, or null. pageListener is registered on it and removed when
     * another pager replaces it.
     */
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    /**
     * Index of the selected tab. notifyDataSetChanged resets it to 0 when it falls past the last
     * tab.
     */
    private int currentTab;
    private float textSizeSp = 15;
    private int selectedColor = Color.parseColor("#333333");
    private int unselectedColor = Color.parseColor("#999999");
    private int indicatorColor = Color.parseColor("#2CC7C5");
    /**
     * 0, 1 or 2, read by updateTabStyles; see setTextBold.
     */
    private int textBold;
    private boolean iconVisible = true;
    /**
     * When true, the selected tab is bold whatever textBold says.
     */
    private boolean discoverStyle;

    /**
     * Keeps the bar in step with swipes. A tap on a pager-backed bar also reaches updateSelection
     * through here, because the click handler only calls setCurrentItem.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
        }
    };

    public BaseTabLayout(Context context) {
        this(context, null);
    }

    public BaseTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the container to the bar's width when the tabs are narrower than it, so
        // weight-1 tabs have width to share.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this call the underline would never be
        // painted.
        setWillNotDraw(false);
        setClipChildren(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        // WRAP_CONTENT width lets the row grow past the screen, which is what makes it scroll
        // sideways.
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(indicatorColor);
    }

    /**
     * Converts dp to pixels and truncates the result; for example, 10dp at density 3.0 gives 30
     * px.
     */
    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- data

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // Both lists are cleared first, so each call replaces all the tab data; null leaves zero
        // tabs.
        entities.clear();
        titles.clear();
        if (tabEntities != null) {
            entities.addAll(tabEntities);
            for (CustomTabEntity entity : tabEntities) {
                titles.add(entity.getTabTitle());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Text-only tabs. entities is emptied, so createTab adds no icon views.
     */
    public void setTabData(List<String> tabTitles) {
        entities.clear();
        titles.clear();
        if (tabTitles != null) {
            titles.addAll(tabTitles);
        }
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager vp) {
        // The cast selects the String[] overload: no explicit titles, so the adapter's page titles
        // are used.
        setViewPager(vp, (String[]) null);
    }

    /** Ties the bar to the pager; the titles, when given, replace the adapter's page titles. */
    public void setViewPager(ViewPager vp, String[] tabTitles) {
        // Detaches from the previous pager so its page changes stop moving this bar.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = vp;
        titles.clear();
        entities.clear();
        if (tabTitles != null) {
            for (String title : tabTitles) {
                titles.add(title);
            }
        } else if (vp != null && vp.getAdapter() != null) {
            PagerAdapter adapter = vp.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                // A null page title becomes "", so the number of tabs still matches the number of
                // pages.
                titles.add(title == null ? "" : title.toString());
            }
        }
        if (vp != null) {
            vp.addOnPageChangeListener(pageListener);
            // Starts on the pager's current page; the rebuild below styles that tab as selected.
            currentTab = vp.getCurrentItem();
        }
        notifyDataSetChanged();
    }

    public List<String> getTitles() {
        // Returns the live list; changes made to it show only after notifyDataSetChanged.
        return titles;
    }

    public int getTabCount() {
        return titles.size();
    }

    /** Rebuilds the tabs from the data (the pager's titles when tied to one). */
    public void notifyDataSetChanged() {
        // Only for pager-backed text tabs. When the adapter's count no longer matches, for example
        // 3 titles but 4 pages, titles are read again from the adapter, and titles passed to
        // setViewPager are dropped.
        if (viewPager != null && viewPager.getAdapter() != null && entities.isEmpty()
                && titles.size() != viewPager.getAdapter().getCount()) {
            titles.clear();
            PagerAdapter adapter = viewPager.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                titles.add(title == null ? "" : title.toString());
            }
        }
        // Every tab view is recreated, so badges and hot marks shown earlier disappear and must be
        // shown again.
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            tabsContainer.addView(createTab(i), tabLayoutParams());
        }
        // For example, currentTab 4 after the bar shrinks to 3 tabs becomes 0. The listener is not
        // told.
        if (currentTab >= titles.size()) {
            currentTab = 0;
        }
        updateTabStyles();
    }

    /** Tabs share the width when they fit; else each takes what it needs. */
    protected LinearLayout.LayoutParams tabLayoutParams() {
        // Zero width with weight 1 splits the container's width equally among the tabs. Subclasses
        // return WRAP_CONTENT instead to get title-wide tabs.
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
    }

    private View createTab(final int position) {
        RelativeLayout tab = new RelativeLayout(getContext());
        tab.setPadding(dp(10), 0, dp(10), 0);
        tab.setMinimumWidth(dp(48));

        LinearLayout content = new LinearLayout(getContext());
        // The generated id lets the badge and hot mark be placed with RIGHT_OF and ALIGN_TOP
        // against this row.
        content.setId(View.generateViewId());
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        // The icon view exists only if entities and iconVisible were set when the tab was built,
        // which is why setIconVisible rebuilds the tabs.
        if (!entities.isEmpty() && iconVisible) {
            ImageView icon = new ImageView(getContext());
            // These tags are how updateTabStyles, getTitleView, msgView and showHotView find a
            // tab's parts.
            icon.setTag("icon");
            content.addView(icon, new LinearLayout.LayoutParams(dp(20), dp(20)));
        }
        TextView title = new TextView(getContext());
        title.setTag("title");
        title.setText(titles.get(position));
        title.setSingleLine(true);
        title.setGravity(Gravity.CENTER);
        content.addView(title);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tab.addView(content, contentParams);

        // The badge starts hidden; showDot and showMsgBig reveal it.
        MsgView msg = new MsgView(getContext());
        msg.setTag("msg");
        msg.setVisibility(GONE);
        RelativeLayout.LayoutParams msgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        msgParams.addRule(RelativeLayout.RIGHT_OF, content.getId());
        msgParams.addRule(RelativeLayout.ALIGN_TOP, content.getId());
        tab.addView(msg, msgParams);

        // The hot mark uses the same anchor rules as the badge, so both sit at the top-right
        // corner of the content row.
        TextView hot = new TextView(getContext());
        hot.setTag("hot");
        hot.setText("HOT");
        hot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        hot.setTextColor(Color.WHITE);
        hot.setBackgroundColor(Color.parseColor("#FF527F"));
        hot.setVisibility(GONE);
        RelativeLayout.LayoutParams hotParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hotParams.addRule(RelativeLayout.RIGHT_OF, content.getId());
        hotParams.addRule(RelativeLayout.ALIGN_TOP, content.getId());
        tab.addView(hot, hotParams);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the tab already selected only reports a reselect; nothing is restyled
                // or scrolled.
                if (currentTab == position) {
                    if (listener != null) {
                        listener.onTabReselect(position);
                    }
                    return;
                }
                // With a pager, the selection follows through pageListener once the page changes;
                // without one, it is applied here directly.
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                } else {
                    updateSelection(position);
                }
                // The listener is told after the selection has been applied or requested.
                if (listener != null) {
                    listener.onTabSelect(position);
                }
            }
        });
        return tab;
    }

    // ---------------------------------------------------------------- selection

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int position) {
        // The pager moves only for a position below its page count, but updateSelection runs for
        // any value. A position with no tab leaves no tab styled as selected and no underline
        // drawn.
        if (viewPager != null && viewPager.getAdapter() != null && position < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(position);
        }
        updateSelection(position);
    }

    /** Selects the tab and tells the listener, as a tap does. */
    public void setCurrentTabSelect(int position) {
        setCurrentTab(position);
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    private void updateSelection(int position) {
        currentTab = position;
        updateTabStyles();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab sits in the middle. For example, a tab at left 600 and width 200
            // in a bar 1000 wide scrolls to 600 - 400 = 200. For early tabs the max keeps the
            // scroll at 0.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        // Redraws so onDraw moves the underline to the new tab.
        invalidate();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            TextView title = tab.findViewWithTag("title");
            if (title != null) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
                title.setTextColor(selected ? selectedColor : unselectedColor);
                // textBold 2 makes every tab bold; textBold 1 or discoverStyle makes only the
                // selected tab bold. Any other textBold value acts like 0.
                boolean bold = textBold == 2 || (textBold == 1 && selected) || (discoverStyle && selected);
                title.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
            ImageView icon = tab.findViewWithTag("icon");
            // The i < entities.size() check guards tabs without an entity. A resource id of 0
            // hides the icon instead of setting it.
            if (icon != null && i < entities.size()) {
                CustomTabEntity entity = entities.get(i);
                int res = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
                icon.setVisibility(res != 0 && iconVisible ? VISIBLE : GONE);
                if (res != 0) {
                    icon.setImageResource(res);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt gives null when currentTab points at no tab, and then no underline is drawn.
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        View title = tab.findViewWithTag("title");
        // The underline is as wide as the title. Before the title has been measured, half the tab
        // width is used.
        int width = title != null && title.getWidth() > 0 ? title.getWidth() : tab.getWidth() / 2;
        // Centres the underline under the tab; for example, a tab at left 100 and width 200 with
        // an 80 px title gives left 160 and right 240.
        float left = tab.getLeft() + (tab.getWidth() - width) / 2f;
        // The underline is a 2dp bar along the bottom edge of this view.
        float height = dp(2);
        canvas.drawRect(left, getHeight() - height, left + width, getHeight(), indicatorPaint);
    }

    // ---------------------------------------------------------------- looks

    public void setTextsize(float sizeSp) {
        this.textSizeSp = sizeSp;
        updateTabStyles();
    }

    /** 0: no tab bold; 1: the selected tab bold; 2: every tab bold. */
    public void setTextBold(int textBold) {
        this.textBold = textBold;
        updateTabStyles();
    }

    public void setmCommonTextBold(int textBold) {
        // Values above 2 map to 1; for example, 3 makes only the selected tab bold. Lower values
        // pass through unchanged.
        setTextBold(textBold > 2 ? 1 : textBold);
    }

    public void setIconVisible(boolean iconVisible) {
        this.iconVisible = iconVisible;
        // A full rebuild is needed because icon views are created only in createTab.
        notifyDataSetChanged();
    }

    public void setTextSelectColor(int color) {
        this.selectedColor = color;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        indicatorPaint.setColor(color);
        // Redraws so the underline takes the new colour at once.
        invalidate();
    }

    /** The discover page's look: the selected tab bold. */
    public void userDiscoverTabStyles(boolean discoverStyle) {
        this.discoverStyle = discoverStyle;
        updateTabStyles();
    }

    public TextView getTitleView(int position) {
        View tab = tabsContainer.getChildAt(position);
        return tab == null ? null : (TextView) tab.findViewWithTag("title");
    }

    // ---------------------------------------------------------------- badges

    private MsgView msgView(int position) {
        View tab = tabsContainer.getChildAt(position);
        return tab == null ? null : (MsgView) tab.findViewWithTag("msg");
    }

    /** A small red dot on the tab. */
    public void showDot(int position) {
        MsgView msg = msgView(position);
        if (msg != null) {
            UnreadMsgUtils.show(msg, 0);
        }
    }

    public void showDot(int position, boolean show) {
        if (show) {
            showDot(position);
        } else {
            hideMsg(position);
        }
    }

    public void showDotTopRight(int position) {
        // Draws the same dot as showDot.
        showDot(position);
    }

    /** A bigger red dot of the given size (dp). */
    public void showMsgBig(int position, int sizeDp) {
        MsgView msg = msgView(position);
        if (msg != null) {
            UnreadMsgUtils.showBigDot(msg, sizeDp);
        }
    }

    public void hideMsg(int position) {
        MsgView msg = msgView(position);
        if (msg != null) {
            msg.setVisibility(GONE);
        }
    }

    /** Whether the tab's badge shows (View.VISIBLE) or not (View.GONE). */
    public int dotVisibility(int position) {
        // Answers GONE when there is no tab at that position.
        MsgView msg = msgView(position);
        return msg == null ? GONE : msg.getVisibility();
    }

    /** Moves the tab's badge by the margins (dp) from its corner. */
    public void setMsgRightMargin(int position, float leftPaddingDp, float bottomPaddingDp) {
        MsgView msg = msgView(position);
        if (msg != null && msg.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msg.getLayoutParams();
            // The badge sits RIGHT_OF the content row, so the left margin pushes it further right.
            lp.leftMargin = dp(leftPaddingDp);
            // Lifts the badge by half the given amount; for example, 8dp at density 3.0 gives -24
            // / 2 = -12 px.
            lp.topMargin = -dp(bottomPaddingDp) / 2;
            // Setting the params again makes the badge lay out with the new margins.
            msg.setLayoutParams(lp);
        }
    }

    /** The "hot" mark on the tab. */
    public void showHotView(int position) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            View hot = tab.findViewWithTag("hot");
            if (hot != null) {
                // No method in this class hides the hot mark; it goes only when
                // notifyDataSetChanged rebuilds the tabs.
                hot.setVisibility(VISIBLE);
            }
        }
    }
}
