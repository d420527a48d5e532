/*
 * Drives a paged list screen with an auto-scrolling banner and a row of filter tabs (project,
 * city, sort, screen). onCreate asks the presenter for filter options; onDataLoaded with loadType
 * 0 fills the option lists and requests the first page, and loadType 1 fills the banner, the
 * shared list and the footers. The filter row exists twice, as a list header and as a pinned copy
 * shown once the header scrolls away, and every click or label change updates both. Filter choices
 * come back through the callback methods or messageHandler, write the shared id and filter fields,
 * and most of them reset pageIndex to 0 and call loadPinTuanList.
 */
package com.selvarix.soyoungapp.ui.main.yuehui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenberex.common.event.FilterChangeEvent;
import com.fenberex.common.utils.density.DensityUtils;
import com.fenberex.common.view.AutoScrollViewPager;
import com.fenberex.common.view.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicatorB;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.main.BeautyContentNewActivity;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.main.adapter.BannerPagerAdapter;
import com.selvarix.soyoungapp.main.home.search.callback.FilterCallback;
import com.selvarix.soyoungapp.model.PinTuanListMode;
import com.selvarix.soyoungapp.model.ShareNewModel;
import com.selvarix.soyoungapp.model.TuanMode;
import com.selvarix.soyoungapp.model.banner.Child;
import com.selvarix.soyoungapp.request.response.ApiResponse;
import com.selvarix.soyoungapp.ui.main.HeightUtils;
import com.selvarix.soyoungapp.ui.main.adapter.PinTuanAdapter;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.selvarix.soyoungapp.ui.main.model.ScreenModel;
import com.fenberex.component_data.entity.SortFilterModel;
import com.selvarix.soyoungapp.ui.main.model.YuehuiFilterModel;
import com.selvarix.soyoungapp.ui.main.yuehui.project.callback.MedicalFilterCallback;
import com.selvarix.soyoungapp.ui.main.yuehui.project.controller.MedicalBeautyController;
import com.selvarix.soyoungapp.ui.main.yuehui.project.controller.PinTuanController;
import com.selvarix.soyoungapp.ui.main.yuehui.project.mode.CityMode;
import com.selvarix.soyoungapp.ui.main.yuehui.project.mode.FilterMode;
import com.selvarix.soyoungapp.ui.main.yuehui.project.mode.IMedicalBeantyMode;
import com.selvarix.soyoungapp.ui.main.yuehui.project.mode.MedicalBeautyLogicBean;
import com.selvarix.soyoungapp.ui.main.yuehui.project.mode.SortMode;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.selvarix.soyoungapp.ui.widget.CityPopView;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.utils.AlertDialogUtils;
import com.selvarix.soyoungapp.utils.TongJiUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.SupportPopupWindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Implements three callback interfaces, and passes itself to the presenter and the controller, so
 * filter popups and data loads report back through the methods below.
 */
public class PinTuanIndexActivity extends BaseActivity implements FilterCallback, PinTuanFilterCallback, MedicalFilterCallback {

    private CityPopView cityPopView;

    private SyTextView footerSpacer;

    private TopBar topBar;

    /**
     * The sort, menu and item ids are kept as strings, start at "0", and are sent unchanged by
     * loadPinTuanList on every list request.
     */
    private String sortId = "0";
    private String menu1Id = "0";
    private String menu2Id = "0";
    private String itemId = "0";
    private String menu3Id = "0";

    /**
     * Replaced by the second comma-separated part of the city popup title. It is compared with
     * each city id in the filter response to pick the label shown on the city tabs.
     */
    private String cityId = "0";

    /**
     * Only sent with the filter request, both in onCreate and on reload after a failed filter
     * load.
     */
    private String listType = "1";

    /**
     * Page number sent with each list request. It is reset to 0 by refresh and by filter changes,
     * and that makes onDataLoaded clear the list before adding. It only advances when a response
     * reports has_more as 1.
     */
    private int pageIndex = 0;
    private String searchKey = "";
    private String extraParam = "";

    //下次加载使用hasMore作为判断
    private int hasMore = 0;
    private int tempIndex = 0;
    /**
     * Blocks a second load-more request while one is pending. It is set before the request and
     * cleared on every list response, whether it succeeded or failed.
     */
    private boolean loadingMore = false;

    private YuehuiFilterModel filterModel;

    /**
     * Kept across screen popup openings: filled from the fields below before showing, and replaced
     * by the mode handed back to onScreenFilterSelected.
     */
    private FilterMode filterMode = new FilterMode();
    private List<Menu1FilerModel> topMenuList = new ArrayList<>();
    private List<Menu1FilerModel> secondMenuList = new ArrayList<>();
    private List<Menu1FilerModel> thirdMenuList = new ArrayList<>();

    /**
     * Selected values of the screen filter, replaced from the returned FilterMode.
     * updateScreenStyle treats all four as empty, plus empty prices, as "nothing chosen".
     */
    private List<String> serviceNewList = new ArrayList<>();
    private List<String> discountNewList = new ArrayList<>();
    private List<String> groupNewList = new ArrayList<>();
    private List<String> brandNewList = new ArrayList<>();

