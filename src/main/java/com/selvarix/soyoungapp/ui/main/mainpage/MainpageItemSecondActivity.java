/*
 * Shows one item's second-level page as a single RecyclerView driven by a vlayout DelegateAdapter.
 * Its sections stack in this order: optional header and material sections, a sticky filter bar, a
 * shared feed list, a no-product row and an end footer. Launch extras or a deep-link URI set the
 * item and, for deep links, the starting tab. Normally the filter request runs first and its
 * response starts the first product fetch, which builds the header, filter and empty-state
 * sections once. Four tabs (products, diaries, doctors, hospitals) share one feed adapter and one
 * model whose type field picks which list is drawn, and each tab keeps its own page index,
 * has-more flag and row count. Pull-to-refresh and load-more page the current tab, filter
 * callbacks rewrite the query fields and refetch products, and EventBus delivers location results
 * and cart-count changes.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.header.ClassicsHeader;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.plugin.LocationNoDataEvent;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.ArrScreen;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.FilterMode;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.SecondMaterial;
import com.fenberex.component_data.entity.ShopModel;
import com.fenberex.component_data.entity.SortFilterModel;
import com.fenberex.component_data.entity.YuehuiFilterModel;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.module_lifecosmetology.mvp.ui.adapter.LifeListEndAdapter;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.shopcart.ShoppCartShowNumEvent;
import com.selvarix.soyoungapp.model.main.MainPageModel;
import com.selvarix.soyoungapp.model.net.CalendarDocHosModel;
import com.selvarix.soyoungapp.net.CaseRequest;
import com.selvarix.soyoungapp.net.ItemSecondDoctorNewRequest;
import com.selvarix.soyoungapp.net.ItemSecondHosNewRequest;
import com.selvarix.soyoungapp.net.MainItemSecondRequest;
import com.selvarix.soyoungapp.net.YueHuiFilterRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemAllFeedAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemFistMenuAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemNoProductAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemSecondFilterAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemSecondTopAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutSecondMaterialAdapter;
import com.selvarix.soyoungapp.ui.main.model.DentistItemModel;
import com.selvarix.soyoungapp.ui.main.model.DentistMenuModel;
import com.selvarix.soyoungapp.ui.main.model.ItemSecondFeedModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Routed by the same path string the static launcher below builds. Implements the follow listener
 * so the feed adapter can call clickAllFocusOn.
 */
@Route(path = "/app/main_page_item_second")
public class MainpageItemSecondActivity extends BaseActivity implements VlayoutItemAllFeedAdapter.AllFocusOnListener {

    private static final String TAG = "MainpageItemSecondActivity";
    /**
     * Static, so the extras of the most recent non-brand launch stay readable after this instance
     * ends, and each later launch of that kind overwrites them.
     */
    public static Bundle bundle;
    public String item_id = "";
    /**
     * Sent with diary and product requests as the first menu id. This class never reassigns it
     * from "0".
     */
    public String menu1_id = "0";
    public String menu2_id = "";
    public String district_id = "";
    /**
     * Sort value picked in the filter bar. "15" asks for a location fix before products are
     * refetched; see the sort listener.
     */
    private String sort = "0";

    private FrameLayout content;

    /**
     * Ordered list handed to the DelegateAdapter. Sections are appended as they are built, so the
     * append order is the on-screen order.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private DelegateAdapter delegateAdapter;
    private RecyclerView.RecycledViewPool viewPool;
    private VlayoutItemFistMenuAdapter menuAdapter;
    private VlayoutItemSecondFilterAdapter filterAdapter;

    /**
     * Accumulates product pages for the products tab: it is cleared when a response arrives for
     * page 0 and appended to otherwise. The same page-0-clears rule holds for calendarlist,
     * mListDoc and mListHos below.
     */
    private List<ProductInfo> shoplist = new ArrayList<>();

    private List<DiaryListModelNew> calendarlist = new ArrayList<>();

    private List<RemarkDocModel> mListDoc = new ArrayList<>();

    private List<RemarkHosModel> mListHos = new ArrayList<>();

    /**
     * Single adapter that renders all four tabs. Whichever tab loads first creates it and appends
     * it to adapters; later loads only change its count and notify it.
     */
    private VlayoutItemAllFeedAdapter allFeedAdapter = null;
    /**
     * Guards the brand-recommend card so it is inserted at most once per rebuild of
     * productInfoList. genShop resets it before each rebuild.
     */
    private boolean hasAddBrandRecommend;
    private boolean fromBrandRecommend;
    private String brandName;
    /**
     * Synthetic row of type 11 carrying the brand list. addBrandRecommend builds it, and later
     * rebuilds reuse it.
     */
    private ProductInfo brandReceomendProduct;
    private List<ArrScreen.Brand> brandList = new ArrayList<>();
    private VlayoutItemNoProductAdapter noProductAdapter;
    /**
     * Shared model read by the feed adapter. Its type selects the list to draw (1 products, 2
     * diaries, 3 doctors, 4 hospitals), and each list is refilled from the matching activity list.
     */
    private ItemSecondFeedModel allFeedModel = new ItemSecondFeedModel();
    private DentistMenuModel dentistMenuModel;
    private DentistItemModel dentistItemModel;
    private ShopModel shopModel;
    /**
     * Zero-based page numbers, one per tab. They reset to 0 on refresh or a filter change and are
     * advanced by refreshData.
     */
    private int shopIndex = 0;
    private int diaryIndex = 0;
    private int docIndex = 0;
    private int hosIndex = 0;
    /**
     * Has-more flags from the last response of each tab. A value of 1 lets refreshData request the
     * next page; 0 stops it.
     */
    private int shopHasMore = 1;
    private int diaryHasMore = 1;
    private int docHasMore = 1;
    private int hosHasMore = 1;

    private ImageView back;
    private SyTextView topbar_title;
    private String cityName = "";

    //筛选
    private YuehuiFilterModel yuehuiFilterModel;
    /**
     * item1List and cityList are handed to the filter adapter by reference when it is built, so
     * getFilterData refills them in place with clear and addAll rather than replacing them.
     */
    final List<SortFilterModel> item1List = new ArrayList<SortFilterModel>();
    final List<Menu1FilerModel> projList = new ArrayList<>();
    final List<ProvinceListModel> cityList = new ArrayList<ProvinceListModel>();
    private List<String> serviceNewList = new ArrayList<>();
    private List<String> groupNewList = new ArrayList<>();
    private List<String> brandNewList = new ArrayList<>();


    private boolean isFilterClick = false;
    private boolean locationGet = false;
    private boolean iconcity = false;

    /**
     * Passed with each product request. This class never assigns it beyond "".
     */
    private String mAdPos = "";
    private String mIconType;

    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout loadView;
    private String channel_id;
    private int has_more_shangcheng = 0;

    private ImageView search_iv;

    private SyTextView cart_num_tv;
    private RelativeLayout shopping_rl, rlShopCart;
    private SyTextView topbar_line;
    private RelativeLayout topbar_rl;
    private RecyclerView recyclerView;
    private VirtualLayoutManager layoutManager;
    int range = 20;

    private PopupWindow mPopup;
    private String mOrder = "";

    /**
     * Comma-joined property ids for the product request. A brand-recommend launch sets it from
     * brand_id, and the panel filter listener rebuilds it, e.g. ["3","7"] becomes "3,7".
     */
    private String mProperTy = "";

