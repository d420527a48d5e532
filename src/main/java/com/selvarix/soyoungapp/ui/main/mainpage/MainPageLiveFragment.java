/*
 * Shows a pull-to-refresh list of live items with a banner carousel and a row of category tabs
 * above it, loaded page by page through GetLiveListRequest. getData fetches a page. On page 0 with
 * no category and no tab click, it rebuilds the banner pager and tabs, then replaces or appends
 * list data. Two tab layouts hold the same data and mirror each other's selection: headview_tabs
 * scrolls as a list header, while fragment_tabs is a pinned copy. The scroll listener records row
 * sizes in recordSp and turns them into a scroll offset, which decides when the pinned copy shows
 * and when the parent MainPageFragment hides its own tab bar. Loading starts only once the view is
 * built and the fragment is visible to the user.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.ResettableFragment;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.tablayout.SlideCommonTabLayout;
import com.fenberex.common.tablayout.TabEntity;
import com.fenberex.common.tablayout.listener.CustomTabEntity;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.AutoScrollViewPager;
import com.fenberex.common.widget.AutoViewPagerAdapter;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.fenberex.component_data.statistics.MainDataCenterManager;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.library.viewpagerindictor.CirclePageIndicatorB;
import com.fenberex.statistic_library.FenberexStatistic;
import com.umeng.analytics.MobclickAgent;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.event.live.LiveRefreshEvent;
import com.selvarix.soyoungapp.model.CategoryModel;
import com.selvarix.soyoungapp.model.LiveContentModel;
import com.selvarix.soyoungapp.model.LiveListModel;
import com.selvarix.soyoungapp.model.banner.Child;
import com.selvarix.soyoungapp.net.mainpage.GetLiveListRequest;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.userinfo.MainpageLiveAdapter;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * setupAndReset comes from ResettableFragment and setFloatListener from ICommonFloat; a host calls
 * them to scroll to the top and reload, or to receive float show and hide callbacks.
 */
public class MainPageLiveFragment extends BaseFragment implements ResettableFragment, ICommonFloat {

    CirclePageIndicatorB indicator;
    MainpageLiveAdapter liveListAdapter;
    ListView liveListView;

    View top_view;
    View headViewLayout;
    View view;
    private SlideCommonTabLayout fragment_tabs;
    AutoViewPagerAdapter viewpagerAdapter;
    public FenberexStatistic.Builder statisticBuilder;
    AutoScrollViewPager viewPager;
    /**
     * Current banner position reduced modulo views.size(), then handed to the indicator.
     */
    int viewPagerIndex = 0;
    Activity activity;
    /**
     * Banner image URLs in the same order as views; both are cleared together before the banner is
     * rebuilt.
     */
    ArrayList<String> viewPagerList = new ArrayList<>();
    /**
     * ImageViews backing the banner adapter, including the repeated copies that genViewPagerImgs
     * adds for one or two banners.
     */
    List<View> views = new ArrayList<View>();
    boolean canClose = true;
    List<LiveContentModel> liveList = new ArrayList<>();
    LiveListModel model = null;
    /**
     * Page size sent with every list request.
     */
    private int range = 20;
    /**
     * Copied from each successful response; 0 marks the end of paging for the refresh layout.
     */
    private int has_more = 1;
    /**
     * Last page number that loaded successfully; load-more asks for index + 1.
     */
    private int index = 0;
    private SmartRefreshLayout mRefreshLayout;
    private boolean isHideTop = false;
    private boolean isPrepared = false;
    /**
     * An empty value selects the default feed, which has the banner and tab headers; a non-empty
     * value comes from arguments or from a tab selection.
     */
    private String category_id = "";
    int headViewHeight = 0;
    /**
     * First visible adapter position, header views included, from the latest onScroll call.
     */
    private int mCurrentfirstVisibleItem = 0;

    private SlideCommonTabLayout headview_tabs;
    private ArrayList<CustomTabEntity> mTabEntities;
    private RelativeLayout headview_tabs_ll;
    private RelativeLayout fragment_tabs_ll;
    private MainPageFragment parentFragment = null;

    private FloatScrollListener floatScorllListener;
    /**
     * Maps an adapter position to the ItemRecod captured when that row was first visible;
     * getScrollY reads it.
     */
    private SparseArray recordSp = new SparseArray(0);