    /**
     * True while the first visible list row is the banner or the header tab. Filter clicks then
     * scroll the list and open their popup 200 ms later.
     */
    private boolean atTop = true;
    /**
     * Index into topMenuList of the chosen first-level project. It is sent to the project popup
     * and taken back from its result.
     */
    private int selectedMenuIndex = 0;
    private String defaultFilterName = "全部项目";
    private String cityName = "";

    /**
     * Current banner page reduced modulo the number of banner views. It is passed on to the circle
     * indicator.
     */
    private int bannerIndex = 0;
    /**
     * Latest list response. The share button reads its share block, so sharing does nothing until
     * a response carrying share data has arrived.
     */
    private TuanMode tuanData = new TuanMode();
    /**
     * The same instance is given to the adapter and is only cleared or appended to, so
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private List<PinTuanListMode> pinTuanList = new ArrayList<>();
    private List<View> bannerViews = new ArrayList<>();
    /**
     * Collects banner image URLs, one per created view, including the padded copies.
     */
    private ArrayList<String> bannerImageUrls = new ArrayList<>();

    private PinTuanAdapter adapter;
    private BannerPagerAdapter bannerAdapter;
    private PinTuanPresenter presenter;
    private MedicalBeautyController medicalController;

    @Override
    protected int getContentID() {
        // The pull-to-refresh list id handed to the base class.
        return R.id.pulltorefsh_project;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registration comes first so FilterChangeEvent can reach onEvent. onDestroy undoes it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_tuan_index_layout);
        initData();
        // initViews must run before bindListeners, because the listeners attach to the views it
        // finds. It also creates the presenter that the next line uses.
        initViews();
        bindListeners();
        onLoading(R.color.transparent);
        // Only the filter options are requested here. The first list page is requested from
        // onDataLoaded once the filter response is valid.
        presenter.loadFilter(cityId, menu1Id, menu2Id, itemId, menu3Id, listType);
    }

    /**
     * EventBus delivers FilterChangeEvent to every registered screen. Only events whose tag equals
     * TAG, the same tag given to the sort popup, are handled. Success loads the list; failure ends
     * the loading state and shows the GPS dialog.
     */
    public void onEvent(FilterChangeEvent event) {
        if (TAG.equals(event.tag)) {
            if (event.success) {
                loadPinTuanList();
            } else {
                onLoadingSucc(listView);
                AlertDialogUtils.showOneBtnDialogImg(context, "定位未开启，请打开GPS定位", "知道了", null);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts the page statistic on every resume, not just the first.
        statisticBuilder
                .setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().entry_num)
                .setPageExtras(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so EventBus no longer holds this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        // The presenter and controller are both built with this activity as callback. Filter
        // clicks need the controller, and the first load needs the presenter.
        presenter = new PinTuanPresenterImpl(this, this);
        medicalController = new PinTuanController(context, this);
        topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setRightImg(getResources().getDrawable(R.drawable.yuehuiinfo_topbar_share_green));
        topBar.getCenterTitleView().setCompoundDrawablePadding(DensityUtils.dp2px(context, 5.0F));
        topBar.getCenterTitleView().setBackgroundResource(R.drawable.pin_tuan_icon);

        // Spacer footer with height 0. onDataLoaded grows it when the list holds 1 to 3 items.
        footerSpacer = new SyTextView(context);
        footerSpacer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        noProductView = LayoutInflater.from(context).inflate(R.layout.special_no_product_show, null);
        noProductLayout = (RelativeLayout) noProductView.findViewById(R.id.rl_no_product);
        // The no-product footer starts 1 px tall, so it is effectively hidden. onDataLoaded
        // enlarges it only when the list is empty.
        noProductLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        noProductLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

        projectPopLayout = (RelativeLayout) findViewById(R.id.project_pop_rl);
        projectPopText = (SyTextView) findViewById(R.id.project_pop_tv);
        projectPopView = findViewById(R.id.project_pop_view);

        pinTab = (LinearLayout) findViewById(R.id.pin_tab);
        cityFilterText = (SyTextView) findViewById(R.id.filter_city);
        sortFilterText = (SyTextView) findViewById(R.id.filter_sort);
        screenFilterText = (SyTextView) findViewById(R.id.filter_tv);

        // Inflated without a parent because they are attached below as list header views, not into
        // the activity layout.
        headerTab = LayoutInflater.from(context).inflate(R.layout.activity_tuan_index_header_tab, null);
        bannerView = LayoutInflater.from(context).inflate(R.layout.auto_viewpager_layout, null);
        bannerPager = (AutoScrollViewPager) bannerView.findViewById(R.id.viewpager);
        bannerIndicator = (CirclePageIndicatorB) bannerView.findViewById(R.id.indicator);

        headerPinTab = (LinearLayout) headerTab.findViewById(R.id.header_pin_tab_layout);
        headerPopLayout = (RelativeLayout) headerTab.findViewById(R.id.header_project_pop_rl);
        headerProjectPopText = (SyTextView) headerTab.findViewById(R.id.header_project_pop_tv);
        headerPopView = headerTab.findViewById(R.id.header_project_pop_view);

        projectPopLayout.setVisibility(View.VISIBLE);
        projectPopText.setVisibility(View.VISIBLE);
        projectPopView.setVisibility(View.VISIBLE);
        headerPopLayout.setVisibility(View.VISIBLE);
        headerProjectPopText.setVisibility(View.VISIBLE);
        headerPopView.setVisibility(View.VISIBLE);

        headerCityText = (SyTextView) headerTab.findViewById(R.id.header_filter_city);
        headerSortText = (SyTextView) headerTab.findViewById(R.id.header_filter_sort);
        headerScreenText = (SyTextView) headerTab.findViewById(R.id.header_filter_tv);
        listView = (PullToRefreshListView) findViewById(R.id.pulltorefsh_project);
        adapter = new PinTuanAdapter(context, pinTuanList);
        listView.setAdapter(adapter);

        // The banner is added before the header tab, so they take the first two list positions.
        // The onScroll check at 2 and the header count used by scrollToHeader depend on this
        // order.
        listView.getRefreshableView().addHeaderView(bannerView);
        listView.getRefreshableView().addHeaderView(headerTab);
        listView.getRefreshableView().addFooterView(noProductView);
        listView.getRefreshableView().addFooterView(footerSpacer);
        // Anchor for filter popups. It starts as the header copy and is switched by showPinTab and
        // hidePinTab as the list scrolls.
        commonFilterLl = headerPinTab;
    }

    private void bindListeners() {
        topBar.setLeftClick(new View.OnClickListener() {
            public void onClick(View view) {
                // The back button calls Tools.showMain rather than finishing this activity
                // directly.
                Tools.showMain();
            }
        });

        topBar.setRightClick(new View.OnClickListener() {
            public void onClick(View view) {
                // Guards both tuanData and its share block, so taps before a list response
                // carrying share data are ignored.
                if (tuanData != null && tuanData.share != null) {
                    ShareNewModel model = new ShareNewModel();
                    model.content = tuanData.share.share_content;
                    model.imgurl = tuanData.share.share_img;
                    model.shareTitle = tuanData.share.share_title;
                    model.titleUrl = tuanData.share.share_url;
                    model.wxStr = tuanData.share.share_content;
                    model.post_id = "";
                    model.post_imgUrl = tuanData.share.share_img;
                    model.shareType = 5;
                    model.share_contenttype = "10";
                    ShareInfoActivity.startShare(context, model);
                }
            }
        });
        //筛选(bottom)
        cityFilterText.setOnClickListener(createFilterClickListener(1, cityFilterText, headerCityText));
        // Each filter type gets a listener on both copies of its tab: 1 city, 2 sort, 3 screen, 5
        // project. The clicked view comes first and its twin second, and both are styled alike.
        headerCityText.setOnClickListener(createFilterClickListener(1, headerCityText, cityFilterText));
        sortFilterText.setOnClickListener(createFilterClickListener(2, sortFilterText, headerSortText));
        headerSortText.setOnClickListener(createFilterClickListener(2, headerSortText, sortFilterText));
        screenFilterText.setOnClickListener(createFilterClickListener(3, screenFilterText, headerScreenText));
        headerScreenText.setOnClickListener(createFilterClickListener(3, headerScreenText, screenFilterText));
        //项目(Top)
        projectPopText.setOnClickListener(createFilterClickListener(5, projectPopText, headerProjectPopText));
        // Both project listeners pass the views in the same order. This has no effect because the
        // listener styles views[0] and views[1] identically.
        headerProjectPopText.setOnClickListener(createFilterClickListener(5, projectPopText, headerProjectPopText));

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // As soon as the user starts dragging, focus is taken from whichever view holds
                // it.
                if (SCROLL_STATE_TOUCH_SCROLL == i) {
                    View view = PinTuanIndexActivity.this.getCurrentFocus();
                    if (view != null) {
                        view.clearFocus();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position 2 is the first row after the banner and header tab. From there on the
                // pinned tab is shown and anchors popups; above it the header copy does.
                if (firstVisibleItem >= 2) {
                    atTop = false;
                    showPinTab();
                } else {
                    atTop = true;
                    hidePinTab();
                }
            }
        });
        //刷新
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // A pull-down restarts at page 0, so the response replaces the list instead of
                // appending to it.
                pageIndex = 0;
                loadPinTuanList();
            }
        });
        //加载更多
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Load-more only runs when the server reported more pages and no load-more request
                // is pending. loadingMore is cleared in onDataLoaded.
                if (hasMore != 1 || loadingMore) {
                    return;
                }
                loadingMore = true;
                loadPinTuanList();
            }
        });

        // Sets the starting labels: an empty city name and the default project name, on both
        // copies of each tab.
        setFilterTexts(cityName, cityFilterText, headerCityText);
        setFilterTexts(defaultFilterName, projectPopText, headerProjectPopText);
    }

    /**
     * Called from onCreate before initViews and does nothing.
     */
    public void initData() {
    }

    private AutoScrollViewPager bannerPager;
    private CirclePageIndicatorB bannerIndicator;
    /**
     * Banner数据
     */
    private void showBanner(List<Child> bannerList) {
        bannerImageUrls.clear();
        bannerViews.clear();
        if (bannerList.size() != 0) {
            int height = createBannerViews(bannerList);
            // a pager with one or two pages is filled up to four pages
            if (bannerViews.size() == 1) {
                createBannerViews(bannerList);
                createBannerViews(bannerList);
                height = createBannerViews(bannerList);
            }
            // After the one-banner branch there are already four views, so only two real banners
            // reach this point. One more pass makes 2 + 2 = 4 views.
            if (bannerViews.size() == 2) {
                height = createBannerViews(bannerList);
            }
            bannerAdapter = new BannerPagerAdapter(bannerViews);
            bannerPager.setAdapter(bannerAdapter);
            bannerPager.setCurrentItem(0);
            if (bannerViews.size() != 0) {
                // Always yields 0. The size guard keeps the modulo away from a zero divisor.
                bannerIndex = 0 % bannerViews.size();
            }
            // The indicator gets the real banner count, not the padded page count. One banner
            // gives four pager pages but a single dot.
            bannerIndicator.setViewPager(bannerPager, 0, bannerList.size());
            // Pages advance every 4000 ms, and only when there are at least two real banners.
            bannerPager.setInterval(4000);
            if (bannerList.size() > 1) {
                bannerPager.startAutoScroll();
            } else {
                bannerPager.stopAutoScroll();
            }

            bannerPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the touch for the pager's own handling.
                    return false;
                }
            });
            bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    bannerIndex = position;
                    // Maps the pager position onto the built views. For example, with four views,
                    // position 6 gives 2.
                    bannerIndex = bannerIndex % bannerViews.size();
                    bannerIndicator.setAutoCurrentItem(bannerIndex, position);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

            });
            // The pager height is the height computed for the last banner in the list, so every
            // page uses that one height.
            bannerPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
            bannerAdapter.notifyDataSetChanged();
            bannerIndicator.notifyDataSetChanged();
            bannerIndicator.setCurrentItem(bannerIndex);
        }
    }

    /**
     * 初始化Banner图片
     */
    private int createBannerViews(final List<Child> list) {
        int height = 0;
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = new ImageView(context);
            int screenWidth = Tools.getScreenWidth((Activity) context);
            height = (int) ((float) (list.get(i).getH() * screenWidth) / (float) list.get(i).getW());
            bannerImageUrls.add(list.get(i).getU());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            // The view id is the banner's list index, and the click handler reads it back to find
            // its Child. Padded copies reuse ids 0..n-1, so every copy opens the same banner.
            imageView.setId(i);
            Tools.displayImageLong(context, list.get(i).getU(), imageView);
            imageView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    TongJiUtils.postTongji("group.banner");
                    int i = view.getId();
                    String type = list.get(i).getType();
                    String con = list.get(i).getCon();
                    // The from_action suffix counts from 1, so the first banner sends
                    // "tuan.list.banner1".
                    onBannerClick(con, type, "tuan.list.banner" + (i + 1));
                }
            });
            bannerViews.add(imageView);
        }
        return height;
    }

    /**
     * Type "1" treats con as a URL and appends from_action with "&" if it already has a query and
     * "?" otherwise. For example, "page" becomes "page?from_action=tuan.list.banner2". Type "2"
     * opens a post page with con as the post id. Any other type only sends the statistic event.
     * Any exception thrown along the way is swallowed, so the click then has no effect.
     */
    private void onBannerClick(String con, String type, String from_action) {
        try {
            Intent intent;
            Uri uri;
            HashMap<String, String> map = new HashMap<>();
            if ("1".equals(type)) {
                String url;
                if (con.contains("?")) {
                    url = con + "&from_action=" + from_action;
                } else {
                    url = con + "?from_action=" + from_action;
                }
                uri = Uri.parse(url);
                map.put("uri", uri.toString());
                // The match ignores case. A URL without a scheme gets a null from getScheme, fails
                // the match and opens in WebCommonActivity.
                if ("app.fenberex".equalsIgnoreCase(uri.getScheme())) {
                    startActivity(new Intent("android.intent.action.VIEW", uri));
                } else {
                    map.put("topicType", "web页");
                    intent = new Intent(context, WebCommonActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                // These checks run after the launch and only refine the topicType recorded for
                // statistics. A match overwrites the earlier "web页" value.
                if (url.contains("app.fenberex://event?")) {
                    map.put("topicType", "活动页");
                } else if (url.contains("app.fenberex://person?")) {
                    map.put("topicType", "个人页");
                } else if (url.contains("app.fenberex://product?")) {
                    map.put("topicType", "产品页");
                } else if (url.contains("app.fenberex://group?")) {
                    map.put("topicType", "美丽记录");
                } else if (url.contains("app.fenberex://topic")) {
                    map.put("topicType", "特卖");
                }
            } else if ("2".equals(type)) {
                map.put("bannerType", "帖子内容页");
                intent = new Intent(context, BeautyContentNewActivity.class);
                intent.putExtra("post_id", con);
                intent.putExtra("from_action", from_action);
                context.startActivity(intent);
            }
            // Sent for every banner type. Unknown types send an empty map.
            MobclickAgent.onEvent(context, "BannerClick", map);
        } catch (Exception e) {
        }

    }

    private View headerPopView;
    private RelativeLayout headerPopLayout;

    private View projectPopView;
    private RelativeLayout projectPopLayout;

    /**
     * Screen filter values sent in list requests. They stay null when nothing is chosen in their
     * group.
     */
    private String brandString;
    private String discountString;
    private String groupString;
    private String serviceString;

    private String minPrice;
    private String maxPrice;

    private PullToRefreshListView listView;

    private View headerTab;
    private View noProductView;
    private SyTextView cityFilterText;
    private SyTextView sortFilterText;
    private SyTextView screenFilterText;
    private SyTextView headerCityText;
    private SyTextView headerSortText;
    private SyTextView headerScreenText;
    private SyTextView projectPopText;
    private SyTextView headerProjectPopText;
    private LinearLayout headerPinTab;
    private RelativeLayout noProductLayout;
    private View bannerView;
    private LinearLayout pinTab;
    private LinearLayout commonFilterLl;

    /**
     * Filled from the filter response with clear and addAll, never reassigned. The same instances
     * handed to the popups therefore keep seeing current options.
     */
    final List<ProvinceListModel> cityList = new ArrayList<>();
    final List<ScreenModel> brandList = new ArrayList<>();
    final List<ScreenModel> discountList = new ArrayList<>();
    final List<ScreenModel> groupList = new ArrayList<>();
    final List<ScreenModel> serviceList = new ArrayList<>();
    final List<SortFilterModel> sortList = new ArrayList<>();
    /**
     * The city and screen popups are stored back from the modes returned to onCityFilterSelected
     * and onScreenFilterSelected, so later openings pass the same popup again. sortPopup is only
     * read.
     */
    private SupportPopupWindow cityPopup = null;
    private SupportPopupWindow sortPopup = null;
    private SupportPopupWindow screenPopup = null;
    private static int currentFilterType = 1;
    /**
     * Highlights both tab copies in views: the screen tab gets the accent color and screen_focus
     * icon, the others the selected color and up arrow. It then opens the popup for filterType
     * after popupDelay. When atTop, the list is also scrolled, and the 200 ms delay lets the popup
     * open after that scroll starts. Callers must pass at least two views.
     */
    private View.OnClickListener createFilterClickListener(final int filterType, final SyTextView... views) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                currentFilterType = filterType;
                if (filterType == 3) {
                    views[0].setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                    views[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
                    views[1].setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                    views[1].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
                } else {
                    views[0].setTextColor(context.getResources().getColor(R.color.yuehui_selected));
                    views[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                    views[1].setTextColor(context.getResources().getColor(R.color.yuehui_selected));
                    views[1].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                }
                if (atTop) {
                    popupDelay = 200;
                } else {
                    popupDelay = 0;
                }
                // A new Handler created on the UI thread in a click, so the delayed popup opens on
                // the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each branch packs the current selection, option lists, stored popup and
                        // the current anchor into a mode object for the controller. The anchor is
                        // chosen at run time, after any scroll has switched tabs.
                        if (filterType == 1) {
                            CityMode mode = new CityMode();
                            mode.cityList = cityList;
                            mode.cityPopup = cityPopup;
                            mode.mCityPopView = cityPopView;
                            mode.mCommonFilterLl = commonFilterLl;
                            medicalController.showCityPopup(mode);
                        } else if (filterType == 2) {
                            SortMode sortMode = new SortMode();
                            sortMode.item1List = sortList;
                            sortMode.sort = sortId;
                            sortMode.sortPop = sortPopup;
                            sortMode.mCommonFilterLl = commonFilterLl;
                            sortMode.tag = TAG;
                            medicalController.showSortPopup(sortMode);
                        } else if (filterType == 3) {
                            filterMode.mPopup = screenPopup;
                            filterMode.mCommonFilterLl = commonFilterLl;
                            filterMode.serviceNewList = serviceNewList;
                            filterMode.serviceList = serviceList;
                            filterMode.mServiceString = serviceString;
                            filterMode.discountNewList = discountNewList;
                            filterMode.discountList = discountList;
                            filterMode.mDiscountString = discountString;
                            filterMode.brandNewList = brandNewList;
                            filterMode.brandList = brandList;
                            filterMode.mBrandString = brandString;
                            filterMode.groupNewList = groupNewList;
                            filterMode.groupList = groupList;
                            filterMode.mGroupString = groupString;
                            filterMode.mMinprice = minPrice;
                            filterMode.mMaxprice = maxPrice;

                            medicalController.showFilterPopup(filterMode);
                        } else if (filterType == 5) {
                            MedicalBeautyLogicBean logicBean = new MedicalBeautyLogicBean();
                            // The project popup reports its choice as a Message to messageHandler,
                            // not through a callback method.
                            logicBean.handler = messageHandler;
                            logicBean.context = context;
                            logicBean.mPopShowView = commonFilterLl;
                            logicBean.menu1_id = menu1Id;
                            logicBean.menu2_id = menu2Id;
                            logicBean.item_id = itemId;
                            logicBean.mItemLeftindex = selectedMenuIndex;
                            logicBean.mTempItemLeftindex = selectedMenuIndex;
                            logicBean.mTopProjectList = topMenuList;
                            medicalController.showProjectPopup(logicBean);
                        }
                    }
                }, popupDelay);
                if (atTop) {
                    presenter.scrollToHeader();
                }
            }
        };
    }

    /**
     * Writes the same text to the first two views only, so both copies of a tab stay in sync.
     * Extra views are ignored.
     */
    public void setFilterTexts(String text, SyTextView... views) {
        views[0].setText(text);
        views[1].setText(text);
    }

    @Override
    public void resetCityFilterStyle() {
        cityFilterText.setTextColor(Color.parseColor("#777777"));
        cityFilterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
        headerCityText.setTextColor(Color.parseColor("#777777"));
        headerCityText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
    }

    @Override
    public void onCityFilterSelected(IMedicalBeantyMode cityModeMode, String title, String name) {
        if (!title.contains(",")) {
            return;
        }
        CityMode mode = (CityMode) cityModeMode;
        cityPopup = mode.cityPopup;
        cityPopView = mode.mCityPopView;

        cityName = name;
        cityFilterText.setText(cityName);
        headerCityText.setText(cityName);

        cityId = title.split(",")[1];
        // Jumps to the first data row before showing loading, so the new results start at the top.
        restoreTabPosition();
        pageIndex = 0;
        onLoading(R.color.transparent);
        loadPinTuanList();
    }

    @Override
    public void resetSortFilterStyle() {
        sortFilterText.setTextColor(Color.parseColor("#777777"));
        sortFilterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
        headerSortText.setTextColor(Color.parseColor("#777777"));
        headerSortText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
    }

    @Override
    public void onSortSelected(int index) {
        try {
            String temp = sortList.get(index).getName();
            sortId = sortList.get(index).getSort() + "";
            try {
                if (Integer.parseInt(sortId) % 2 == 1) {
                    headerSortText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                    sortFilterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                } else {
                    headerSortText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                    sortFilterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            headerSortText.setText(temp);
            sortFilterText.setText(temp);

            pageIndex = 0;
            onLoading(R.color.transparent);
            restoreTabPosition();
            //排除自动定位
            if (15 != sortList.get(index).getSort()) {
                loadPinTuanList();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSortReset() {
        try {
            String temp = sortList.get(0).getName();

            sortId = sortList.get(0).getSort() + "";
            headerSortText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            sortFilterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);

            headerSortText.setText(temp);
            sortFilterText.setText(temp);

        } catch (Exception e) {
        }
    }

    @Override
    public void onGroupFilterSelected(IMedicalBeantyMode mode, String brand, String discount, String service, String group, String maxPrice) {

    }

    @Override
    public void resetGroupFilterStyle() {
    }

    @Override
    public void resetProjectFilterStyle() {
        projectPopText.setTextColor(Color.parseColor("#777777"));
        projectPopText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
        headerProjectPopText.setTextColor(Color.parseColor("#777777"));
        headerProjectPopText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
    }

    @Override
    public void onScreenFilterSelected(IMedicalBeantyMode mode) {
        filterMode = (FilterMode) mode;
        screenPopup = filterMode.mPopup;
        serviceNewList = filterMode.serviceNewList;
        serviceString = filterMode.mServiceString;
        discountNewList = filterMode.discountNewList;
        discountString = filterMode.mDiscountString;
        brandNewList = filterMode.brandNewList;
        brandString = filterMode.mBrandString;
        groupNewList = filterMode.groupNewList;
        groupString = filterMode.mGroupString;
        minPrice = filterMode.mMinprice;
        maxPrice = filterMode.mMaxprice;

        // list text without brackets, single-character items quoted, spaces removed
        if (serviceNewList.size() > 0) {
            // Worked example: ["a", "bc"] prints as "[a, bc]", the inner text "a, bc" becomes
            // "'a', bc", and removing spaces gives "'a',bc". An empty list leaves the value null.
            serviceString = Pattern.compile("\\b([\\w\\W])\\b")
                    .matcher(serviceNewList.toString().substring(1, serviceNewList.toString().length() - 1))
                    .replaceAll("'$1'").replace(" ", "");
        } else {
            serviceString = null;
        }
        if (brandNewList.size() > 0) {
            brandString = Pattern.compile("\\b([\\w\\W])\\b")
                    .matcher(brandNewList.toString().substring(1, brandNewList.toString().length() - 1))
                    .replaceAll("'$1'").replace(" ", "");
            // Brand values drop the quotes again, so ["a", "bc"] ends as "a,bc".
            brandString = brandString.replaceAll("'", "");
        } else {
            brandString = null;
        }
        if (groupNewList.size() > 0) {
            groupString = Pattern.compile("\\b([\\w\\W])\\b")
                    .matcher(groupNewList.toString().substring(1, groupNewList.toString().length() - 1))
                    .replaceAll("'$1'").replace(" ", "");
        } else {
            groupString = null;
        }
        restoreTabPosition();
        pageIndex = 0;
        onLoading(R.color.transparent);
        loadPinTuanList();
    }

    @Override
    public void updateScreenStyle() {
        if (brandNewList.size() == 0
                && discountNewList.size() == 0
                && groupNewList.size() == 0
                && serviceNewList.size() == 0
                && TextUtils.isEmpty(maxPrice)
                && TextUtils.isEmpty(minPrice)) {

            headerScreenText.setTextColor(Color.parseColor("#777777"));
            headerScreenText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_normal, 0);
            screenFilterText.setTextColor(Color.parseColor("#777777"));
            screenFilterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_normal, 0);

        } else {

            screenFilterText.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            screenFilterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
            headerScreenText.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            headerScreenText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
        }
    }

    @Override
    public void scrollToHeader() {
        int firstPosition = listView.getRefreshableView().getHeaderViewsCount();
        int offset = 0;
        offset += headerTab.getMeasuredHeight();
        listView.getRefreshableView().smoothScrollToPositionFromTop(firstPosition, offset);
    }

    private void restoreTabPosition() {
        // Same target as scrollToHeader, but it jumps at once instead of animating. It runs before
        // each reload after a filter change.
        int firstPosition = listView.getRefreshableView().getHeaderViewsCount();
        int offset = 0;
        offset += headerTab.getMeasuredHeight();
        listView.getRefreshableView().setSelectionFromTop(firstPosition, offset);
    }

    private void hidePinTab() {
        // Hiding the pinned tab also moves the popup anchor back to the header copy. The pair must
        // change together, or popups attach to a hidden view.
        if (pinTab != null) {
            pinTab.setVisibility(View.GONE);
            commonFilterLl = headerPinTab;
        }
    }

    private void showPinTab() {
        if (pinTab != null) {
            pinTab.setVisibility(View.VISIBLE);
            commonFilterLl = pinTab;
        }
    }

    /**
     * Reads all filter fields at call time, so every field has to be set before this call. The ""
     * + prefix turns each id into a string, and a null id into "null". The screen filter strings
     * and prices may be null.
     */
    private void loadPinTuanList() {
        presenter.loadList("" + sortId, "" + menu1Id, "" + menu2Id, "" + itemId, "" + menu3Id, "" + cityId,
                pageIndex, searchKey, serviceString, discountString, minPrice, maxPrice, groupString, brandString, extraParam);
    }

    @Override
    public <T> void onDataLoaded(int loadType, ApiResponse<T> response) {

        if (loadType == 0) {

            if (response == null || !response.isSuccess()) {
                onLoadFail(listView, new PullToRefreshListView.IFootClick() {
                    @Override
                    public void onReload() {
                        presenter.loadFilter(cityId, menu1Id, menu2Id, itemId, menu3Id, listType);
                    }
                });
                return;
            }

            filterModel = (YuehuiFilterModel) response.data;
            if (filterModel != null) {

                // The first list page is requested as soon as valid filter data is in, before the
                // option lists below are filled.
                loadPinTuanList();

                // An option list is replaced only when the response has a non-empty one, so an
                // empty list keeps the earlier options. Groups are replaced whenever non-null, and
                // cities every time.
                if (filterModel.getSort() != null && filterModel.getSort().size() > 0) {
                    sortList.clear();
                    sortList.addAll(filterModel.getSort());
                }

                if (filterModel.getMenu1_info() != null && filterModel.getMenu1_info().size() > 0) {
                    topMenuList.clear();
                    topMenuList.addAll(filterModel.getMenu1_info());

                    selectedMenuIndex = 0;
                    // Selects the first top menu, its children as second level, and the children
                    // of the first second-level entry as third level.
                    secondMenuList = topMenuList.get(selectedMenuIndex).son;
                    thirdMenuList = secondMenuList.get(selectedMenuIndex).son;
                }

                if (filterModel.getBrand() != null && filterModel.getBrand().size() > 0) {
                    brandList.clear();
                    brandList.addAll(filterModel.getBrand());
                }

                if (filterModel.getCoupon() != null && filterModel.getCoupon().size() > 0) {
                    discountList.clear();
                    discountList.addAll(filterModel.getCoupon());
                }

                if (filterModel.getService() != null && filterModel.getService().size() > 0) {
                    serviceList.clear();
                    serviceList.addAll(filterModel.getService());
                }

                if (filterModel.getGroup() != null) {
                    groupList.clear();
                    groupList.addAll(filterModel.getGroup());
                }

                cityList.clear();
                cityList.addAll(filterModel.getCity());

                // Shows the name of the city whose id equals cityId. If none matches, the city
                // label stays unchanged.
                for (int i = 0; i < cityList.size(); i++) {
                    if (cityId.equals(String.valueOf(cityList.get(i).getId()))) {
                        setFilterTexts(cityList.get(i).getName(), headerCityText, cityFilterText);
                        break;
                    }
                }
            }
        }

        if (loadType == 1) {

            // The pending flags and refresh indicators are cleared before the success check, so a
            // failed page also ends them.
            loadingMore = false;
            listView.onRefreshComplete();
            onLoadingSucc(listView);

            if (response == null || !response.isSuccess()) {
                onLoadFail(listView, new PullToRefreshListView.IFootClick() {
                    @Override
                    public void onReload() {
                        loadPinTuanList();
                    }
                });
                return;
            }
            tuanData = (TuanMode) response.data;

            // The banner is rebuilt on every list response that carries one, including later
            // pages.
            if (tuanData.banner != null) {
                showBanner(tuanData.banner);
            }

            if (pageIndex == 0) {
                pinTuanList.clear();
            }

            hasMore = tuanData.has_more;
            // The page number advances only when has_more is 1. For example, page 0 with has_more
            // 1 leaves pageIndex at 1 for the next request, while has_more 0 keeps it and stops
            // load-more.
            pageIndex = hasMore == 1 ? pageIndex + 1 : pageIndex;
            pinTuanList.addAll(tuanData.list);
            adapter.setTopicId(tuanData.topic_id);

            // An empty result enlarges the no-product footer to a computed height and hides the
            // list foot. Any rows collapse it back to 1 px.
            if (pinTuanList == null || pinTuanList.size() == 0) {
                noProductLayout.getLayoutParams().height = HeightUtils.getEmptyFooterHeight(context, DensityUtils.getDisplayHeight(context), 0);
                listView.setFootHide(true);
            } else {
                noProductLayout.getLayoutParams().height = 1;
                listView.setFootHide(false);
            }

            int height = 0;
            // The spacer is given a height only for 1 to 3 rows. With 0 or 4 or more rows it is 0.
            if (pinTuanList.size() > 0 && pinTuanList.size() < 4) {
                height = HeightUtils.getEmptyFooterHeight(context, DensityUtils.getDisplayHeight(context), pinTuanList.size());
            }
            footerSpacer.setHeight(height);

            adapter.notifyDataSetChanged();
            listView.onEndComplete(hasMore);
        }
    }

    /**
     * Matched against FilterChangeEvent.tag in onEvent and given to the sort popup as its tag.
     */
    private String TAG = "PinTuanIndexActivity";
    /**
     * Set on each filter click: 200 while atTop, 0 otherwise.
     */
    private int popupDelay = 200;

    /**
     * Handles selections from the project popup, whose obj must be a MedicalBeautyLogicBean.
     * PROJECT_RIGHT_ONE picks a first- or second-level entry, and PROJECT_RIGHT_TWO takes all
     * three ids from the bean. Each updates both project labels and reloads page 0. Other types
     * are ignored.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MedicalBeautyLogicBean logicBean = (MedicalBeautyLogicBean) msg.obj;
            if (logicBean.hanlerType == MedicalBeautyLogicBean.HanlderType.PROJECT_RIGHT_ONE) {
                String title = logicBean.name;
                String menu2_Id = logicBean.tag;
                int index = logicBean.mItemLeftindex;

                topMenuList = logicBean.mTopProjectList;

                menu1Id = logicBean.menu1_id;
                menu2Id = logicBean.menu2_id;
                itemId = logicBean.item_id;
                selectedMenuIndex = logicBean.mItemLeftindex;

                // Picking the top entry's own name or the see-all text means first level only, so
                // the second-level and item ids go back to "0".
                if (title.equals(topMenuList.get(index).getName()) || title.equals(getResources().getString(R.string.see_all1))) {
                    setFilterTexts(title, projectPopText, headerProjectPopText);
                    menu2Id = "0";
                    itemId = "0";
                    restoreTabPosition();
                    pageIndex = 0;
                    onLoading(R.color.transparent);
                    loadPinTuanList();
                } else {
                    // Otherwise the bean's tag is the second-level id. It is written back into the
                    // bean, and the item id is cleared.
                    menu2Id = String.valueOf(menu2_Id);
                    logicBean.menu2_id = menu2Id;
                    setFilterTexts(title, projectPopText, headerProjectPopText);
                    itemId = "0";
                    restoreTabPosition();
                    pageIndex = 0;
                    onLoading(R.color.transparent);
                    loadPinTuanList();
                }
            } else if (logicBean.hanlerType == MedicalBeautyLogicBean.HanlderType.PROJECT_RIGHT_TWO) {
                String title = logicBean.name;
                topMenuList = logicBean.mTopProjectList;

                menu1Id = logicBean.menu1_id;
                menu2Id = logicBean.menu2_id;
                itemId = logicBean.item_id;
                selectedMenuIndex = logicBean.mItemLeftindex;

                setFilterTexts(title, projectPopText, headerProjectPopText);
                restoreTabPosition();
                pageIndex = 0;
                onLoading(R.color.transparent);
                loadPinTuanList();
            }
        }
    };
}