    /**
     * Quick-filter chips from the filter response, with each chip's click flag kept in step with
     * the detailed filter selections. The three quick*String lists below hold the selected chip
     * values per kind and are formatted into mServiceString, mDiscountString and mHospitalString.
     */
    private List<ScreenModel> quick_screen_list = new ArrayList<>();
    private List<String> quickServerString = new ArrayList<>();
    private List<String> quickDiscountString = new ArrayList<>();
    private List<String> quickHospitalString = new ArrayList<>();
    private List<DistrictBuscircleMode> mCircleList = new ArrayList<>();
    /**
     * Business-circle selection. A city change clears this field together with mDist, mAllId and
     * mDistrict2 before refetching.
     */
    private String mCircleId = "";
    private FilterMode mFilterMode = new FilterMode();

    //筛选条件
    private String mHospitalString;
    private String mServiceString;
    private String mDiscountString;
    private String mBrandString;
    private String mGroupString;
    private String mMinprice;
    private String mMaxprice;
    private String mTypecon;
    private String mDist;
    private String mAllId;
    private String mDistrict2;
    /**
     * Holds the admin_set quick chip's value while that chip is selected and is cleared to "" when
     * it is deselected. It is sent with every product request.
     */
    private String admin_set;
    private ClassicsHeader mClassicsHeader;

    private boolean isShowScreenPop = false;
    private boolean isShowMenuPop = false;

    /**
     * True until the first successful product response has built the header, material, filter and
     * no-product sections. It keeps those sections from being added again on later pages or
     * filters.
     */
    private boolean isFirst = true;
    private String firstItemId;
    /**
     * Opens this page through the same route path as the class annotation, passing only item_id as
     * a string extra.
     */
    public static void MainPagerItemSecond(Context context, String item_id) {
        Router router = new Router("/app/main_page_item_second");
        router.build().withString("item_id", item_id).navigation(context);
    }

    LifeListEndAdapter mLifeEndAdapter;
    private String third_bg_img_seq = "";
    private String title = "";
    private String keyword = "";
    /**
     * Index of the active tab, set by onCreate and clickTab and read by refreshData: 0 products, 1
     * diaries, 2 doctors, 3 hospitals.
     */
    private int currentPosition = 0;
    /**
     * Count of adapters placed ahead of the filter bar, used as the scroll target that brings the
     * filter to the top. It stays 0 when no header or material sections were built, as on deep
     * links and brand launches.
     */
    private int stickyPosition = 0;
    /**
     * Tab index from a deep link. It is applied to the filter bar once after a product load and
     * then cleared.
     */
    private String tabIndex = "";
    private boolean isFromH5 = false;
    private String seq = "";
    private String order = "";