    public MainPageLiveFragment() {
        // Default builder, replaced in onCreateView depending on the host activity.
        this.statisticBuilder = FenberexStatisticHelper.newStatisticBuilder();
    }

    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    /**
     * Appends one full-width ImageView per banner child to views and its URL to viewPagerList, and
     * returns the height computed for the last child. Each view's id is its index in imgs, so the
     * click handler can look the child up again. Repeated calls for duplicates reuse ids 0..n-1,
     * so a copy opens the same target as the original.
     */
    private int addImgView(final List<Child> imgs) {
        int h = 0;
        for (int i = 0; i < imgs.size(); i++) {
            ImageView img1 = new ImageView(context);
            // Height keeps the image aspect ratio at screen width; for example, a 1080 px screen
            // and a 750 x 300 child give 1080 * 300 / 750 = 432 px.
            h = (int) ((float) (Tools.getScreenWidth((Activity) context) * imgs.get(i).getH()) / imgs.get(i).getW());
            viewPagerList.add(imgs.get(i).getU());
            img1.setLayoutParams(new LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    h));
            img1.setId(i);
            Tools.displayImageLong(context, imgs.get(i).getU(), img1);
            img1.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    int id = view.getId();
                    String type = imgs.get(id).getType();
                    String con = imgs.get(id).getCon();
                    // Serial number is 1-based, so the first banner reports "1" and the tracking
                    // action ends in banner1.
                    statisticBuilder.setFromAction("liveshow_list:banner").setStatus("1").setFromActionExt("serial_num", (id + 1) + "");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    redirect(con, type, "livevideo.videolist.banner" + (id + 1));
                }
            });
            views.add(img1);
        }
        return h;
    }

    /**
     * Load-more requests the page after index and refresh requests page 0; neither shows the full
     * loading view. Each tracks the action first, then tracks again with the page and the user
     * key.
     */
    private void addListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {//加载更多
                TongJiUtils.onEvent("livevideo.videolist.topslide");
                statisticBuilder.setFromAction("liveshow_list:topslide").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                getData(false, MainPageLiveFragment.this.index + 1, false);
                statisticBuilder.setPage(statisticBuilder.getPage(), LoginDataCenterController.getInstance().userKey);
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {//刷新
                TongJiUtils.onEvent("livevideo.videolist.bottomslide");
                statisticBuilder.setFromAction("liveshow_list:bottomslide").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                getData(false, 0, false);
                statisticBuilder.setPage(statisticBuilder.getPage(), LoginDataCenterController.getInstance().userKey);
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
    }

    /**
     * Builds one tab entity per category title and gives the same list to both tab layouts,
     * selecting tab 0 with no horizontal scroll. Selecting a tab in either layout mirrors the
     * position and scroll offset into the other. It then stores that category's id and reloads
     * page 0 with isTabClick true, so the banner and tabs are kept instead of rebuilt.
     */
    private void genTags(final List<CategoryModel> category) {
        mTabEntities = new ArrayList<>();
        for (int i = 0; i < category.size(); i++) {
            CategoryModel model = category.get(i);
            mTabEntities.add(new TabEntity(model.title, 0, 0));
        }
        headview_tabs.setTabData(mTabEntities);
        fragment_tabs.setTabData(mTabEntities);
        headview_tabs.setIconVisible(false);
        fragment_tabs.setIconVisible(false);
        if (headview_tabs != null) {
            headview_tabs.setCurrentTab(0);
            headview_tabs.setScrollX(0);
        }
        if (fragment_tabs != null) {
            fragment_tabs.setCurrentTab(0);
            fragment_tabs.setScrollX(0);
        }

        headview_tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                fragment_tabs.setCurrentTab(position);
                fragment_tabs.setScrollX(headview_tabs.getScrollX());
                category_id = category.get(position).category_id;
                onLoading(R.color.transparent);
                getData(false, 0, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        fragment_tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                headview_tabs.setCurrentTab(position);
                headview_tabs.setScrollX(fragment_tabs.getScrollX());
                category_id = category.get(position).category_id;
                onLoading(R.color.transparent);
                getData(false, 0, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * An empty list returns early and leaves the current banner in place.
     */
    private void genViewPagerImgs(final List<Child> list) {
        if (list.size() == 0) {
            return;
        }
        viewPagerList.clear();
        views.clear();
        int h = addImgView(list);

        // One banner is added three more times and two banners once more, so both cases end with
        // four pages to cycle through; with one banner the size becomes 4, so the next check does
        // not run.
        if (views.size() == 1) {
            addImgView(list);
            addImgView(list);
            h = addImgView(list);
        }

        if (views.size() == 2) {
            h = addImgView(list);
        }
        viewpagerAdapter = new AutoViewPagerAdapter(views);
        viewPager.setAdapter(viewpagerAdapter);
        viewPager.setCurrentItem(0);
        if (views.size() != 0) {
            // Always 0 here, because the pager was just set to item 0.
            viewPagerIndex = 0 % views.size();
        }
        // The indicator receives the real banner count, not views.size(), so repeated copies do
        // not add extra dots.
        indicator.setViewPager(viewPager, 0, list.size());
        viewPager.setInterval(4000);

        // Auto-scroll runs only with two or more distinct banners.
        if (list.size() > 1) {
            viewPager.startAutoScroll();
        } else {
            viewPager.stopAutoScroll();
        }

        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the pager sets canClose to false; returning false lets the pager
                // still handle the touch.
                canClose = false;
                return false;
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) { // 滑动后
                viewPagerIndex = position;
                // Reduces the pager position modulo views.size(); with four pages, position 5
                // becomes 1.
                viewPagerIndex = viewPagerIndex % views.size();
                indicator.setSelectedPage(viewPagerIndex, position);
            }
        });


        // The pager takes the height that addImgView returned for the last banner added.
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, h));// 设置图片显示高度

        viewpagerAdapter.notifyDataSetChanged();
        indicator.notifyDataSetChanged();
        indicator.setCurrentItem(viewPagerIndex);
    }

    /**
     * isUp shows the full loading view before the request. i is the page number, and isTabClick
     * marks a reload caused by choosing a category. The visible flag sent is "0" when the
     * user-visible hint is true and "1" otherwise.
     */
    final void getData(Boolean isUp, int i, final boolean isTabClick) {
        if (isUp) {
            onLoading();
        }
        String visible = "1";
        if (getUserVisibleHint()) {
            visible = "0";
        } else {
            visible = "1";
        }
        // Captured for the callback; the field index changes only on success, so a failed
        // load-more retries the same page instead of skipping it.
        final int index = i;

        sendRequest(new GetLiveListRequest("" + i, "" + range, category_id, visible, response -> {
            onLoadingSucc(MainPageLiveFragment.this.liveListView);
            // Both the refresh and load-more indicators are finished on every response, success or
            // failure.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            if (response != null && response.isSuccess()) {
                MainPageLiveFragment.this.index = index;
                model = response.result;

                if (model != null) {
                    has_more = model.has_more;
                    // Page 0 replaces the list. The banner and tabs are rebuilt only for the
                    // default feed and not after a tab click, which keeps the chosen tab selected.
                    if (index == 0) {
                        if (TextUtils.isEmpty(category_id) && !isTabClick) {
                            genViewPagerImgs(model.getBanner());
                            genTags(model.category);
                        }
                        liveList.clear();
                    }
                    liveList.addAll(model.live_list);
                    liveListAdapter.notifyDataSetChanged();

                    if (has_more == 0) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                // Position 2 is the first live item after the two header views, so a tab change
                // while the pinned tabs are showing lands at the top of the new category.
                if (isTabClick && fragment_tabs_ll.getVisibility() == View.VISIBLE) {
                    liveListView.smoothScrollToPositionFromTop(2, 0, 100);
                }
            } else {
                ToastUtils.showShortToast(context, R.string.net_weak);
                // Retry reloads the same page with the full loading view and keeps the tab-click
                // flag.
                onLoadFail(MainPageLiveFragment.this.liveListView, new PullToRefreshListView.IFootClick() {
                    @Override
                    public void onReload() {
                        getData(true, index, isTabClick);
                    }
                });
            }

        }));

    }

    private void getDataIfVisiable() {
        // Both conditions are needed, because setUserVisibleHint can fire before onCreateView has
        // built the views.
        if (getUserVisibleHint() && isPrepared) {
            getData(true, 0, false);
        }
    }

    /**
     * 计算listView滚动的距离
     */
    private int getScrollY() {
        // Sums the recorded heights of the rows above the first visible one, then subtracts that
        // row's top, which is zero or negative. For example, rows of 400 and 120 px above a first
        // row with top -30 give 520 + 30 = 550. Rows never recorded count as 0.
        int height = 0;
        for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
            ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
            if (itemRecod != null) {
                height += itemRecod.height;
            }
        }
        ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
        if (null == itemRecod) {
            itemRecod = new ItemRecod();
        }
        return height - itemRecod.top;
    }

    private void hideFragmentTabs() {
        if (fragment_tabs_ll != null) {
            fragment_tabs_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the banner header and the tab header. They are added to the list only for the
     * default feed, so a category instance shows a plain list. The same instance also wires the
     * float and tab-pinning scroll logic and the refresh listener.
     */
    private void initView() {
        headViewLayout = LayoutInflater.from(context).inflate(R.layout.mainpage_live_headlayout, null);
        View headTabView = LayoutInflater.from(context).inflate(R.layout.mainpage_tuijian_headtab, null);
        viewPager = (AutoScrollViewPager) headViewLayout.findViewById(R.id.viewpager);
        indicator = (CirclePageIndicatorB) headViewLayout.findViewById(R.id.indicator);
        headview_tabs = (SlideCommonTabLayout) headTabView.findViewById(R.id.headview_tabs);
        headview_tabs_ll = (RelativeLayout) headTabView.findViewById(R.id.headview_tabs_ll);

        liveListView = (ListView) view.findViewById(R.id.common_listview);
        fragment_tabs = (SlideCommonTabLayout) view.findViewById(R.id.fragment_tabs);
        fragment_tabs_ll = (RelativeLayout) view.findViewById(R.id.fragment_tabs_ll);
        top_view = view.findViewById(R.id.top_view);
        top_view.setVisibility(isHideTop ? View.GONE : View.VISIBLE);
        // Under MainActivity the top view is shown whatever isHideTop says.
        if (activity instanceof MainActivity) {
            top_view.setVisibility(View.VISIBLE);
        }

        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        if (TextUtils.isEmpty(category_id)) {
            liveListView.addHeaderView(headViewLayout);
            liveListView.addHeaderView(headTabView);
        }
        liveListAdapter = new MainpageLiveAdapter(context, liveList);
        liveListView.setAdapter(liveListAdapter);
        liveListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Idle shows the floating element; touch scrolling and flinging hide it.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:  //空闲了
                        if (floatScorllListener != null) {
                            floatScorllListener.floatShow();
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL: //触摸滚动了
                    case SCROLL_STATE_FLING:  //快滑滚动了
                        if (floatScorllListener != null) {
                            floatScorllListener.floatHide();
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Without a parent MainPageFragment, such as under LiveListActivity, no rows are
                // recorded and the tabs are not pinned.
                if (parentFragment == null) {
                    return;
                }
                mCurrentfirstVisibleItem = firstVisibleItem;
                //这个是滚动的只拿第一个条目（firstVisibleItem）的距离。
                View itemView = view.getChildAt(0);
                if (itemView != null) {
                    ItemRecod itemRecod = (ItemRecod) recordSp.get(firstVisibleItem);
                    if (null == itemRecod) {
                        itemRecod = new ItemRecod();
                    }
                    // Only the first visible child is measured, so each position's record holds
                    // its size at the moment it was first on screen.
                    itemRecod.height = itemView.getHeight();
                    itemRecod.top = itemView.getTop();
                    recordSp.append(firstVisibleItem, itemRecod);
                }
                int scrollY = getScrollY();
                headViewHeight = headViewLayout.getHeight();
                // While scrollY is below the banner header's height, the header tabs are still on
                // screen, so the pinned copy hides and the parent's tab bar shows. Beyond that,
                // the overshoot drives both: a 500 px header and scrollY 530 pass 30.
                if (scrollY - headViewHeight < 0) {//表明已经出现分类目录
                    hideFragmentTabs();
                    parentFragment.showTablayout(1);
                } else {
                    int distanceY = scrollY - headViewHeight;
                    parentFragment.hideTablayout(scrollY - headViewHeight, 1);
                    showFragmentTabs(scrollY - headViewHeight);
                }
            }
        });
        addListener();
    }

    /**
     * For type "1", appends from_action to the URL with "&" or "?" as needed. The app's own scheme
     * opens through an ACTION_VIEW intent, and anything else opens in the web router. For type
     * "2", the value is a post id for the content page. Any other type navigates nowhere but still
     * logs the Umeng event. Exceptions are printed and swallowed.
     */
    private void redirect(final String url, final String type, final String fromAction) {
        try {
            HashMap<String, String> map = new HashMap();
            if ("1".equals(type)) {
                String cmsUrl;
                if (url.contains("?")) {
                    cmsUrl = url + "&from_action=" + fromAction;
                } else {
                    cmsUrl = url + "?from_action=" + fromAction;

                }
                Uri uri = Uri.parse(cmsUrl);
                map.put("uri", uri.toString());
                if ("app.fenberex".equalsIgnoreCase(uri.getScheme())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {
                    map.put("topicType", "web页");
                    new Router("/app/web_common").build().withString("url", cmsUrl).navigation(context);
                }

                // A matching app-scheme prefix overwrites the "web页" label set above; otherwise
                // that label stays.
                if (cmsUrl.contains("app.fenberex://event?")) {
                    map.put("topicType", "活动页");
                } else if (cmsUrl.contains("app.fenberex://person?")) {
                    map.put("topicType", "个人页");
                } else if (cmsUrl.contains("app.fenberex://product?")) {
                    map.put("topicType", "产品页");
                } else if (cmsUrl.contains("app.fenberex://group?")) {
                    map.put("topicType", "美丽记录");
                } else if (cmsUrl.contains("app.fenberex://topic")) {
                    map.put("topicType", "特卖");
                }
            } else if ("2".equals(type)) {
                map.put("bannerType", "帖子内容页");
                new Router("/app/beauty_content_new").build().withString("post_id", url).withString("from_action", fromAction).navigation(context);
            }
            MobclickAgent.onEvent(context, "BannerClick", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the pinned tabs, copies the header tabs' horizontal scroll, and moves the pinned bar
     * up by the overshoot, capped at 40 dp. At density 3 the cap is 120 px, so an overshoot of 50
     * moves it -50 and one of 200 moves it -120.
     */
    private void showFragmentTabs(int scrollY) {
        if (fragment_tabs_ll != null) {
            fragment_tabs_ll.setVisibility(View.VISIBLE);
            fragment_tabs.setScrollX(headview_tabs.getScrollX());
            if (scrollY >= SystemUtils.dip2px(context, 40)) {
                fragment_tabs_ll.setTranslationY(-SystemUtils.dip2px(context, 40));
            } else {
                fragment_tabs_ll.setTranslationY(-(scrollY));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When arguments asked to hide the top and the fragment is visible, the current page
        // reloads with a transparent loading view; otherwise the flag is only set to true.
        if (isHideTop) {
            if (getUserVisibleHint()) {
                onLoading(R.color.transparent);
                getData(false, index, false);
            }
        } else {
            isHideTop = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments are read here, and again in onCreateView after category_id is reset to "",
        // where missing arguments leave the default feed.
        context = getActivity();

        if (getArguments() != null) {
            isHideTop = getArguments().getBoolean("isHideTop", false);
            category_id = getArguments().getString("category_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mainpage_first_focus_listview, null);
        // Registered here and unregistered in onDestroyView, so LiveRefreshEvent reaches only an
        // instance that has a view.
        EventBus.getDefault().register(this);
        category_id = "";
        if (getArguments() != null) {
            isHideTop = getArguments().getBoolean("isHideTop", false);
            category_id = getArguments().getString("category_id");
        }
        initView();
        activity = getActivity();
        isPrepared = true;
        if (activity instanceof MainActivity) {
            // Under MainActivity the parent fragment enables tab pinning and the shared builder is
            // used; under LiveListActivity the activity's own builder is taken.
            parentFragment = (MainPageFragment) getParentFragment();
            statisticBuilder = MainDataCenterManager.getInstance().prepareBuilder();

        } else if (activity instanceof LiveListActivity) {
            statisticBuilder = ((LiveListActivity) activity).statisticBuilder;
        }

        getDataIfVisiable();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveRefreshEvent loginEvent) {
        // Reloads page 0 without the full loading view.
        getData(false, 0, false);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    /**
     *  加载失败的点击事件，重新加载
     */
    protected void onReloadClick() {
        super.onReloadClick();
        // Retries the page held in index with the full loading view.
        getData(true, index, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setFloatListener(FloatScrollListener floatScorll) {
        this.floatScorllListener = floatScorll;
    }

    @Override
    //自己隐藏显示的回调
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change may start a page-0 load once the view is prepared.
        getDataIfVisiable();
    }


    //回到顶部
    @Override
    public void setupAndReset() {
        // Scrolls to the top and reloads page 0 with the full loading view.
        liveListView.smoothScrollToPosition(0);
        getData(true, 0, false);
    }

    /**
     * Height and top of a row view, captured when it was first visible; top is relative to the
     * list and is zero or negative while the row is partly scrolled off.
     */
    class ItemRecod {
        int height = 0;
        int top = 0;
    }


}