    /**
     * Gives the base class the refresh layout's id as this page's content view id.
     */
    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }


    private static int FLITER_TYPE = 1;

    private String mTag = "0";

    /**
     * Order matters here: intent data must be read before district_id and the views, and the
     * loading state is shown before any request. Deep links choose their first request by
     * tabIndex, with "2" and "3" also setting a prefixed title. Any other launch starts with the
     * filter request, which then loads products.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. It is needed for the LocationNoDataEvent
        // and ShoppCartShowNumEvent callbacks.
        EventBus.getDefault().register(this);
        setContentView(R.layout.item_second_layout);
        getIntentData();
        // Uses the located district only when the selected district is empty.
        district_id = TextUtils.isEmpty(LocationHelper.getInstance().selectedDistrictId) ? LocationHelper.getInstance().locationDistrictId : LocationHelper.getInstance().selectedDistrictId;
        initView();
        onLoading();
        if (isFromH5) {
            try {
                // A missing or non-numeric tabIndex makes parseInt throw, which is swallowed and
                // leaves currentPosition at 0, so paging targets products.
                currentPosition = Integer.parseInt(tabIndex);
            } catch (Exception e) {
            }
            // An empty tabIndex or "0" opens on products, which need the filter bar first. Tabs
            // "1" to "3" skip the filter request, and their first response builds only the feed
            // adapter.
            if (TextUtils.isEmpty(tabIndex) || "0".equals(tabIndex)) {
                getFilterData();
            } else if ("1".equals(tabIndex)) {
                getFeedData(false);
            } else if ("2".equals(tabIndex)) {
                topbar_title.setText("相关医生-" + title);
                getDocData(false);
            } else if ("3".equals(tabIndex)) {
                getHosData(false);
                topbar_title.setText("相关医院-" + title);
            }
        } else {
            getFilterData();
        }
    }

    /**
     * Requests filter options for the current district and item. The first successful response
     * fills the filter model and the option lists used to build the filter bar; any later
     * response, as after a city change, only refreshes the business-circle list. Either way
     * products are then fetched, so this is the entry point for both the first load and a city
     * switch. A failed response fetches nothing.
     */
    public void getFilterData() {
        sendRequestOther(new YueHuiFilterRequest(district_id, item_id, new HttpResponse.Listener<YuehuiFilterModel>() {
            @Override
            public void onResponse(HttpResponse<YuehuiFilterModel> response) {
                if (response != null && response.isSuccess()) {
                    // yuehuiFilterModel is null only before the first success, so this branch runs
                    // once per activity.
                    if (yuehuiFilterModel == null) {
                        yuehuiFilterModel = response.result;
                        if (yuehuiFilterModel != null) {
                            // Each option list is replaced only when the response has entries, so
                            // an empty or missing list keeps the previous options.
                            if (yuehuiFilterModel.getQuick_screen() != null && yuehuiFilterModel.getQuick_screen().size() > 0) {
                                quick_screen_list.addAll(yuehuiFilterModel.getQuick_screen());
                            }
                            if (yuehuiFilterModel.getSort() != null && yuehuiFilterModel.getSort().size() > 0) {
                                item1List.clear();
                                item1List.addAll(yuehuiFilterModel.getSort());
                            }
                            if (yuehuiFilterModel.getBrand() != null && yuehuiFilterModel.getBrand().size() > 0) {
                                mFilterMode.brandList.clear();
                                mFilterMode.brandList.addAll(yuehuiFilterModel.getBrand());
                            }
                            if (yuehuiFilterModel.getCoupon() != null && yuehuiFilterModel.getCoupon().size() > 0) {
                                mFilterMode.discountList.clear();
                                mFilterMode.discountList.addAll(yuehuiFilterModel.getCoupon());
                            }
                            if (yuehuiFilterModel.getGroup() != null && yuehuiFilterModel.getGroup().size() > 0) {
                                mFilterMode.groupList.clear();
                                mFilterMode.groupList.addAll(yuehuiFilterModel.getGroup());
                            }
                            if (yuehuiFilterModel.getService() != null && yuehuiFilterModel.getService().size() > 0) {
                                mFilterMode.serviceList.clear();
                                mFilterMode.serviceList.addAll(yuehuiFilterModel.getService());
                            }
                            if (yuehuiFilterModel.getProperty() != null && yuehuiFilterModel.getProperty().size() > 0) {
                                mFilterMode.propertyList.clear();
                                mFilterMode.propertyList.addAll(yuehuiFilterModel.getProperty());
                            }
                            if (yuehuiFilterModel.hospital_type != null && yuehuiFilterModel.hospital_type.size() > 0) {
                                mFilterMode.hospital_type.clear();
                                mFilterMode.hospital_type.addAll(yuehuiFilterModel.hospital_type);
                            }
                            if (yuehuiFilterModel.priceRange != null && yuehuiFilterModel.priceRange.size() > 0) {
                                mFilterMode.priceRange.clear();
                                mFilterMode.priceRange.addAll(yuehuiFilterModel.priceRange);
                            }
                            // Cities and circles are replaced on every first response, even when
                            // the new list is empty.
                            cityList.clear();
                            cityList.addAll(yuehuiFilterModel.getCity());
                            mCircleList.clear();
                            // Circles are listed only when showbuscircle is "1"; otherwise the
                            // list stays empty.
                            if (!TextUtils.isEmpty(yuehuiFilterModel.getShowbuscircle()) && "1".equals(yuehuiFilterModel.getShowbuscircle())) {
                                mCircleList.addAll(yuehuiFilterModel.getDistrict3buscircle());
                            }
                        }
                    } else {
                        // Later responses replace the model but keep the earlier sort, brand and
                        // other option lists. The filter adapter already exists at this point, so
                        // it is handed the new circles directly.
                        yuehuiFilterModel = response.result;
                        mCircleList.clear();
                        if (!TextUtils.isEmpty(yuehuiFilterModel.getShowbuscircle()) && "1".equals(yuehuiFilterModel.getShowbuscircle())) {
                            mCircleList.addAll(yuehuiFilterModel.getDistrict3buscircle());
                        }
                        if (filterAdapter != null) {
                            filterAdapter.resetCircleData(mCircleList);
                        }
                    }
                    // shopIndex is not reset here. The city listener resets it before calling in,
                    // and it is 0 on the first load.
                    getShopData(false);
                }
            }
        }, mTypecon));
    }

    /**
     * Reads launch parameters along two paths. A VIEW intent, or one flagged from_action_view, is
     * a deep link: it takes item_id from the URI or, when that is empty, the itemId, tabIndex,
     * firstItemId, item_name, seq and order parameters. Any other launch reads extras, taking
     * brand_id and brand_name only when from_brand_recommend is set.
     */
    private void getIntentData() {
        String intentAction = getIntent().getAction();
        if (Intent.ACTION_VIEW.equals(intentAction) || getIntent().getBooleanExtra("from_action_view", false)) {
            Uri data = getIntent().getData();
            if (data != null) {
                isFromH5 = true;
                item_id = data.getQueryParameter("item_id");
                // A URI carrying item_id returns early, so tabIndex and title stay empty and the
                // page opens on products.
                if (!TextUtils.isEmpty(item_id)) return;
            } else {
                // Without URI data, the deep link is rebuilt from the original_uri extra.
                String originalUri = getIntent().getStringExtra("original_uri");
                data = Uri.parse(originalUri);
                if (data == null) return;
                isFromH5 = true;
                item_id = data.getQueryParameter("item_id");
                if (!TextUtils.isEmpty(item_id)) return;
            }
            // Reached only when item_id is empty, so the item comes from the itemId parameter.
            // Example: with no item_id, itemId=12 and tabIndex=2, the page opens on the doctors
            // tab for item 12.
            tabIndex = data.getQueryParameter("tabIndex");
            item_id = data.getQueryParameter("itemId");
            firstItemId = data.getQueryParameter("firstItemId");
            title = data.getQueryParameter("item_name");
            seq = data.getQueryParameter("seq");
            order = data.getQueryParameter("order");
        } else {

            // A brand launch reuses the brand id as the property filter and shows the brand name
            // as the title. Other launches keep the whole extras bundle in the static field.
            fromBrandRecommend = getIntent().getBooleanExtra("from_brand_recommend", false);
            if (fromBrandRecommend) {
                mProperTy = getIntent().getStringExtra("brand_id");
                brandName = getIntent().getStringExtra("brand_name");
            } else {
                bundle = getIntent().getExtras();
            }
            item_id = getIntent().getStringExtra("item_id");
            menu2_id = getIntent().getStringExtra("menu2_id");
            third_bg_img_seq = getIntent().getStringExtra("third_bg_img_seq");
            keyword = getIntent().getStringExtra("keyword");
            seq = getIntent().getStringExtra("seq");
            order = getIntent().getStringExtra("order");
        }
    }

    private void initView() {
        content = (FrameLayout) findViewById(R.id.content);
        topbar_rl = (RelativeLayout) findViewById(R.id.topbar_rl);
        rlShopCart = (RelativeLayout) findViewById(R.id.rlShopCart);
        topbar_line = (SyTextView) findViewById(R.id.topbar_line);
        back = (ImageView) findViewById(R.id.back);
        topbar_title = (SyTextView) findViewById(R.id.topbar_title);
        search_iv = (ImageView) findViewById(R.id.search_iv);
        shopping_rl = (RelativeLayout) findViewById(R.id.rlShopCart);
        cart_num_tv = (SyTextView) findViewById(R.id.cartNum);
        setShopCartNum();
        // Opens the cart only when Tools.isLogin returns true.
        shopping_rl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                boolean isLogin = Tools.isLogin(MainpageItemSecondActivity.this);
                if (isLogin) {
                    Router router = new Router("/app/shopping_cart");
                    router.build().navigation(context);
                }
            }
        });

        back.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        search_iv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.onEvent("home.project.search");
                // statisticBuilder is inherited shared state, so the event name and params set
                // here stay on it until the next caller overwrites them.
                statisticBuilder.setEventName("item_level_two:search").setEventParams().setClickType("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                Router router = new Router("/app/search_main");
                router.build().withInt("default_position", 0).withString("homesearchwords", keyword).navigation(context);
            }
        });
        // Deep-link pages hide the cart and search entries.
        if (isFromH5) {
            shopping_rl.setVisibility(View.GONE);
            search_iv.setVisibility(View.GONE);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Caps the pull distance at a drag rate of 1.0 times the header height.
        mRefreshLayout.setHeaderMaxDragRate(1.0f);
        loadView = (LinearLayout) findViewById(R.id.loading);
        // The loading view doubles as a retry button. It becomes visible when a product request
        // fails, and tapping it re-requests the current product page.
        loadView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                getShopData(false);
            }
        });

        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        //设置共用的RecycledViewPool
        viewPool = new RecyclerView.RecycledViewPool();
        // One pool is shared by all section adapters. View types 0 to 3 keep up to five recycled
        // views each, and genEndLayout adds type 4 when it creates the footer.
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 5);
        viewPool.setMaxRecycledViews(1, 5);
        viewPool.setMaxRecycledViews(2, 5);
        viewPool.setMaxRecycledViews(3, 5);

        //初始化适配相关内容
        delegateAdapter = new DelegateAdapter(layoutManager);

        //关联适配Adapter
        recyclerView.setAdapter(delegateAdapter);

        // Load-more pages the active tab. Pull-to-refresh also resets is_back to "0" and logs a
        // page view before reloading page 0 of the active tab.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                is_back = "0";
                statisticBuilder.setIsBack(is_back);
                thisPageStatist();
                refreshData(true);
            }
        });

        // When scrolling stops, reports an exposure event for each visible child whose not_upload
        // tag is true, then sets the tag to false. Each such view is therefore reported once while
        // the tag stays false.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int childCount = recyclerView.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        // The tag values are read as a Boolean and as Strings. A child without the
                        // not_upload tag is skipped.
                        if (recyclerView.getChildAt(i).getTag(R.id.not_upload) != null && (boolean) recyclerView.getChildAt(i).getTag(R.id.not_upload)) {
                            recyclerView.getChildAt(i).setTag(R.id.not_upload, false);
                            statisticBuilder.setEventName("product_list:product_adexposure")
                                    .setEventParams("product_id", (String) recyclerView.getChildAt(i).getTag(R.id.id),
                                            "product_num", (String) recyclerView.getChildAt(i).getTag(R.id.post_num),
                                            "exposure_ext", (String) recyclerView.getChildAt(i).getTag(R.id.exposure_ext));
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                        }
                    }
                }

            }

        });
    }

    /**
     * Brings the sticky filter section to the top by scrolling to the position held in
     * stickyPosition.
     */
    private void recyclerViewScroll() {
        recyclerView.scrollToPosition(stickyPosition);
    }

    /**
     * Pages the active tab. Refresh resets its index to 0, load-more advances it only while the
     * tab's has-more flag is 1, and otherwise nothing is requested. Example: on products with
     * shopIndex 2 and shopHasMore 1, load-more requests page 3; with shopHasMore 0 the call does
     * nothing. A tab index outside 0 to 3 also does nothing.
     */
    private void refreshData(boolean isRefresh) {
        switch (currentPosition) {
            case 0:
                if (isRefresh) {
                    shopIndex = 0;
                } else if (shopHasMore == 1) {
                    shopIndex += 1;
                } else {
                    break;
                }
                getShopData(false);
                break;
            case 1:
                if (isRefresh) {
                    diaryIndex = 0;
                } else if (diaryHasMore == 1) {
                    diaryIndex += 1;
                } else {
                    break;
                }
                getFeedData(false);
                break;
            case 2:
                if (isRefresh) {
                    docIndex = 0;
                } else if (docHasMore == 1) {
                    docIndex += 1;
                } else {
                    break;
                }
                getDocData(false);
                break;
            case 3:
                if (isRefresh) {
                    hosIndex = 0;
                } else if (hosHasMore == 1) {
                    hosIndex += 1;
                } else {
                    break;
                }
                getHosData(false);
                break;
        }
    }

    /**
     * Shows the stored cart count as a badge. Empty or "0" hides it, a count above 99 shows "99+"
     * and any other positive count shows itself: "150" gives "99+" and "7" gives "7". INVISIBLE
     * keeps the badge's space in the layout.
     */
    private void setShopCartNum() {
        String num = FlagSpUtils.getShopCartCount(context);
        if (TextUtils.isEmpty(num) || "0".equals(num)) {
            cart_num_tv.setVisibility(View.INVISIBLE);
        } else {
            int number = Integer.parseInt(num);
            if (number > 99) {
                cart_num_tv.setVisibility(View.VISIBLE);
                cart_num_tv.setText("99+");
            } else if (number > 0) {
                cart_num_tv.setText(number + "");
                cart_num_tv.setVisibility(View.VISIBLE);
            } else {
                cart_num_tv.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Rows each tab reports to the feed adapter. The products count also includes pushed products
     * and their heading row.
     */
    int shopCount = 0;
    int diaryCount = 0;
    int docCount = 0;
    int hosCount = 0;

    /**
     * Requests one product page with every current filter field and the page in shopIndex. On
     * success, the first response builds the header, material sections, filter bar and no-product
     * row. Each response then updates has-more, replaces or extends shoplist and rebuilds the feed
     * through genShop, and needScroll brings the filter to the top afterwards. On failure a toast
     * and the retry view appear and the list is left as it was.
     */
    private void getShopData(final boolean needScroll) {
        sendRequest(new MainItemSecondRequest("" + sort, "" + menu1_id, menu2_id, item_id, "" + district_id, shopIndex, mIconType, mHospitalString, mServiceString,
                mDiscountString, mMinprice, mMaxprice, mGroupString, mBrandString, mAdPos,third_bg_img_seq,mProperTy,mDist,mCircleId,mAllId,mDistrict2,order,seq, admin_set, new HttpResponse.Listener<ShopModel>() {
            @Override
            public void onResponse(HttpResponse<ShopModel> response) {
                // The loading state and load-more spinner are cleared before the success check, so
                // they end on failure too.
                onLoadingSucc();
                mRefreshLayout.finishLoadMore();
                loadView.setVisibility(View.GONE);
                if (response != null && response.isSuccess()) {
                    shopModel = response.result;
                    // Recorded on every response, before the isFirst block, so addBrandRecommend
                    // later sees this response's brands.
                    allFeedModel.brandList = shopModel.getBrandList();//商品品牌的品牌推荐区
                    if (isFirst) {
                        if (null != shopModel && null != shopModel.item_info && !TextUtils.isEmpty(shopModel.item_info.name)) {

                            // The title is the brand name for brand launches, a prefixed item name
                            // for deep links and the plain item name otherwise. It is left
                            // unchanged when the response has no item name.
                            topbar_title.setText(fromBrandRecommend ? brandName : isFromH5 ? "相关商品-" + shopModel.item_info.name : shopModel.item_info.name);
                        }
                        // The call order here is the section order on screen: top image, then
                        // drug, material and instrument sections, then the filter bar and the
                        // no-product row. Each material-type call passes its own type code.
                        genImgTool();
                        if (shopModel.additional != null) {
                            if (shopModel.additional.drug != null && shopModel.additional.drug.size() > 0) {
                                String title = shopModel.item_info.name + "药品";
                                genAdditional(shopModel.additional.drug, title, "2");
                            }
                            if (shopModel.additional.material != null && shopModel.additional.material.size() > 0) {
                                String title = shopModel.item_info.name + "材料";
                                genAdditional(shopModel.additional.material, title, "4");
                            }
                            if (shopModel.additional.instrument != null && shopModel.additional.instrument.size() > 0) {
                                String title = shopModel.item_info.name + "仪器";
                                genAdditional(shopModel.additional.instrument, title, "1");
                            }
                        }
                        genFilter();
                        genNoProductLayout();
                        isFirst = false;
                    }
                    // A has_more of 0 disables load-more and shows the no-more state.
                    shopHasMore = shopModel.getHas_more();
                    // Page 0 replaces the list; later pages append to it.
                    if (shopIndex == 0) {
                        shoplist.clear();
                    }
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.setNoMoreData(shopHasMore == 0);
                    mRefreshLayout.setEnableLoadMore(shopHasMore != 0);
                    mRefreshLayout.finishLoadMore();
                    if (shopModel.getProduct_info() != null && shopModel.getProduct_info().size() > 0) {
                        shoplist.addAll(shopModel.getProduct_info());
                    }
                    genShop();
                    if (needScroll) {
                        recyclerViewScroll();
                    }
                    // A pending deep-link tab is handed to the filter bar after a 100 ms delay and
                    // then cleared, so it is applied once.
                    if (!TextUtils.isEmpty(tabIndex)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                filterAdapter.setTabIndex(tabIndex);
                                tabIndex = "";
                            }
                        }, 100);
                    }
                } else {
                    // Failure shows a toast and the retry view.
                    mRefreshLayout.finishRefresh();
                    ToastUtils.showShortToast(context, R.string.net_weak);
                    loadView.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    /**
     * For normal launches that have item info, adds the top image and video section and counts it
     * toward stickyPosition, so filter scrolling lands just below it.
     */
    private void genImgTool() {
        if (!isFromH5 && !fromBrandRecommend) {
            if (shopModel.item_info != null) {
                VlayoutItemSecondTopAdapter vlayoutItemSecondTopAdapter = new VlayoutItemSecondTopAdapter(context, shopModel.menu_background, shopModel.item_info, new LinearLayoutHelper());
                vlayoutItemSecondTopAdapter.setItemVideoModel(shopModel.video);
                vlayoutItemSecondTopAdapter.setHasModel(shopModel.has_video);
                adapters.add(vlayoutItemSecondTopAdapter);

                stickyPosition++;
            }
        }
    }

    /**
     * Appends pushed products after the regular ones, preceded by a heading row that carries only
     * the push flag and text. Nothing is added when is_push_product is "0" or the push list is
     * empty. Example: 3 pushed products add 4 rows.
     */
    private void addPushProduct() {
        List<ProductInfo> push_product_info = shopModel.getPush_product_info();
        if (!"0".equals(shopModel.getIs_push_product()) && push_product_info != null && push_product_info.size() > 0) {
            ProductInfo productInfo = new ProductInfo();
            productInfo.setIs_push_product(shopModel.getIs_push_product());
            productInfo.setIs_push_text(shopModel.getIs_push_text());
            allFeedModel.productInfoList.add(productInfo);
            allFeedModel.productInfoList.addAll(shopModel.getPush_product_info());
        }
    }

    /**
     * Builds the brand card while this activity's brandList is empty and the response has brands.
     * The card is then inserted as row 15 once there are at least 15 product rows, and
     * brand-recommend launches never get it. Example: with 20 rows, the card takes index 15 and
     * the former rows 15 to 19 shift to 16 to 20.
     */
    private void addBrandRecommend(ItemSecondFeedModel allFeedModel) {
        if (null != allFeedModel.brandList && allFeedModel.brandList.size() > 0 && brandList.size() <= 0) {
            ArrScreen data = new ArrScreen();
            data.setBrand((ArrayList<ArrScreen.Brand>) allFeedModel.brandList);
            brandReceomendProduct = new ProductInfo();
            brandReceomendProduct.setType(11);
            brandReceomendProduct.setArrScreen(data);

        }
        if (!hasAddBrandRecommend&&allFeedModel.productInfoList.size()>=15&& brandReceomendProduct != null && allFeedModel.productInfoList.size() >= 15 && !fromBrandRecommend) {
            hasAddBrandRecommend = true;
            allFeedModel.productInfoList.add(15, brandReceomendProduct);

        }

    }

    /**
     * For normal launches, adds one supplies section with its title and type code and counts it
     * toward stickyPosition.
     */
    private void genAdditional(List<SecondMaterial> additionalList, String title, String type) {
        if (!isFromH5 && !fromBrandRecommend) {
            VlayoutSecondMaterialAdapter vlayoutSecondMaterialAdapter = new VlayoutSecondMaterialAdapter(context, additionalList, title, shopModel.item_info.item_id, type, new LinearLayoutHelper());
            adapters.add(vlayoutSecondMaterialAdapter);
            stickyPosition++;
        }

    }

    /**
     * Updates the feed for the products tab. With products, it hides the no-product row, computes
     * shopCount and fills productInfoList, then either creates the feed adapter and attaches all
     * sections or just resets the adapter's count. With no products it shows the no-product row
     * and hides the feed rows. Example: 20 products and 3 pushed products give shopCount 20 + 3 +
     * 1 = 24.
     */
    private void genShop() {
        if (shoplist.size() > 0) {
            hideNoProductLayout();
            shopCount = shoplist.size();
            // Adds the pushed products plus one heading row, matching what addPushProduct appends.
            shopCount = shopCount + (shopModel.getPush_product_info().size() > 0 ? shopModel.getPush_product_info().size() + 1 : 0);
            if (filterAdapter != null) {
                filterAdapter.setFilterView(0);
            }
            // Creating the adapter is the only path in this method that calls setAdapters, which
            // attaches the feed and the footer to the list.
            if (allFeedAdapter == null) {
                allFeedModel.type = 1;
                allFeedModel.productInfoList.clear();
                hasAddBrandRecommend=false;
                allFeedModel.productInfoList.addAll(shoplist);
                addPushProduct();
                addBrandRecommend(allFeedModel);
                allFeedAdapter = new VlayoutItemAllFeedAdapter(context, allFeedModel, VlayoutItemAllFeedAdapter.LEVEL_HTIRD, new LinearLayoutHelper());

                allFeedAdapter.setAllFocusOnListener(this);
                allFeedAdapter.setCount(shopCount);

                adapters.add(allFeedAdapter);
                genEndLayout(shopCount);
                delegateAdapter.setAdapters(adapters);
            } else {
                allFeedModel.type = 1;
                allFeedModel.productInfoList.clear();
                hasAddBrandRecommend=false;
                allFeedModel.productInfoList.addAll(shoplist);
                // On later rebuilds, the brand card is inserted before pushed products are
                // appended, so row 15 counts only products from shoplist.
                addBrandRecommend(allFeedModel);
                addPushProduct();
                allFeedAdapter.setCount(shopCount);
                allFeedAdapter.notifyDataSetChanged();
                genEndLayout(shopCount);
            }

        } else {
            showNoProductLayout();
        }

    }

    /**
     * Adds the empty-state section after the filter bar and attaches the adapters built so far. It
     * shows nothing until showNoProductLayout sets its count.
     */
    private void genNoProductLayout() {

        noProductAdapter = new VlayoutItemNoProductAdapter(context, new LinearLayoutHelper());
        adapters.add(noProductAdapter);
        delegateAdapter.setAdapters(adapters);
    }

    /**
     * Shows the single empty-state row, hides the feed rows by setting their count to 0 and hides
     * the end footer. genNoProductLayout must have run first.
     */
    private void showNoProductLayout() {
        noProductAdapter.setCount(1);
        noProductAdapter.notifyDataSetChanged();
        if (allFeedAdapter != null) {
            allFeedAdapter.setCount(0);
            allFeedAdapter.notifyDataSetChanged();
        }
        genEndLayout(0);
    }

    /**
     * Creates the sticky filter bar once and wires every filter and tab callback; later calls only
     * refresh its circle list. The adapter is appended to adapters here but attached by the
     * setAdapters call in genNoProductLayout, which runs next.
     */
    private void genFilter() {
        StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
        if (null == filterAdapter) {
            filterAdapter = new VlayoutItemSecondFilterAdapter(context, mFilterMode, "MainpageItemSecondActivity", sort, item1List, district_id, quick_screen_list, cityList, isFromH5,mCircleList, stickyLayoutHelper);
            filterAdapter.fromBrandRecommend(fromBrandRecommend);

            filterAdapter.setOnExpandListener(new VlayoutItemSecondFilterAdapter.OnExpandListener() {
                @Override
                public void expand() {
                    // Scrolls the filter to the top only while the list has not moved past it. If
                    // the first fully visible row is below stickyPosition + 1, the list stays
                    // where it is.
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() > stickyPosition + 1)
                        return;
                    layoutManager.scrollToPositionWithOffset(stickyPosition, 0);
                }
            });
            // Switches tabs using cached data when the tab's list is non-empty; otherwise it
            // fetches the tab's first page with needScroll and returns early, so that response
            // ends the loading state. The feed adapter's type and count decide what it draws.
            filterAdapter.setOnClickTabListener(new VlayoutItemSecondFilterAdapter.OnClickTabListener() {
                @Override
                public void clickTab(int selectIndex) {
                    onLoading(R.color.transparent);
                    currentPosition = selectIndex;
                    // Example: selecting tab 2 uses docHasMore. Any value other than 1 to 3 uses
                    // the products flag.
                    int tabHasMore = selectIndex == 1 ? diaryHasMore : selectIndex == 2 ? docHasMore : selectIndex == 3 ? hosHasMore : shopHasMore;
                    mRefreshLayout.setNoMoreData(tabHasMore == 0);
                    // Load-more stays enabled on every non-product tab; on products it follows
                    // shopHasMore.
                    mRefreshLayout.setEnableLoadMore(selectIndex != 0 || shopHasMore != 0);
                    switch (selectIndex) {
                        case 0:
                            TongJiUtils.onEvent("home.project.tab1");
                            statisticBuilder.setClickType("0").setEventName("item_level_two:tab").setEventParams("serial_num", "1", "content", "商品");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                            // When product rows are cached but shopCount is 0, the empty-state row
                            // is shown as well.
                            if (allFeedModel.productInfoList != null && allFeedModel.productInfoList.size() > 0) {
                                allFeedAdapter.setCount(shopCount);
                                allFeedModel.type = 1;
                                allFeedAdapter.notifyDataSetChanged();
                                if (filterAdapter != null) {
                                    filterAdapter.setFilterView(0);
                                }
                                if (shopCount == 0) {
                                    showNoProductLayout();
                                }
                            } else {
                                getShopData(true);
                                return;
                            }
                            break;
                        case 1:
                            TongJiUtils.onEvent("home.project.tab2");
                            statisticBuilder.setClickType("0").setEventName("item_level_two:tab").setEventParams("serial_num", "2", "content", "日记");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                            // The no-product row belongs only to the products tab, so the other
                            // tabs hide it first.
                            hideNoProductLayout();
                            if (allFeedModel.diaryList != null && allFeedModel.diaryList.size() > 0) {
                                allFeedAdapter.setCount(diaryCount);
                                allFeedModel.type = 2;
                                allFeedAdapter.notifyDataSetChanged();
                                if (filterAdapter != null) {
                                    filterAdapter.setFilterView(1);
                                }
                            } else {
                                getFeedData(true);
                                return;
                            }
                            break;
                        case 2:

                            statisticBuilder.setClickType("0").setEventName("item_level_two:tab").setEventParams("serial_num", "3", "content", "医生");
                            TongJiUtils.onEvent("home.project.tab3");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());

                            hideNoProductLayout();
                            if (allFeedModel.docModelList != null && allFeedModel.docModelList.size() > 0) {
                                allFeedAdapter.setCount(docCount);
                                allFeedModel.type = 3;
                                allFeedAdapter.notifyDataSetChanged();
                                if (filterAdapter != null) {
                                    filterAdapter.setFilterView(1);
                                }
                            } else {
                                getDocData(true);
                                return;
                            }
                            break;
                        case 3:
                            statisticBuilder.setClickType("0").setEventName("item_level_two:tab").setEventParams("serial_num", "4", "content", "医院");
                            TongJiUtils.onEvent("home.project.tab4");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                            hideNoProductLayout();
                            if (allFeedModel.hosModelList != null && allFeedModel.hosModelList.size() > 0) {
                                allFeedAdapter.setCount(hosCount);
                                allFeedModel.type = 4;
                                allFeedAdapter.notifyDataSetChanged();
                                if (filterAdapter != null) {
                                    filterAdapter.setFilterView(1);
                                }
                            } else {
                                getHosData(true);
                                return;
                            }
                            break;
                        default:
                            return;
                    }
                    // Reached only for cached tabs; the fetch paths scroll and end loading in
                    // their own responses.
                    recyclerViewScroll();
                    onLoadingSucc();
                }

            });
            // A city change sets the new district, clears the district-level and circle
            // sub-filters and refetches the filter options. That response then loads page 0 of
            // products.
            filterAdapter.setOnCityFilterListener(new VlayoutItemSecondFilterAdapter.OnCityFilterListener() {
                @Override
                public void clickFilter(String valueId) {
                    shopIndex = 0;
                    district_id = valueId;
                    mDist="";
                    mCircleId="";
                    mAllId="";
                    mDistrict2="";
                    getFilterData();
                    layoutManager.scrollToPositionWithOffset(stickyPosition, 0);
                }
            });
            filterAdapter.setOnSortFilterListener(new VlayoutItemSecondFilterAdapter.OnSortFilterListener() {
                @Override
                public void clickFilter(String valueId) {
                    shopIndex = 0;
                    sort = valueId;
                    // Sort "15" waits for a location fix, and the LocationNoDataEvent handler
                    // loads products when it succeeds. Any other sort reloads at once.
                    if ("15".equals(sort)) {
                        LocationHelper.getInstance().startLocation(Global.getAppContext(), new LocationNoDataEvent("MainpageItemSecondActivity"));
                    } else {
                        getShopData(false);
                    }

                }
            });
            // Applies the full filter panel: copies its query strings, quick-chip selections and
            // popup, and joins the property ids with commas. It then syncs each quick chip's click
            // flag to whether the chip's value is selected under service, discount or hospital
            // type, and reloads page 0.
            filterAdapter.setOnTvFilterListener(new VlayoutItemSecondFilterAdapter.OnTvFilterListener() {
                @Override
                public void clickFilter(FilterMode mode) {
                    shopIndex = 0;
                    mFilterMode = mode;

                    mHospitalString = mFilterMode.mHospitalString;
                    mServiceString =mFilterMode.mServiceString;
                    mDiscountString = mFilterMode.mDiscountString;
                    mBrandString = mFilterMode.mBrandString;
                    mGroupString = mFilterMode.mGroupString;
                    mMinprice = mFilterMode.mMinprice;
                    mMaxprice = mFilterMode.mMaxprice;
                    mPopup = mFilterMode.mPopup;
                    quickHospitalString.clear();
                    quickHospitalString.addAll(mFilterMode.hospital_type_new);
                    quickServerString.clear();
                    quickServerString.addAll(mFilterMode.serviceNewList);
                    quickDiscountString.clear();
                    quickDiscountString.addAll(mFilterMode.discountNewList);
                    StringBuffer s = new StringBuffer();
                    if (mFilterMode != null && mFilterMode.propertyNewList != null && mFilterMode.propertyNewList.size() > 0) {
                        for (int i = 0; i < mFilterMode.propertyNewList.size(); i++) {
                            if (i != 0) {
                                s.append(",");
                            }
                            s.append(mFilterMode.propertyNewList.get(i));
                        }

                    }
                    mProperTy = s.toString();
                    // Example: if discountNewList holds "2", the chip whose value is "2" is marked
                    // clicked, and every chip whose value is in none of the three lists is
                    // cleared.
                    for (int i = 0; i < quick_screen_list.size(); i++) {

                        if (mFilterMode.serviceNewList.contains(quick_screen_list.get(i).value) || mFilterMode.discountNewList.contains(quick_screen_list.get(i).value) || mFilterMode.hospital_type_new.contains(quick_screen_list.get(i).value)) {
                            quick_screen_list.get(i).click = true;
                        } else {
                            quick_screen_list.get(i).click = false;
                        }
                    }
                    getShopData(false);
                }
            });
            // Quick chips toggle through modifySeclcetListData, where "1" selects and "0"
            // deselects. Both directions bring the filter to the top.
            filterAdapter.setOnScreenFilterListener(new VlayoutItemSecondFilterAdapter.OnScreenFilterListener() {
                @Override
                public void setBlackBg(int position) {
                    modifySeclcetListData(position, "0");
                    layoutManager.scrollToPositionWithOffset(stickyPosition, 0);
                }

                @Override
                public void setRedBg(int position) {
                    modifySeclcetListData(position, "1");
                    layoutManager.scrollToPositionWithOffset(stickyPosition, 0);
                }
            });
            // A circle choice sets the district, circle, all-level and second-district ids and
            // reloads page 0 of products.
            filterAdapter.setOnCircleFilterListener(new VlayoutItemSecondFilterAdapter.OnCircleListener() {
                @Override
                public void circleFilter(String firstId, String allId, String secondId, String thirdId, String fourId) {
                    shopIndex = 0;
                    mDist = secondId;
                    mCircleId = thirdId;
                    mAllId = allId;
                    mDistrict2 = fourId;
                    getShopData(false);
                }
            });
            // Appended after any top and material sections, so its adapter index equals
            // stickyPosition.
            adapters.add(filterAdapter);
        } else {
            filterAdapter.resetCircleData(mCircleList);

        }
    }

    /**
     * Requests one page of doctors for the item. Page 0 replaces mListDoc, later pages append to
     * it, and genDoc rebuilds the feed. A has_more of 0 shows the no-more state, and a failure
     * shows a toast and keeps the list.
     */
    private void getDocData(final boolean needScroll) {
        sendRequest(new ItemSecondDoctorNewRequest(docIndex, item_id, new HttpResponse.Listener<CalendarDocHosModel>() {
            @Override
            public void onResponse(HttpResponse<CalendarDocHosModel> response) {
                onLoadingSucc();
                if (response != null && response.isSuccess()) {
                    CalendarDocHosModel fModel = response.result;
                    if (docIndex == 0) {
                        mListDoc.clear();
                    }
                    docHasMore = fModel.getHas_more();
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.setNoMoreData(docHasMore == 0);
                    mRefreshLayout.finishLoadMore();
                    mListDoc.addAll(fModel.getDocList());
                    genDoc();
                    if (needScroll) {
                        recyclerViewScroll();
                    }
                } else {
                    mRefreshLayout.finishRefresh();
                    ToastUtils.showShortToast(context, R.string.net_weak);
                }
            }
        }));
    }

    /**
     * Follows the same flow as getDocData for hospitals, filling mListHos and rebuilding the feed
     * through genHos.
     */
    private void getHosData(final boolean needScroll) {
        sendRequest(new ItemSecondHosNewRequest(hosIndex, item_id, new HttpResponse.Listener<CalendarDocHosModel>() {
            @Override
            public void onResponse(HttpResponse<CalendarDocHosModel> response) {
                onLoadingSucc();
                if (response != null && response.isSuccess()) {
                    CalendarDocHosModel fModel = response.result;
                    if (hosIndex == 0) {
                        mListHos.clear();
                    }
                    hosHasMore = fModel.getHas_more();
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.setNoMoreData(hosHasMore == 0);
                    mRefreshLayout.finishLoadMore();
                    mListHos.addAll(fModel.getHosList());
                    genHos();
                    if (needScroll) {
                        recyclerViewScroll();
                    }
                } else {
                    mRefreshLayout.finishRefresh();
                    ToastUtils.showShortToast(context, R.string.net_weak);
                }
            }
        }));
    }

    /**
     * Copies the hospitals into the shared model and switches it to type 4. If the feed adapter
     * does not exist yet, as on a deep link to this tab, it is created and attached; otherwise its
     * count is reset and the filter bar is switched to view 1, the view every non-product tab
     * uses.
     */
    private void genHos() {

        hosCount = mListHos.size();

        allFeedModel.type = 4;
        allFeedModel.hosModelList.clear();
        allFeedModel.hosModelList.addAll(mListHos);

        if (allFeedAdapter == null) {
            allFeedAdapter = new VlayoutItemAllFeedAdapter(context, allFeedModel, VlayoutItemAllFeedAdapter.LEVEL_HTIRD, new LinearLayoutHelper());

            allFeedAdapter.setAllFocusOnListener(this);

            allFeedAdapter.setCount(hosCount);

            adapters.add(allFeedAdapter);
            delegateAdapter.setAdapters(adapters);
        } else {
            allFeedAdapter.setCount(hosCount);
            allFeedAdapter.notifyDataSetChanged();
            if (filterAdapter != null) {
                filterAdapter.setFilterView(1);
            }
        }

    }

    /**
     * Requests one page of diaries with the current sort, menus, item and district. Page 0
     * replaces calendarlist and, on deep links, titles the page from the item name. genFeed then
     * rebuilds the feed.
     */
    private void getFeedData(final boolean needScroll) {
        sendRequest(new CaseRequest(sort, menu1_id, menu2_id, item_id, district_id, diaryIndex, new HttpResponse.Listener<MainPageModel>() {
            @Override
            public void onResponse(HttpResponse<MainPageModel> response) {
                onLoadingSucc();
                if (response != null && response.isSuccess()) {
                    MainPageModel modelc = response.result;

                    if (diaryIndex == 0) {
                        calendarlist.clear();
                        if(modelc.itemlist!=null&&isFromH5){
                            topbar_title.setText("相关日记-"+modelc.itemlist.getName());
                        }
                    }
                    diaryHasMore = modelc.getHas_more();
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.setNoMoreData(diaryHasMore == 0);
                    mRefreshLayout.finishLoadMore();
                    if (modelc.getCalendarlist() != null && modelc.getCalendarlist().size() > 0) {
                        calendarlist.addAll(modelc.getCalendarlist());
                    }
                    genFeed();
                    if (needScroll) {
                        recyclerViewScroll();
                    }
                } else {
                    mRefreshLayout.finishRefresh();
                    ToastUtils.showShortToast(context, R.string.net_weak);
                }
            }
        }));
    }

    /**
     * Same pattern as genHos for diaries: the model type becomes 2 and the count comes from
     * calendarlist.
     */
    private void genFeed() {
        diaryCount = calendarlist.size();
        allFeedModel.type = 2;
        allFeedModel.diaryList.clear();
        allFeedModel.diaryList.addAll(calendarlist);
        if (allFeedAdapter == null) {
            allFeedAdapter = new VlayoutItemAllFeedAdapter(context, allFeedModel, VlayoutItemAllFeedAdapter.LEVEL_HTIRD, new LinearLayoutHelper());

            allFeedAdapter.setAllFocusOnListener(this);

            allFeedAdapter.setCount(diaryCount);

            adapters.add(allFeedAdapter);
            delegateAdapter.setAdapters(adapters);
        } else {
            allFeedAdapter.setCount(diaryCount);
            allFeedAdapter.notifyDataSetChanged();
            if (filterAdapter != null) {
                filterAdapter.setFilterView(1);
            }
        }

    }

    /**
     * Same pattern as genHos for doctors: the model type becomes 3 and the count comes from
     * mListDoc.
     */
    private void genDoc() {
        docCount = mListDoc.size();
        allFeedModel.type = 3;
        allFeedModel.docModelList.clear();
        allFeedModel.docModelList.addAll(mListDoc);
        if (allFeedAdapter == null) {
            allFeedAdapter = new VlayoutItemAllFeedAdapter(context, allFeedModel, VlayoutItemAllFeedAdapter.LEVEL_HTIRD, new LinearLayoutHelper());

            allFeedAdapter.setAllFocusOnListener(this);

            allFeedAdapter.setCount(docCount);

            adapters.add(allFeedAdapter);
            delegateAdapter.setAdapters(adapters);
        } else {
            allFeedAdapter.setCount(docCount);
            allFeedAdapter.notifyDataSetChanged();
            if (filterAdapter != null) {
                filterAdapter.setFilterView(1);
            }
        }

    }

    /**
     * Creates the end footer on first use and appends it after the feed. It shows one row only for
     * short lists of 1 to 4 items: 3 rows gives setCountAndRatio(1, 3), while 0 rows or 5 and more
     * hide it.
     */
    private void genEndLayout(int count) {
        if (mLifeEndAdapter == null) {
            // The footer's view type 4 gets its own pool limit of five.
            viewPool.setMaxRecycledViews(4, 5);
            mLifeEndAdapter = new LifeListEndAdapter(context, new LinearLayoutHelper());
            adapters.add(mLifeEndAdapter);
        }
        if (count < 5 && count > 0) {
            mLifeEndAdapter.setCountAndRatio(1, count);
        } else {
            mLifeEndAdapter.setCountAndRatio(0, 0);
        }
        mLifeEndAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the empty-state row count to 0. The adapter from genNoProductLayout must already exist.
     */
    private void hideNoProductLayout() {
        noProductAdapter.setCount(0);
        noProductAdapter.notifyDataSetChanged();

    }

    /**
     * Applies a quick-chip toggle. Selecting service or coupon goes through selectData, which
     * reloads products itself, and then any key other than admin_set returns, so no second reload
     * happens. Selecting admin_set stores its value and reloads below. Deselecting updates the
     * lists or clears admin_set and always reloads.
     */
    public void modifySeclcetListData(int position, String isClick) {
        if ("1".equals(isClick)) {
            if ("service".equals(quick_screen_list.get(position).key)) {
                selectData(position, mFilterMode.serviceNewTempList, mFilterMode.serviceList, quickServerString, "1");

            }
            if ("coupon".equals(quick_screen_list.get(position).key)) {
                selectData(position, mFilterMode.discountNewTempList, mFilterMode.discountList, quickDiscountString, "2");

            }
            if ("admin_set".equals(quick_screen_list.get(position).key)) {
                admin_set = quick_screen_list.get(position).value;
            } else {
                return;
            }

        } else {
            if ("service".equals(quick_screen_list.get(position).key)) {
                reverseSelectData(position, mFilterMode.serviceNewTempList, mFilterMode.serviceList, quickServerString, "1");
                // Deselecting a service chip also removes its value from the hospital-type
                // selections.
                reverseSelectData(position, mFilterMode.hospital_type_temp_new, mFilterMode.hospital_type, quickHospitalString, "3");

            }
            if ("coupon".equals(quick_screen_list.get(position).key)) {
                reverseSelectData(position, mFilterMode.discountNewTempList, mFilterMode.discountList, quickDiscountString, "2");
            }
            if ("admin_set".equals(quick_screen_list.get(position).key)) {
                admin_set = "";

            }
        }

        onLoading(R.color.transparent);
        getShopData(false);
    }

    /**
     * Marks a chip value as selected in the temp list, the full option list and the quick list,
     * without adding duplicates. It rebuilds the matching query string (type "1" for service,
     * otherwise discount), marks the filter tab as selected and reloads products.
     */
    public void selectData(int position, List<String> fvalue, List<ScreenModel> tvalue, List<String> quickServerString, String type) {
        if (!fvalue.contains(quick_screen_list.get(position).value)) {
            fvalue.add(quick_screen_list.get(position).value);
        }

        for (int i = 0; i < tvalue.size(); i++) {
            if (tvalue.get(i).value.equals(quick_screen_list.get(position).value)) {
                tvalue.get(i).click = true;
            }
        }
        if (!quickServerString.contains(quick_screen_list.get(position).value)) {
            quickServerString.add(quick_screen_list.get(position).value);
            if ("1".equals(type)) {
                // Formats the list as a quoted, comma-joined string. ["1","3"] prints as "[1, 3]";
                // the brackets are cut, each single character standing alone between word
                // boundaries is quoted, and the spaces are dropped, giving "'1','3'". An empty
                // list gives "".
                mServiceString = Pattern.compile("\\b([\\w\\W])\\b").matcher(quickServerString.toString().substring(1, quickServerString.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            } else {
                mDiscountString = Pattern.compile("\\b([\\w\\W])\\b").matcher(quickServerString.toString().substring(1, quickServerString.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            }
        }
        // fvalue always holds the chip value at this point, so the filter tab is always marked.
        if (fvalue.size() > 0) {
            filterAdapter.tvSelected();
        }
        onLoading(R.color.transparent);
        getShopData(false);
    }

    /**
     * Reverse of selectData: removes the value from the three lists, clears its click flag and
     * rebuilds the query string for type "1" service, "2" discount or "3" hospital. It does not
     * reload; modifySeclcetListData does that. The filter tab is unmarked once no service or
     * discount temp values remain.
     */
    public void reverseSelectData(int position, List<String> fvalue, List<ScreenModel> tvalue, List<String> quickServerString, String type) {
        if (fvalue.contains(quick_screen_list.get(position).value)) {
            fvalue.remove(quick_screen_list.get(position).value);
        }
        for (int i = 0; i < tvalue.size(); i++) {
            if (tvalue.get(i).value.equals(quick_screen_list.get(position).value)) {
                tvalue.get(i).click = false;
            }
        }
        if (quickServerString.contains(quick_screen_list.get(position).value)) {
            quickServerString.remove(quick_screen_list.get(position).value);
            if ("1".equals(type)) {
                mServiceString = Pattern.compile("\\b([\\w\\W])\\b").matcher(quickServerString.toString().substring(1, quickServerString.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");

            } else if ("2".equals(type)) {
                mDiscountString = Pattern.compile("\\b([\\w\\W])\\b").matcher(quickServerString.toString().substring(1, quickServerString.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");

            } else if ("3".equals(type)) {
                mHospitalString = Pattern.compile("\\b([\\w\\W])\\b").matcher(quickServerString.toString().substring(1, quickServerString.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            }
        }
        if (mFilterMode.serviceNewTempList.size() < 1 && mFilterMode.discountNewTempList.size() < 1) {
            filterAdapter.tvUnSelected();
        }
    }

    /**
     * Lets the video player consume back first, for example to leave full screen, before the
     * activity closes.
     */
    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Handles the location result requested for sort "15"; the tag check ignores results meant for
     * other pages. Success reloads products, and failure shows a one-button dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationNoDataEvent event) {
        if ("MainpageItemSecondActivity".equals(event.tag)) {
            if (event.success) {//定位成功

                getShopData(false);

            } else {
                AlertDialogCommonUtil.showOneButtonDialogMessage(MainpageItemSecondActivity.this, "定位未开启，请打开GPS定位", "知道了", null, false);
            }
        }
    }


    /**
     * Toggles following the author of the diary row at position, a calendarlist index. Type "2" is
     * sent when the row is already followed and "1" otherwise. A result of "0" counts as success:
     * every diary row by the same author gets the new flag and the feed redraws. Nothing happens
     * when the login check fails.
     */
    @Override
    public void clickAllFocusOn(int position) {
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        if (Tools.isLogin(this)) {
            String type_id;
            type_id = "1".equals(calendarlist.get(position).getFollow()) ? "2" : "1";
            AddFollowUtils.followByType(context, type_id, calendarlist.get(position).getUid(), 0, true, new HttpResponse.Listener<String>() {
                @Override
                public void onResponse(HttpResponse<String> response) {
                    if (response.isSuccess() && response != null) {
                        if ("0".equals(response.result)) {
                            // Computed before the flags change, so it is the opposite of the
                            // current state: "1" becomes "0" and anything else becomes "1".
                            String confirm = "1".equals(calendarlist.get(position).getFollow()) ? "0" : "1";
                            if (response.request instanceof UserFollowUserRequest) {
                                TaskToastMode taskToastMode = ((UserFollowUserRequest) response.request).missionStatus;
                                // The toast text must also be chosen before the loop below flips
                                // the flags.
                                TaskToastUtils.showTaskToast(context, taskToastMode,
                                        "1".equals(calendarlist.get(position).getFollow()) ? getResources().getString(R.string.cancelfollow_msg_succeed) : getResources().getString(R.string.follow_msg_succeed));
                            } else {
                                int showMsg = "1".equals(calendarlist.get(position).getFollow()) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed;
                                ToastUtils.showShortToast(context, showMsg);
                            }
                            for (int i = 0; i < calendarlist.size(); i++) {
                                if (calendarlist.get(position).getUid().equals(calendarlist.get(i).getUid())) {
                                    calendarlist.get(i).setFollow(confirm);
                                }
                            }
                            allFeedAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShortToast(context, R.string.control_fail);
                        }
                    }

                }
            }, null);
        }
    }


    /**
     * Logs a page view on every resume, not only the first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        thisPageStatist();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops all videos when the page leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Clears pending callbacks on Global and drops the EventBus registration before the base
     * teardown.
     */
    @Override
    protected void onDestroy() {
        Global.removeAllCallbacks();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles a cart-count change, which is ignored until initView has found the badge view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShoppCartShowNumEvent event) {
        if (cart_num_tv == null) {
            return;
        }
        setShopCartNum();
    }

    /**
     * Sets the page name, user key and the item and menu ids on the shared builder, then tracks a
     * page view.
     */
    private void thisPageStatist() {
        statisticBuilder.setCurrentPage("item_level_two", LoginDataCenterController.getInstance().userKey).setPageParams("item_id", item_id, "menu1_id", menu1_id, "menu2_id", menu2_id);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
