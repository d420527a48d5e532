/*
 * Builds a scrolling category landing screen from stacked vlayout sections, then pages a product
 * or diary feed beneath a sticky filter row. onCreate reads the intent and may hand off to another
 * screen; otherwise getData's response appends header sections to the shared adapters list in a
 * fixed order. As it does, stickyPosition counts their items and viewPoolIndex hands out
 * recycled-view pool slots. On success getFilterData loads filter options and calls getShopData,
 * whose result flows through genShop into the shared allFeedModel, and genEndLayout finally passes
 * the adapter list to the DelegateAdapter. Filter-row listeners, pull-to-refresh and EventBus
 * events all lead back into getShopData or getFeedData, with shopIndex and diaryIndex as page
 * cursors.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelperEx;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.plugin.LocationNoDataEvent;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.FilterMode;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.ShopModel;
import com.fenberex.component_data.entity.SortFilterModel;
import com.fenberex.component_data.entity.Tofu;
import com.fenberex.component_data.entity.YuehuiFilterModel;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.VlayoutWzProductAdapter;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.module_lifecosmetology.mvp.model.MenuModel;
import com.fenberex.module_lifecosmetology.mvp.ui.activity.LifeCosmetoLogyActivity;
import com.fenberex.module_lifecosmetology.mvp.ui.adapter.LifeItem1Adapter;
import com.fenberex.module_lifecosmetology.mvp.ui.adapter.LifeItem2Adapter;
import com.fenberex.module_lifecosmetology.mvp.ui.adapter.LifeItem3Adapter;
import com.fenberex.module_lifecosmetology.mvp.ui.adapter.LifeItem4Adapter;
import com.fenberex.module_lifecosmetology.mvp.ui.adapter.LifeListEndAdapter;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.shopcart.ShoppCartShowNumEvent;
import com.selvarix.soyoungapp.menuui.project.bean.Doctor;
import com.selvarix.soyoungapp.model.banner.Child;
import com.selvarix.soyoungapp.model.main.AdditionalModel;
import com.selvarix.soyoungapp.model.main.Band;
import com.selvarix.soyoungapp.model.main.ItemLive;
import com.selvarix.soyoungapp.model.main.ItemVideo;
import com.selvarix.soyoungapp.model.main.Item_info;
import com.selvarix.soyoungapp.model.main.MainItemFirstModel;
import com.selvarix.soyoungapp.model.main.MainPageModel;
import com.selvarix.soyoungapp.net.CaseRequest;
import com.selvarix.soyoungapp.net.MainItemShopRequest;
import com.selvarix.soyoungapp.net.YueHuiFilterRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.mainpage.FirstClassPageRequest;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutHomeBannerAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemAllFeedAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemBrandAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemDocAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemFilterAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemFistDiaryAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemFistMenuAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemLiveAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemNoProductAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemSecondFilterAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemToolsAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemVideoAdapter;
import com.selvarix.soyoungapp.ui.main.model.ItemSecondFeedModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.userinfo.bean.Menu1;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under the same path that toActivity builds, so the router can open this screen by
 * path alone.
 */
@Route(path = "/app/main_page_item_first")
public class MainpageItemFirstActivity extends BaseActivity implements VlayoutItemAllFeedAdapter.AllFocusOnListener{

    private static final String TAG = "MainpageItemFirstActivity";
    private SyTextView title_search;
    private VirtualLayoutManager layoutManager;
    private ImageView back;
    /**
     * Top-level menu id from the intent; it is sent with every filter, product and diary request,
     * and two fixed values make onCreate redirect instead of building this page.
     */
    public String menu1_id = "0";
    private String channel_id;
    private String menu_type;
    private String project_index;
    /**
     * Status bar height in pixels; it sizes the top spacer view and feeds the sticky filter row's
     * offset in genFilter.
     */
    private int mStatusHeight;
    private RelativeLayout shopping_rl;
    private ImageView shopping_tv;
    private SyTextView cart_num_tv;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private RecyclerView.RecycledViewPool viewPool;
    private DelegateAdapter delegateAdapter;
    /**
     * Section adapters in on-screen order. Nothing appears until genEndLayout or genFeed passes
     * this list to delegateAdapter, so adapters added before then only become visible at that
     * point.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private LinearLayout loadView;
    private ShopModel shopModel;
    /**
     * Kept as a field so scroll-state changes can start and stop its animation and onDestroy can
     * release it.
     */
    VlayoutItemLiveAdapter liveAdapter;
    /**
     * Products gathered across pages; getShopData clears it only when the response is for page 0,
     * so later pages append.
     */
    private List<ProductInfo> shoplist = new ArrayList<>();
    /**
     * Diaries gathered across pages; clickAllFocusOn indexes into it by the tapped feed position.
     */
    private List<DiaryListModelNew> calendarlist = new ArrayList<>();
    /**
     * One feed adapter shared by both tabs. genShop or genFeed creates it lazily, and
     * allFeedModel.type selects which list it shows (1 products, 2 diaries) together with
     * setCount.
     */
    private VlayoutItemAllFeedAdapter allFeedAdapter=null;
    private MainPageModel diaryModel;
    /**
     * Zero-based page cursor for diary requests; refreshData resets it on pull-to-refresh and
     * advances it on load-more.
     */
    private int diaryIndex = 0;
    private PopupWindow mPopup;
    private VlayoutItemFilterAdapter filterAdapter;
    private String cityName ="";
    /**
     * Holds both the product list and the diary list, so switching tabs can redraw cached data
     * without a new request.
     */
    private ItemSecondFeedModel allFeedModel = new ItemSecondFeedModel();
    private List<String> serviceNewList = new ArrayList<>();
    private List<String> groupNewList = new ArrayList<>();
    private List<String> brandNewList = new ArrayList<>();
    private boolean isFilterClick = false;
    private boolean locationGet = false;
    private  boolean iconcity=false;
    public int level;

    private LinearLayout top_view_ll;
    private String admin_set;
    private String mHospitalString;
    private String mServiceString;
    private String mDiscountString;
    private String mBrandString;
    private String mGroupString;
    private String mMinprice;
    private String mMaxprice;
    private String mTypecon;
    private String mAdPos = "";
    private int has_more_shangcheng = 0;
    /**
     * Sort value sent with product and diary requests; the sort filter listener replaces it.
     */
    private String sort = "0";
    private String mTag = "0";
    /**
     * A value of 1 means the last response for that tab reported more pages; refreshData stops
     * paging once it becomes 0.
     */
    private int shopHasMore = 1, diaryHasMore = 1;
    /**
     * mProperTy holds the selected property values joined with commas, built in the text filter
     * listener.
     */
    private String mOrder = "", mProperTy = "", mIconType;
    /**
     * Quick filter chips from the first filter response; modifySeclcetListData and its helpers
     * look entries up by chip position.
     */
    private List<ScreenModel> quick_screen_list = new ArrayList<>();
    private YuehuiFilterModel yuehuiFilterModel;
    private List<String> quickHospitalString = new ArrayList<>();
    private List<String> quickServerString = new ArrayList<>();
    private List<String> quickDiscountString = new ArrayList<>();
    /**
     * Filter state shared with the filter adapter; the text filter listener swaps in the adapter's
     * copy, and getFilterData refills its option lists.
     */
    private FilterMode mFilterMode=new FilterMode();
    private View topStatusBarView;
    private boolean isShowScreenPop = false;
    private boolean isShowMenuPop = false;
    /**
     * Count of items placed above the sticky filter row, which makes it the filter row's adapter
     * position. Each header gen* method adds its item count, so genFilter must run after all of
     * them.
     */
    private int stickyPosition = 0;
    /**
     * tabPositon and currentPosition are both set on tab click: 0 means the product tab and 1 the
     * diary tab.
     */
    private int tabPositon = 0;
    private int currentPosition = 0;
    private ImmersionBar mImmersionBar;

    /**
     * Opens this screen through the router. project_index is one-based, so position 0 is sent as
     * "1", which later shows up in event names such as home.project1.feed.
     */
    public static void toActivity(Context context, String channel_id, String menu1_id, String menu_type, int position) {
        new Router("/app/main_page_item_first").build().
                withString("channel_id", channel_id).
                withString("menu1_id", menu1_id).
                withString("menu_type", menu_type).
                withString("project_index", String.valueOf(position + 1)).
                navigation(context);
    }

    /**
     * Reports the refresh layout's id to the base class as this screen's content id.
     */
    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }


    /**
     * Business-circle selection sent with product requests; the circle listener sets these four,
     * and a city change clears them.
     */
    private String mDist;
    private String mCircleId;
    private String mAllId;
    private String mDistrict2;

    /**
     * Last menu section adapter built by genMenu; it is only added to the list when a layout
     * branch produced it.
     */
    private DelegateAdapter.Adapter menuAdapter;
    private String mIcon_id;
    private static int FLITER_TYPE = 1;
    /**
     * These three lists are handed to the filter adapter once, when it is created. getFilterData
     * clears and refills them in place, so the adapter sees new options through the same
     * references.
     */
    final List<SortFilterModel> item1List = new ArrayList<>();
    final List<Menu1FilerModel> projList = new ArrayList<>();
    final List<ProvinceListModel> cityList = new ArrayList<>();
    public String menu2_id = "";
    public String item_id = "";
    public  String district_id= "";

    int range = 20;


    List<MenuModel> menu = new ArrayList<>();

    int diaryCount=0;

    /**
     * Next view-type slot whose pool size a section sets. Each section claims one slot; genMenu
     * claims a second one when a menu layout matches.
     */
    int viewPoolIndex = 0;
    int shopCount = 0;

    /**
     * First visible item position recorded per tab in onScrolled: shopPosition on the product tab,
     * diaryPosition on the diary tab.
     */
    int shopPosition = 0;
    int diaryPosition = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the redirect checks keeps it paired with the unregister in onDestroy,
        // which also runs when the page finishes early.
        EventBus.getDefault().register(this);
        setContentView(R.layout.mainpage_item_first_activity);
        // The intent must be read first because the redirect checks below compare menu1_id.
        getIntentData();
        // This fixed menu id is sent to a separate route. Finishing and returning skips initView
        // and getData, so no view or request work is done here.
        if("2000000000".equals(menu1_id)){
            new Router("/app/tooth_main").build().withString("channel_id",channel_id).navigation(context);
            this.finish();
            return;
        }
        // A second fixed id opens LifeCosmetoLogyActivity with the same channel and likewise ends
        // this page.
        if("2147483640".equals(menu1_id)){
            LifeCosmetoLogyActivity.launch(context,"",channel_id);
            this.finish();
            return;
        }
        // A district the user picked takes priority; an empty selection falls back to the district
        // found by location.
        district_id = !TextUtils.isEmpty(LocationHelper.getInstance().selectedDistrictId) ? LocationHelper.getInstance().selectedDistrictId : LocationHelper.getInstance().locationDistrictId;

        // Views and listeners must exist before getData, because its callbacks write to them.
        initView();
        getData();
    }


    @Override
    public void setStatusBar() {
        // Dark status-bar text; the bar instance is kept so onDestroy can destroy it.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
    }

    private void getIntentData() {
        channel_id = getIntent().getStringExtra("channel_id");
        menu1_id = getIntent().getStringExtra("menu1_id");
        project_index = getIntent().getStringExtra("project_index");
        menu_type = getIntent().getStringExtra("menu_type");
    }



    private void initView() {
        mStatusHeight = SystemUtils.getStatusBarHeight(MainpageItemFirstActivity.this);
        shopping_rl = findViewById(R.id.rlShopCart);
        cart_num_tv = findViewById(R.id.cartNum);
        shopping_tv = findViewById(R.id.shopping_tv);
        // A tap on the cart only logs and navigates when Tools.isLogin returns true.
        shopping_rl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (Tools.isLogin((Activity) context)) {
                    statisticBuilder.setFromAction("korea:cart").setFlag("1").setExtParams();
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    new Router("/app/shopping_cart").build().navigation(context);
                }
            }
        });
        setShopCartNum();

        recyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        loadView = findViewById(R.id.loading);
        top_view_ll = findViewById(R.id.top_view_ll);
        topStatusBarView = findViewById(R.id.top_view);
        // On KitKat and later the spacer view at the top is set to the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topStatusBarView.getLayoutParams();
            layoutParams.height = mStatusHeight;
        }
        back = findViewById(R.id.back);
        title_search = findViewById(R.id.title_search);
        // The title bar and spacer start fully transparent; onScrolled fades them in as the list
        // moves.
        top_view_ll.getBackground().mutate().setAlpha(0);
        topStatusBarView.getBackground().mutate().setAlpha(0);

        back.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        // The loading view doubles as a retry button and reruns the whole header load.
        loadView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                getData();
            }
        });

        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While idle, Glide requests and the live animation resume; during any drag or
                // fling both are paused to keep scrolling light. Glide failures are only printed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (liveAdapter != null)
                        liveAdapter.startAnimation();
                    try {
                        if (context != null) {
                            Glide.with(context).resumeRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (liveAdapter != null)
                        liveAdapter.stopAnimation();
                    try {
                        if (context != null) {
                            Glide.with(context).pauseRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Alpha grows linearly over the first 400px of scroll. For example, an offset of
                // 100 gives 100*255/400 = 63.75, cast to 63; from 400 on it stays at 255.
                if (layoutManager.getOffsetToStart() <= 400) { //判断滚动距离
                    //设置recyclerview滚动的距离 与标题栏背景色的透明度渐变
                    float scale = (float) layoutManager.getOffsetToStart() * 255 / 400;
                    top_view_ll.getBackground().mutate().setAlpha((int) scale);
                    topStatusBarView.getBackground().mutate().setAlpha((int) scale);
                } else {
                    top_view_ll.getBackground().mutate().setAlpha(255);
                    topStatusBarView.getBackground().mutate().setAlpha(255);
                }
                // Icons switch from the white set to the dark set once the offset passes 200px,
                // halfway through the fade.
                if (layoutManager.getOffsetToStart() <= 200) { //判断滚动距离
                    back.setImageResource(R.drawable.top_white_b);
                    shopping_tv.setImageResource(R.drawable.shopping_cart_icon_white);
                    title_search.setBackgroundResource(R.drawable.corner_search_white);
                } else {
                    back.setImageResource(R.drawable.top_back_b);
                    shopping_tv.setImageResource(R.drawable.top_cart_b_small);
                    title_search.setBackgroundResource(R.drawable.corner_search);
                }
                // Setting a background resource can replace a view's padding, so the 5dp left
                // padding is put back after every swap.
                title_search.setPadding(SystemUtils.dp2px(context, 5), 0, 0, 0);

                // Remembers the top item per tab so each tab keeps its own scroll mark.
                if(tabPositon == 0){
                    shopPosition = layoutManager.findFirstVisibleItemPosition();
                }else{
                    diaryPosition = layoutManager.findFirstVisibleItemPosition();
                }
            }
        });
        // One shared pool, so the per-section caps set by the gen* methods all apply to the same
        // RecyclerView.
        viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Prefetches up to 14 items ahead while scrolling.
        layoutManager.setInitialPrefetchItemCount(14);

        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);
        // Load-more pages the current tab. Pull-to-refresh also resets is_back and logs a fresh
        // page view before reloading page 0.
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

    }

    /**
     * Pages whichever tab currentPosition names. A refresh restarts at page 0; a load-more
     * advances one page only while that tab's hasMore flag is 1, and otherwise returns without a
     * request. For example, with shopHasMore 1 and shopIndex 2 a load-more asks for page 3. Any
     * other tab value does nothing.
     */
    private void refreshData(boolean isRefresh) {
        switch (currentPosition) {
            case 0:
                if (isRefresh) {
                    shopIndex = 0;
                } else if (shopHasMore == 1) {
                    shopIndex += 1;
                } else {
                    return;
                }
                getShopData(false);
                break;
            case 1:
                if (isRefresh) {
                    diaryIndex = 0;
                } else if (diaryHasMore == 1) {
                    diaryIndex += 1;
                } else {
                    return;
                }
                getFeedData(false);
                break;
        }
    }


    /**
     * Loads the header model. On success it builds every header section and then starts the
     * filter-then-products chain; on failure it shows a toast and the retry view.
     */
    private void getData() {
        onLoading(R.color.transparent);
        sendRequest(new FirstClassPageRequest(menu_type, channel_id, new HttpResponse.Listener<MainItemFirstModel>() {
            @Override
            public void onResponse(HttpResponse<MainItemFirstModel> response) {
                // Ends any pending load-more animation before the response is inspected.
                mRefreshLayout.finishLoadMore();
                if (response != null && response.isSuccess()) {
                    final MainItemFirstModel model = response.result;
                    if (model != null) {
                        if (!TextUtils.isEmpty(model.keyword))
                            title_search.setText(model.keyword);
                        // The search click reads the keyword from this response's model, not from
                        // the title text.
                        title_search.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                //跳转到搜索页面
                                TongJiUtils.onEvent("home.project.search");
                                statisticBuilder.setFromAction("item_level_one:search").setFromActionNum("").setFlag("1");
                                FenberexStatistic.getInstance().track(statisticBuilder.build());
                                new Router("/app/search_main").build().withInt("default_position", 0).withString("homesearchwords", model.keyword).navigation(context);
                            }
                        });

                        // The field is replaced because genMenu reads menu rather than a
                        // parameter.
                        menu.clear();
                        menu.addAll(model.menu);

                        // Call order is screen order. Each call appends its adapter and adds its
                        // items to stickyPosition before genFilter places the sticky row, and
                        // genNoProductLayout comes last among the fixed sections.
                        genBanner(model.banner);
                        genMenu(model.keyword, model.menu_type);
                        genTools(model.additional, model.menu_info, model.item_info);
                        genBrands(model.brand, model.menu_info, model.item_info);
                        genTufo(model.pgc);
                        genLive(model.live, model.item_info, model.menu_info, model.pgc);

                        // The video section is told whether a diary group section follows it.
                        if (model.group != null && model.group.size() > 0) {
                            genVideo(model.video, model.item_info, model.menu_info, true);
                        } else {
                            genVideo(model.video, model.item_info, model.menu_info, false);
                        }
                        genDiary(model.group);
                        genDoc(model.doctor, model.menu_info);
                        genFilter();
                        genNoProductLayout();

                        // Called last, so the product feed is requested only after the header
                        // sections exist.
                        getFilterData();

                    }

                } else {
                    ToastUtils.showResToast(context, R.string.net_weak);
                    loadView.setVisibility(View.VISIBLE);
                }
            }
        }));
    }
    /**
     * Only a non-empty banner list adds a section. It counts as a single item above the filter
     * row, and its pool keeps one view.
     */
    private void genBanner(List<Child> banner_list) {
        if (null != banner_list && banner_list.size() > 0) {
            viewPool.setMaxRecycledViews(viewPoolIndex++, 1);
            VlayoutHomeBannerAdapter bannerAdapter = new VlayoutHomeBannerAdapter(context, new LinearLayoutHelper(), banner_list);
            adapters.add(bannerAdapter);
            stickyPosition++;
        }
    }

    /**
     * Chooses the menu layout from type_menu and menu size. Types 2, 1 and 3 need at least 16, 13
     * and 13 entries and render the whole menu as one linear item. Type 4 needs 12 and type 0 any
     * count; these lay out one grid cell per entry. If nothing matches, no menu section is added.
     */
    private void genMenu(String title, String type_menu) {
        if (null != menu && menu.size() > 0) {
            viewPool.setMaxRecycledViews(viewPoolIndex++, 5);
            DelegateAdapter.Adapter adapter = null;
            // A single linear item holds the whole menu, so stickyPosition grows by one.
            if ("2".equals(type_menu) && menu.size() >= 16) {
                stickyPosition ++;
                LinearLayoutHelper layoutHelper2 = new LinearLayoutHelper();
                adapter = new LifeItem2Adapter(context, layoutHelper2, menu);
                menuAdapter = adapter;
                viewPool.setMaxRecycledViews(viewPoolIndex++, 1);
            } else if ("1".equals(type_menu) && menu.size() >= 13) {
                stickyPosition ++;
                LinearLayoutHelper layoutHelper4 = new LinearLayoutHelper();
                adapter = new LifeItem1Adapter(context, layoutHelper4, menu, "type_normal");
                menuAdapter = adapter;
                viewPool.setMaxRecycledViews(viewPoolIndex++, 1);
            }else if("3".equals(type_menu) && menu.size() >= 13){
                stickyPosition ++;
                LinearLayoutHelper layoutHelper3 = new LinearLayoutHelper();
                adapter = new LifeItem3Adapter(context, layoutHelper3, menu);
                menuAdapter = adapter;
                viewPool.setMaxRecycledViews(viewPoolIndex++, 1);
            }else if("4".equals(type_menu) && menu.size() >= 12){
                // In a grid every menu entry is its own item, so stickyPosition grows by the entry
                // count, for example 12 for a 12-entry menu.
                stickyPosition += menu.size();
                GridLayoutHelper gridLayoutHelper4 = new GridLayoutHelper(4);
                gridLayoutHelper4.setHGap(SystemUtils.dp2px(context, 16));
                gridLayoutHelper4.setVGap(SystemUtils.dp2px(context, 10));
                final int pad10 = SystemUtils.dp2px(context, 10);

                gridLayoutHelper4.setPadding(pad10, pad10, pad10, SystemUtils.dp2px(context, 4));
                gridLayoutHelper4.setBgColor(context.getResources().getColor(R.color.white));
                viewPool.setMaxRecycledViews(viewPoolIndex++, 12);
                adapter = new LifeItem4Adapter(context, gridLayoutHelper4, menu, "", "NORMAL");
                menuAdapter = adapter;
            }  else if ("0".equals(type_menu)) {
                stickyPosition += menu.size();
                GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
                gridLayoutHelper.setAutoExpand(false);
                gridLayoutHelper.setGap(SystemUtils.dp2px(context, 5));
                gridLayoutHelper.setPadding(SystemUtils.dp2px(context, 10), SystemUtils.dp2px(context, 10), SystemUtils.dp2px(context, 10), 0);
                gridLayoutHelper.setBgColor(getResources().getColor(R.color.white));
                // 35dp covers two 10dp side paddings plus three 5dp gaps. On a 1080px display at
                // density 3, (1080-105)/4 = 243px wide and 243*52/85 = 148px high.
                int ivMenuWidth = (SystemUtils.getDisplayWidth(context) - SystemUtils.dp2px(context, 35)) / 4;
                int ivMenuHeight = ivMenuWidth * 52 / 85;
                List<MenuModel> menuList = new ArrayList<>();
                // The type 0 adapter gets its own copy of the menu list.
                menuList.addAll(menu);

                menuAdapter = new VlayoutItemFistMenuAdapter(context, ivMenuWidth, ivMenuHeight, project_index, gridLayoutHelper, menuList, title);
                viewPool.setMaxRecycledViews(viewPoolIndex++, menu.size());
            }
            if (null != menuAdapter) {
                adapters.add(menuAdapter);
            }
        }
    }

    /**
     * Builds the sticky filter row and wires all of its listeners on the first call; later calls
     * only push the current circle list into the existing adapter.
     */
    private void genFilter() {
        viewPool.setMaxRecycledViews(viewPoolIndex++, 1);
        StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();

        //设置吸附view 的悬停高度
        stickyLayoutHelper.setOffset(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? (mStatusHeight + this.getResources().getDimensionPixelOffset(R.dimen.d_40)) : SystemUtils.dp2px(context, 44));
        if (null == filterAdapter) {
            filterAdapter = new VlayoutItemFilterAdapter(context, mFilterMode, "MainpageItemFirstActivity",  sort, item1List,  district_id,  quick_screen_list,
                    cityList,  mCircleList, stickyLayoutHelper);
            filterAdapter.setOnExpandListener(new VlayoutItemFilterAdapter.OnExpandListener() {
                @Override
                public void expand() {
                    // Scrolls only when the filter row is not already past the top (first fully
                    // visible item at most stickyPosition+1), then pins the row 65dp from the top
                    // so the expanded panel has room.
                    int findFirstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if(findFirstCompletelyVisibleItemPosition > stickyPosition +1) return;
                    layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dp2px(context, 65));
                }
            });
            filterAdapter.setOnClickTabListener(new VlayoutItemFilterAdapter.OnClickTabListener() {
                @Override
                public void clickTab(int position) {
                    // Switching tabs shows the loading state and resets load-more from that tab's
                    // own hasMore flag.
                    onLoading(R.color.transparent);
                    currentPosition = position;
                    tabPositon = position;
                    if (position == 0) {
                        mRefreshLayout.setNoMoreData(shopHasMore == 0);
                        mRefreshLayout.setEnableLoadMore(shopHasMore != 0);
                        TongJiUtils.onEvent("home.project" + project_index + ".tabgoods");
                        statisticBuilder.setFlag("0").setFromAction("item_level_one:product_tab").setExtParams();
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        // Cached products are redrawn right away by restoring shopCount and type
                        // 1; with no cache, products are fetched instead.
                        if (allFeedModel.productInfoList != null && allFeedModel.productInfoList.size() > 0) {

                            allFeedAdapter.setCount(shopCount);
                            allFeedModel.type = 1;
                            allFeedAdapter.notifyDataSetChanged();
                            if (filterAdapter != null){
                                filterAdapter.setFilterView(0);
                            }
                            refreshEndLayout(shopCount);
                            // A product tab with no items shows the empty layout.
                            if(shopCount == 0){
                                showNoProductLayout();
                            }
                            recyclerViewScroll();
                        } else {
                            // Returns before onLoadingSucc, because the request's response ends
                            // the loading state itself.
                            getShopData(true);
                            return;
                        }

                    } else {
                        mRefreshLayout.setNoMoreData(diaryHasMore == 0);
                        mRefreshLayout.setEnableLoadMore(diaryHasMore != 0);
                        TongJiUtils.onEvent("home.project" + project_index + ".tabdairy");
                        statisticBuilder.setFlag("0").setFromAction("item_level_one:diary_tab").setExtParams();
                        FenberexStatistic.getInstance().track(statisticBuilder.build());

                        // The empty-product layout never applies to the diary tab.
                        hideNoProductLayout();
                        // Cached diaries are redrawn with diaryCount and type 2; with no cache,
                        // the first diary page is fetched.
                        if (allFeedModel.diaryList != null && allFeedModel.diaryList.size() > 0) {
                            allFeedAdapter.setCount(diaryCount);
                            refreshEndLayout(diaryCount);
                            allFeedModel.type = 2;
                            allFeedAdapter.notifyDataSetChanged();
                            if (filterAdapter != null) {
                                filterAdapter.setFilterView(1);
                            }
                            recyclerViewScroll();
                        } else {
                            getFeedData(true);
                            return;
                        }
                    }

                    onLoadingSucc();
                }
            });
            filterAdapter.setOnCityFilterListener(new VlayoutItemFilterAdapter.OnCityFilterListener() {
                @Override
                public void clickFilter(String dis_id) {
                    // A new city restarts paging at page 0.
                    shopIndex = 0;
                    district_id = dis_id;
                    mDist = "";//商圈切换之后需要重新赋值
                    mCircleId = "";
                    mAllId = "";
                    mDistrict2 = "";
                    // Refetches filter options for the new district. Its response refreshes the
                    // circle list and then reloads products, so no direct shop request is made
                    // here.
                    getFilterData();
                    layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dp2px(context, 65));
                }
            });

            filterAdapter.setOnSortFilterListener(new VlayoutItemFilterAdapter.OnSortFilterListener() {
                @Override
                public void clickFilter(String sortVaule) {
                    // A sort change restarts paging at page 0.
                    shopIndex = 0;
                    sort = sortVaule;

                    // Sort value 15 starts a location lookup first. Products are reloaded when the
                    // matching LocationNoDataEvent arrives, and a failed lookup shows a GPS dialog
                    // instead.
                    if("15".equals(sortVaule)){
                        LocationHelper.getInstance().startLocation(Global.getContext(), new LocationNoDataEvent("MainpageItemFirstActivity"));
                    }else{
                        getShopData(false);
                    }

                }

            });
            filterAdapter.setOnTvFilterListener(new VlayoutItemFilterAdapter.OnTvFilterListener() {
                @Override
                public void clickFilter(FilterMode filterModel) {
                    // Adopts the filter adapter's state, copies every filter string into the
                    // request fields, and restarts paging at page 0.
                    shopIndex = 0;
                    mFilterMode=filterModel;
                    mHospitalString = mFilterMode.mHospitalString;
                    mServiceString = mFilterMode.mServiceString;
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
                    // Property values are joined with commas and no trailing separator, for
                    // example ["a","b"] becomes "a,b"; an empty list gives "".
                    StringBuffer stringBuffer = new StringBuffer();
                    if (mFilterMode != null && mFilterMode.propertyNewList != null && mFilterMode.propertyNewList.size() > 0) {
                        for (int i = 0; i < mFilterMode.propertyNewList.size(); i++) {
                            if (i != 0) {
                                stringBuffer.append(",");
                            }
                            stringBuffer.append(mFilterMode.propertyNewList.get(i));
                        }
                    }
                    mProperTy = stringBuffer.toString();
                    // Quick chips are marked clicked when their value appears in the chosen
                    // service, discount or hospital-type lists, so chip highlights follow the full
                    // filter panel.
                    for (int i = 0; i < quick_screen_list.size(); i++) {
                        if (mFilterMode.serviceNewList.contains(quick_screen_list.get(i).value) || mFilterMode.discountNewList.contains(quick_screen_list.get(i).value) ||
                                mFilterMode.hospital_type_new.contains(quick_screen_list.get(i).value)) {
                            quick_screen_list.get(i).click = true;
                        } else {
                            quick_screen_list.get(i).click = false;
                        }
                    }
                    getShopData(false);
                }
            });

            filterAdapter.setOnScreenFilterListener(new VlayoutItemFilterAdapter.OnScreenFilterListener() {
                @Override
                public void setBlackBg(int posotion) {
                    // A black background means the chip was turned off ("0"); a red background
                    // means it was turned on ("1"). Either way the list scrolls back to the filter
                    // row.
                    modifySeclcetListData(posotion, "0");
                    layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dp2px(context, 65));
                }

                @Override
                public void setRedBg(int posotion) {
                    modifySeclcetListData(posotion, "1");
                    layoutManager.scrollToPositionWithOffset(stickyPosition, SystemUtils.dp2px(context, 65));
                }
            });
            filterAdapter.setOnCircleFilterListener(new VlayoutItemSecondFilterAdapter.OnCircleListener() {
                @Override
                public void circleFilter(String id, String allId, String dist, String circleId, String district2) {
                    // A business-circle pick stores all four circle ids and reloads products from
                    // page 0.
                    mDist = dist;
                    mCircleId = circleId;
                    mAllId = allId;
                    mDistrict2 = district2;
                    shopIndex = 0;
                    getShopData(false);
                }
            });
            adapters.add(filterAdapter);
        } else {
            // Later header loads reuse the existing filter row and only refresh its circle data.
            filterAdapter.resetCircleData(mCircleList);
        }
    }

    /**
     * Always adds a one-item brand section, even when the brand list is empty. The title uses the
     * menu name, or the item tag name when the menu name is empty.
     */
    private void genBrands(List<Band> brand, Menu1 menu_info, Item_info item_info) {
        stickyPosition += 1;
        viewPool.setMaxRecycledViews(viewPoolIndex++, 1);
        String groupTitle = TextUtils.isEmpty(menu_info.getName()) ? item_info.tag_name : menu_info.getName();
        VlayoutItemBrandAdapter brandAdapter = new VlayoutItemBrandAdapter(context, brand, menu_info.getMenu1_id(), menu_info.menu2_id, groupTitle, project_index, new LinearLayoutHelper());
        adapters.add(brandAdapter);

    }


    /**
     * Always adds a one-item tools section, titled the same way as the brand section.
     */
    private void genTools(AdditionalModel additional, Menu1 menu_info, Item_info item_info) {
        stickyPosition += 1;
        viewPool.setMaxRecycledViews(viewPoolIndex++, 1);
        String groupTitle = TextUtils.isEmpty(menu_info.getName()) ? item_info.tag_name : menu_info.getName();

        VlayoutItemToolsAdapter toolsAdapter = new VlayoutItemToolsAdapter(context, additional, menu_info.getMenu1_id(),
                menu_info.menu2_id, groupTitle, item_info.tag_id, project_index, new LinearLayoutHelper());
        adapters.add(toolsAdapter);

    }


    /**
     * Always adds a one-item live section; its top margin is added only when no image block
     * section sits above it.
     */
    private void genLive(ItemLive lives, Item_info item_info, Menu1 menu1, List<Tofu> pgc) {
        stickyPosition += 1;
        viewPool.setMaxRecycledViews(viewPoolIndex++, 1);
        LinearLayoutHelper helper = new LinearLayoutHelper();
        if(pgc ==null || pgc.size() ==0 ) {
            helper.setMarginTop(SystemUtils.dp2px(context, 5));
        }
        liveAdapter = new VlayoutItemLiveAdapter(context, lives, item_info.tag_name, menu1.getMenu1_id(), project_index, helper);
        adapters.add(liveAdapter);

    }


    /**
     * Adds one vlayout section per image block, picked by its tile count (1, 3, 4 or 5). Blocks
     * with any other count are skipped and add nothing to stickyPosition. The first block gets a
     * 10dp top margin and the last a 10dp bottom margin.
     */
    private void genTufo(List<Tofu> pgc) {
        if (null != pgc && pgc.size() > 0) {

            // The large left tile is 40% of screen width, with height 1.1333333 times that width.
            // On a 1080px screen that is 432 by 489.
            final int subWidth02 = (int) (Tools.getScreenWidth((Activity) context) * 0.4f);
            final int subHeight = (int) (subWidth02 * 1.1333333f);
            FrameLayout.LayoutParams subLayoutParams = new FrameLayout.LayoutParams(subWidth02, subHeight);

            for (int i = 0; i < pgc.size(); i++) {
                //single item
                if (null != pgc.get(i).tofu_list && pgc.get(i).tofu_list.size() == 1) {
                    // A one-tile block spans the full width, with height scaled from the tile
                    // image's own size.
                    viewPool.setMaxRecycledViews(viewPoolIndex++, 10);
                    float imgWidth = 375f;
                    float imgHeight = 170f;
                    try {
                        // If reading the image size throws, the 375x170 defaults remain.
                        imgWidth = pgc.get(i).tofu_list.get(0).img.getW();
                        imgHeight = pgc.get(i).tofu_list.get(0).img.getH();
                    }catch (Exception e){}
                    // For example, the defaults give 170/375 = 0.4533, so a 1080px screen gets an
                    // image 489px tall.
                    float scale1 = imgHeight / imgWidth;
                    stickyPosition ++;
                    final int screenWidth = Tools.getScreenWidth((Activity) context);
                    final int imageHeight = (int) (screenWidth * scale1);
                    FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(screenWidth, imageHeight);

                    OnePlusNLayoutHelper onePlusNLayoutHelper = new OnePlusNLayoutHelper(1);
                    if (i == pgc.size() - 1) {
                        onePlusNLayoutHelper.setMarginBottom(SystemUtils.dp2px(context, 10));
                    }
                    if(i == 0){
                        onePlusNLayoutHelper.setMarginTop(SystemUtils.dp2px(context, 10));
                    }
                    VlayoutWzProductAdapter imgOnePlusNItemAdapter = new VlayoutWzProductAdapter(context, onePlusNLayoutHelper, imageLayoutParams, imageLayoutParams,
                            null, String.valueOf(i + 1), project_index, pgc.get(i).tofu_list);
                    adapters.add(imgOnePlusNItemAdapter);

                }

                //three items
                else if (null != pgc.get(i).tofu_list && pgc.get(i).tofu_list.size() == 3) {
                    // Three tiles: the left tile uses the shared 40% size and the right tiles are
                    // 60% wide.
                    viewPool.setMaxRecycledViews(viewPoolIndex++, 10);
                    stickyPosition += 3;
                    final int subWidth2 = (int) (Tools.getScreenWidth((Activity) context) * 0.6f);
                    final int subHeight2 = (int) (subWidth2 * 0.37777779f);
                    FrameLayout.LayoutParams subLayoutParams02_2 = new FrameLayout.LayoutParams(subWidth2, subHeight2);

                    OnePlusNLayoutHelper onePlusNLayoutHelper = new OnePlusNLayoutHelper(3);
                    if (i == 0) {
                        onePlusNLayoutHelper.setMarginTop(SystemUtils.dp2px(context, 10));
                    }
                    if (i == pgc.size() - 1) {
                        onePlusNLayoutHelper.setMarginBottom(SystemUtils.dp2px(context, 10));
                    }
                    // The left column's weight is its share of the width in percent. On 1080px,
                    // 432*100/(648+432) = 40.
                    float weightSum = ( (float) subWidth02 * 100) / (subWidth2 + subWidth02);
                    onePlusNLayoutHelper.setColWeights(new float[]{weightSum});
                    VlayoutWzProductAdapter onePlusNBoxAdapter = new VlayoutWzProductAdapter(context, onePlusNLayoutHelper, subLayoutParams, subLayoutParams02_2,
                            null, String.valueOf(i + 1), project_index, pgc.get(i).tofu_list);
                    adapters.add(onePlusNBoxAdapter);
                }
                //four items
                else if (null != pgc.get(i).tofu_list && pgc.get(i).tofu_list.size() == 4) {
                    // Four tiles: like the three-tile case, but the third size passed is half the
                    // right-tile width.
                    viewPool.setMaxRecycledViews(viewPoolIndex++, 10);
                    stickyPosition += 4;
                    final int subWidth2 = (int) (Tools.getScreenWidth((Activity) context) * 0.6f);
                    final int subHeight2 = (int) (subWidth2 * 0.37777779f);
                    FrameLayout.LayoutParams subLayoutParams02_2 = new FrameLayout.LayoutParams(subWidth2, subHeight2);
                    FrameLayout.LayoutParams subLayoutParams02_3 = new FrameLayout.LayoutParams(subWidth2 / 2, subHeight2);

                    OnePlusNLayoutHelper onePlusNLayoutHelper = new OnePlusNLayoutHelper(4);
                    if (i == 0) {
                        onePlusNLayoutHelper.setMarginTop(SystemUtils.dp2px(context, 10));
                    }
                    if (i == pgc.size() - 1) {
                        onePlusNLayoutHelper.setMarginBottom(SystemUtils.dp2px(context, 10));
                    }
                    float weightSum = ( (float) subWidth02 * 100) / (subWidth2 + subWidth02);
                    onePlusNLayoutHelper.setColWeights(new float[]{weightSum});
                    VlayoutWzProductAdapter onePlusNBoxAdapter = new VlayoutWzProductAdapter(context, onePlusNLayoutHelper, subLayoutParams, subLayoutParams02_2,
                            subLayoutParams02_3, String.valueOf(i + 1), project_index, pgc.get(i).tofu_list);
                    adapters.add(onePlusNBoxAdapter);

                }
                //five items
                else if (null != pgc.get(i).tofu_list && pgc.get(i).tofu_list.size() == 5) {

                    // Five tiles use the extended helper with three column weights.
                    viewPool.setMaxRecycledViews(viewPoolIndex++, 10);
                    stickyPosition += 5;
                    final int subWidth2 = (int) (Tools.getScreenWidth((Activity) context) * 0.32666665f);
                    final int subHeight2 = (int) (subWidth2 * 0.6938776f);
                    FrameLayout.LayoutParams subLayoutParams02_2 = new FrameLayout.LayoutParams(subWidth2, subHeight2);

                    OnePlusNLayoutHelperEx onePlusNLayoutHelper = new OnePlusNLayoutHelperEx(5);
                    if (i == 0) {
                        onePlusNLayoutHelper.setMarginTop(SystemUtils.dp2px(context, 10));
                    }
                    if (i == pgc.size() - 1) {
                        onePlusNLayoutHelper.setMarginBottom(SystemUtils.dp2px(context, 10));
                    }
                    // On 1080px the right tiles are 352px wide. The weights are 43200/1136 ≈ 38.0
                    // for the left column and 35200/1136 ≈ 31.0 for each right column, summing to
                    // about 100.
                    float weightSum0 = ( (float) subWidth02 * 100) / (subWidth2 * 2 + subWidth02);
                    float weightSum1 = ((float) subWidth2 * 100) / (subWidth2 * 2 + subWidth02);
                    onePlusNLayoutHelper.setColWeights(new float[]{weightSum0, weightSum1, weightSum1});
                    VlayoutWzProductAdapter onePlusNBoxAdapter = new VlayoutWzProductAdapter(context, onePlusNLayoutHelper, subLayoutParams, subLayoutParams02_2,
                            subLayoutParams02_2, String.valueOf(i + 1), project_index, pgc.get(i).tofu_list);
                    adapters.add(onePlusNBoxAdapter);
                }
            }
        }
    }

    /**
     * Always adds a one-item video section.
     */
    private void genVideo(ItemVideo video, Item_info item_info, Menu1 menu1, boolean is_show_diary) {
        stickyPosition += 1;
        viewPool.setMaxRecycledViews(viewPoolIndex++, 1);
        VlayoutItemVideoAdapter videoAdapter = new VlayoutItemVideoAdapter(context, video, is_show_diary, item_info.tag_name,
                menu1.getMenu1_id(), menu1.getName(), project_index, new LinearLayoutHelper());
        adapters.add(videoAdapter);
    }

    /**
     * A non-empty diary group adds a two-column grid. Each diary is its own item, so
     * stickyPosition grows by the group size.
     */
    private void genDiary(List<DiaryListModelNew> group) {
        if (null != group && group.size() > 0) {
            viewPool.setMaxRecycledViews(viewPoolIndex++, group.size());
            stickyPosition += group.size();
            int marginX = SystemUtils.dp2px(context, 15);
            int marginY = SystemUtils.dp2px(context, 5);
            GridLayoutHelper grid2LayoutHelper = new GridLayoutHelper(2);
            grid2LayoutHelper.setPadding(SystemUtils.dp2px(context, 15), 0, SystemUtils.dp2px(context, 15), 0);
            grid2LayoutHelper.setAutoExpand(false);
            grid2LayoutHelper.setVGap(marginY);
            grid2LayoutHelper.setHGap(marginX);
            grid2LayoutHelper.setBgColor(getResources().getColor(R.color.white));

            // 45dp is the two 15dp side paddings plus the 15dp gap. At density 3 on 1080px,
            // (1080-135)/2 = 472px per column.
            int itemWidth = (SystemUtils.getDisplayWidth(context) - SystemUtils.dp2px(context, 45)) / 2;

            VlayoutItemFistDiaryAdapter fist_diary = new VlayoutItemFistDiaryAdapter(context, itemWidth, grid2LayoutHelper, project_index, group);
            adapters.add(fist_diary);

        }
    }

    /**
     * A non-empty doctor list adds one linear item, so stickyPosition grows by just one, while the
     * pool keeps one view per doctor.
     */
    private void genDoc(List<Doctor> doctor, Menu1 menu_info) {
        if (null != doctor && doctor.size() > 0) {
            stickyPosition ++;
            viewPool.setMaxRecycledViews(viewPoolIndex++, doctor.size());
            // Width for three doctor cards: display width minus 50dp, divided by 3.
            int itemWidth = (SystemUtils.getDisplayWidth(context) - SystemUtils.dp2px(context, 50)) / 3;
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            linearLayoutHelper.setMarginTop(SystemUtils.dp2px(context, 10));
            linearLayoutHelper.setMarginBottom(SystemUtils.dp2px(context, 10));

            VlayoutItemDocAdapter docAdapter = new VlayoutItemDocAdapter(context, itemWidth, doctor, menu_info.getMenu1_id(), menu_info.getName(), project_index, linearLayoutHelper);
            adapters.add(docAdapter);
        }

    }

    /**
     * Shows a single empty-state row, hides the feed by setting its count to 0, and hides the end
     * row through genEndLayout(0). That call also creates the end adapter if needed and
     * republishes the list.
     */
    private void showNoProductLayout() {
        noProductAdapter.setCount(1);
        noProductAdapter.notifyDataSetChanged();
        if(allFeedAdapter != null){
            allFeedAdapter.setCount(0);
            allFeedAdapter.notifyDataSetChanged();
        }
        genEndLayout(0);
    }

    private void hideNoProductLayout() {
        noProductAdapter.setCount(0);
        noProductAdapter.notifyDataSetChanged();
    }

    private VlayoutItemNoProductAdapter noProductAdapter;
    /**
     * Added after the filter row and before any feed adapter; its visible row count is switched by
     * show and hide.
     */
    private void genNoProductLayout() {
        viewPool.setMaxRecycledViews(viewPoolIndex++, 20);
        noProductAdapter = new VlayoutItemNoProductAdapter(context, new LinearLayoutHelper());
        adapters.add(noProductAdapter);
    }



    /**
     * Fetches filter options for the current district and ids. After any successful response it
     * reloads products from the current shopIndex; a failed response leaves everything as it was.
     */
    public void getFilterData() {  //商圈选择框获取筛选

        sendRequestOther(new YueHuiFilterRequest(district_id, menu1_id, menu2_id, item_id, "0", new HttpResponse.Listener<YuehuiFilterModel>() {
            @Override
            public void onResponse(HttpResponse<YuehuiFilterModel> response) {
                if (null != response && response.isSuccess()) {
                    // The first response fills every option list. Later responses, such as after a
                    // city change, only refresh the business-circle list.
                    if (null == yuehuiFilterModel) {
                        yuehuiFilterModel = response.result;
                        if (null != yuehuiFilterModel) {
                            if (null != yuehuiFilterModel.getQuick_screen() && yuehuiFilterModel.getQuick_screen().size() > 0) {
                                // Quick chips are appended only on the first response, so their
                                // positions stay stable for the chip handlers.
                                quick_screen_list.addAll(yuehuiFilterModel.getQuick_screen());
                            }
                            if (null != yuehuiFilterModel.getSort() && yuehuiFilterModel.getSort().size() > 0) {
                                item1List.clear();
                                item1List.addAll(yuehuiFilterModel.getSort());
                            }

                            if (null != yuehuiFilterModel.getBrand() && yuehuiFilterModel.getBrand().size() > 0) {
                                mFilterMode.brandList.clear();
                                mFilterMode.brandList.addAll(yuehuiFilterModel.getBrand());
                            }
                            if (null != yuehuiFilterModel.getCoupon() && yuehuiFilterModel.getCoupon().size() > 0) {
                                mFilterMode.discountList.clear();
                                mFilterMode.discountList.addAll(yuehuiFilterModel.getCoupon());
                            }
                            if (null != yuehuiFilterModel.getGroup() && yuehuiFilterModel.getGroup().size() > 0) {
                                mFilterMode.groupList.clear();
                                mFilterMode.groupList.addAll(yuehuiFilterModel.getGroup());
                            }
                            if (null != yuehuiFilterModel.getService() && yuehuiFilterModel.getService().size() > 0) {
                                mFilterMode.serviceList.clear();
                                mFilterMode.serviceList.addAll(yuehuiFilterModel.getService());
                            }
                            if (null != yuehuiFilterModel.getProperty() && yuehuiFilterModel.getProperty().size() > 0) {
                                mFilterMode.propertyList.clear();
                                mFilterMode.propertyList.addAll(yuehuiFilterModel.getProperty());
                            }
                            if (null != yuehuiFilterModel.hospital_type && yuehuiFilterModel.hospital_type.size() > 0) {
                                mFilterMode.hospital_type.clear();
                                mFilterMode.hospital_type.addAll(yuehuiFilterModel.hospital_type);
                            }
                            if (null != yuehuiFilterModel.priceRange && yuehuiFilterModel.priceRange.size() > 0) {
                                mFilterMode.priceRange.clear();
                                mFilterMode.priceRange.addAll(yuehuiFilterModel.priceRange);
                            }

                            //城市
                            cityList.clear();
                            // The city list is refilled in place because the filter adapter holds
                            // this same list.
                            cityList.addAll(yuehuiFilterModel.getCity());

                            // Business circles are shown only when showbuscircle is "1"; otherwise
                            // the list is left empty.
                            mCircleList.clear();
                            if (!TextUtils.isEmpty(yuehuiFilterModel.getShowbuscircle()) && "1".equals(yuehuiFilterModel.getShowbuscircle())) {
                                mCircleList.addAll(yuehuiFilterModel.getDistrict3buscircle());
                            }
                        }
                    } else {
                        // Later responses replace the stored model, but only its circle data is
                        // used.
                        yuehuiFilterModel = response.result;
                        mCircleList.clear();
                        if (!TextUtils.isEmpty(yuehuiFilterModel.getShowbuscircle()) && "1".equals(yuehuiFilterModel.getShowbuscircle())) {
                            mCircleList.addAll(yuehuiFilterModel.getDistrict3buscircle());
                        }
                        if(filterAdapter!=null){
                            filterAdapter.resetCircleData(mCircleList);
                        }
                    }
                    // Runs after either branch, so every successful filter load is followed by a
                    // product load.
                    getShopData(false);
                }
            }

        }, mTypecon));


    }

    /**
     * Zero-based page cursor for product requests; each filter change resets it to 0.
     */
    int shopIndex = 0;
    /**
     * Requests one page of products with every active sort, location, filter and circle value.
     * needListScroll is true only for a tab switch, so the list jumps back near the filter row
     * after loading.
     */
    private void getShopData(boolean needListScroll) {
        sendRequest(new MainItemShopRequest(sort + "", menu1_id + "", menu2_id, item_id, district_id + "", shopIndex, mIconType, mHospitalString, mServiceString, mDiscountString, mMinprice, mMaxprice, mGroupString,
                mBrandString, mAdPos, mProperTy, "1", mDist, mCircleId, mAllId, mDistrict2, admin_set, new HttpResponse.Listener<ShopModel>() {
            @Override
            public void onResponse(HttpResponse<ShopModel> shopModelHttpResponse) {
                // Loading, refresh and load-more indicators are all ended whatever the outcome.
                onLoadingSucc();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loadView.setVisibility(View.GONE);
                if (null != shopModelHttpResponse && shopModelHttpResponse.isSuccess()) {
                    shopModel = shopModelHttpResponse.result;
                    shopHasMore = shopModel.getHas_more();
                    // Page 0 replaces the list; later pages append to it.
                    if (shopIndex == 0) {
                        shoplist.clear();
                    }
                    // Load-more is switched off once the server reports no further pages.
                    mRefreshLayout.setNoMoreData(shopHasMore == 0);
                    mRefreshLayout.setEnableLoadMore(shopHasMore != 0);

                    if (shopModel.getProduct_info() != null && shopModel.getProduct_info().size() > 0) {
                        shoplist.addAll(shopModel.getProduct_info());
                    }

                    genShop();

                    if(needListScroll) recyclerViewScroll();//切换tab需要滚动

                } else {
                    ToastUtils.showResToast(context, R.string.net_weak);
                    // On failure the feed is rebuilt from the products already held.
                    genShop();
                }
            }
        }));
    }

    /**
     * Non-empty products go into the shared feed: it is created on first use or updated in place,
     * then the end row is sized. An empty result outside "all cities" resets the district to "0"
     * and reloads; an empty result already at "0" shows the empty layout.
     */
    private void genShop() {
        if (shoplist.size() > 0) {

            hideNoProductLayout();

            shopCount = shoplist.size();
            if(filterAdapter != null){
                filterAdapter.setFilterView(0);
            }

            if(allFeedAdapter == null){

                viewPool.setMaxRecycledViews(viewPoolIndex++, 10);
                allFeedModel.type = 1;
                allFeedModel.productInfoList.clear();
                allFeedModel.productInfoList.addAll(shoplist);
                allFeedAdapter = new VlayoutItemAllFeedAdapter(context, allFeedModel, VlayoutItemAllFeedAdapter.LEVEL_ONE, new LinearLayoutHelper());
                allFeedAdapter.setAllFocusOnListener(this);
                allFeedAdapter.setCount(shopCount);
                allFeedAdapter.tongjiStr = "home.project" + project_index + ".feed";
                // On first creation the feed is appended, which places it after the empty-state
                // adapter and before the end row genEndLayout adds next.
                adapters.add(allFeedAdapter);
            }else{
                allFeedModel.type = 1;
                allFeedModel.productInfoList.clear();
                allFeedModel.productInfoList.addAll(shoplist);
                allFeedAdapter.setCount(shopCount);
                allFeedAdapter.notifyDataSetChanged();
            }
            genEndLayout(shopCount);

        } else {
            // Falls back to all cities with a toast, then refetches both the filter options and
            // the products.
            if(!"0".equals(filterAdapter.getDistrict_id())){
                String cityName = "全部城市";
                ToastUtils.showToast(context, "当前城市暂无商品,切换到" + cityName);
               district_id = "0";
               filterAdapter.setDistrict_id("0",cityName);

               filterAdapter.notifyDataSetChanged();
               getFilterData();
               getShopData(false);

            }else{
                showNoProductLayout();
            }
        }
    }
    /**
     * Shows the accumulated diaries in the shared feed adapter, switches the model to type 2 and
     * sizes the end row from the diary count.
     */
    private void genFeed() {
        // If the shop tab never created allFeedAdapter, it is created here, placed before the end row.
        if (allFeedAdapter == null) {
            viewPool.setMaxRecycledViews(viewPoolIndex++, 10);
            allFeedAdapter = new VlayoutItemAllFeedAdapter(context, allFeedModel, VlayoutItemAllFeedAdapter.LEVEL_ONE, new LinearLayoutHelper());
            allFeedAdapter.setAllFocusOnListener(this);
            allFeedAdapter.tongjiStr = "home.project" + project_index + ".feed";
            // indexOf gives -1 when no end row exists yet, in which case the feed is simply
            // appended.
            int endIndex = adapters.indexOf(mLifeEndAdapter);
            adapters.add(endIndex >= 0 ? endIndex : adapters.size(), allFeedAdapter);
            delegateAdapter.setAdapters(adapters);
        }
        diaryCount = calendarlist.size();
        refreshEndLayout(diaryCount);
        allFeedModel.type = 2;
        allFeedModel.diaryList.clear();
        allFeedModel.diaryList.addAll(calendarlist);
        allFeedAdapter.setCount(diaryCount);
        allFeedAdapter.notifyDataSetChanged();
        if (filterAdapter != null) {
            filterAdapter.setFilterView(1);
        }
    }
    //滚动到指定位置
    private void recyclerViewScroll() {
        // Acts only when the list is scrolled past the filter row. It then lands two positions
        // after it, for example stickyPosition 20 jumps to 22; near the top the scroll is left
        // alone.
        if(layoutManager.findFirstVisibleItemPosition() > stickyPosition){
            recyclerView.scrollToPosition(stickyPosition + 2);
        }
    }

    /**
     * Requests one page of diaries for the current sort, ids and district. needScroll is true only
     * on a tab switch.
     */
    private void getFeedData(boolean needScroll) {
        sendRequest(new CaseRequest(sort, menu1_id, menu2_id, item_id, district_id, diaryIndex, new HttpResponse.Listener<MainPageModel>() {
            @Override
            public void onResponse(HttpResponse<MainPageModel> response) {
                onLoadingSucc();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (null != response && response.isSuccess()) {
                    diaryModel = response.result;
                    // Page 0 replaces the diary list; later pages append.
                    if (diaryIndex == 0) {
                        calendarlist.clear();
                    }
                    diaryHasMore = diaryModel.getHas_more();

                    mRefreshLayout.setNoMoreData(diaryHasMore == 0);
                    mRefreshLayout.setEnableLoadMore(diaryHasMore != 0);
                    if (null != diaryModel.getCalendarlist() && diaryModel.getCalendarlist().size() > 0) {
                        calendarlist.addAll(diaryModel.getCalendarlist());
                    }

                    genFeed();

                    if (needScroll){
                        recyclerViewScroll();//切换tab需要滚动
                    }



                } else {
                    // On failure the existing feed is left untouched.
                    ToastUtils.showResToast(context, R.string.net_weak);
                }


            }
        }));
    }

    /**
     * Creates the end row once, appended last. It shows one row only when the feed has 1 to 4
     * items, for example a count of 3 gives setCountAndRatio(1,3), while 0 or 10 hide it. Finally
     * it republishes the adapter list.
     */
    private void genEndLayout(int count){
        if(mLifeEndAdapter == null){
            viewPool.setMaxRecycledViews(viewPoolIndex++, 5);
            mLifeEndAdapter = new LifeListEndAdapter(context, new LinearLayoutHelper());
            adapters.add(mLifeEndAdapter);
        }
        if(count < 5 && count > 0){
            mLifeEndAdapter.setCountAndRatio(1,count);
        }else{
            mLifeEndAdapter.setCountAndRatio(0,0);
        }

        mLifeEndAdapter.notifyDataSetChanged();
        delegateAdapter.setAdapters(adapters);
    }


    /**
     * Shows the stored cart count: "120" becomes "99+", "7" shows as 7, and an empty value or "0"
     * hides the badge.
     */
    private void setShopCartNum() {
        String shopCarNumString = FlagSpUtils.getCartNum(context);
        if (TextUtils.isEmpty(shopCarNumString) || "0".equals(shopCarNumString)) {
            cart_num_tv.setVisibility(View.INVISIBLE);
        } else {
            int shopCartNum = Integer.parseInt(shopCarNumString);
            if (shopCartNum > 99) {
                cart_num_tv.setVisibility(View.VISIBLE);
                cart_num_tv.setText("99+");
            } else if (shopCartNum > 0) {
                cart_num_tv.setText(shopCartNum + "");
                cart_num_tv.setVisibility(View.VISIBLE);
            } else {
                cart_num_tv.setVisibility(View.INVISIBLE);
            }
        }
    }

    LifeListEndAdapter mLifeEndAdapter;
    /**
     * Same sizing rule as genEndLayout, but it does nothing before the end row exists and never
     * republishes the adapter list.
     */
    private void refreshEndLayout(int count){
        if(mLifeEndAdapter == null){
            return;
        }
        if(count < 5 && count > 0){
            mLifeEndAdapter.setCountAndRatio(1,count);
        }else{
            mLifeEndAdapter.setCountAndRatio(0,0);
        }
        mLifeEndAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending Global callbacks and the EventBus registration, stops location updates,
        // and releases the status-bar helper and the live animation.
        Global.removeAllCallbacks();
        EventBus.getDefault().unregister(this);
          LocationHelper.getInstance().stopLocation(context);
        if (null != mImmersionBar)
            mImmersionBar.destroy();
        if(liveAdapter != null){
            liveAdapter.recyleAnimation();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShoppCartShowNumEvent event) {
        // Skips events that arrive before initView has found the badge view.
        if (cart_num_tv == null) return;
        setShopCartNum();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationNoDataEvent event) {
        // Only location results tagged by this screen's sort request are handled here.
        if ("MainpageItemFirstActivity".equals(event.tag)) {
            if (event.success) {
                //刷线商品数据
                getShopData(false);
            } else {
                AlertDialogCommonUtil.showOneButtonDialogMessage(this, "定位未开启，请打开GPS定位", "知道了", null, false);
            }
        }
    }

    /**
     * 设置筛选条件参数 红色点击项
     *
     * @param pos
     */
    public void modifySeclcetListData(int pos, String flag) {
        // Flag "1" adds the chip's value to the matching service or coupon selection; any other
        // flag removes it. Turning off a service chip also clears the hospital-type selection.
        // admin_set takes the chip's value or is cleared, and products are then reloaded.
        if ("1".equals(flag)) {
            if ("service".equals(quick_screen_list.get(pos).key)) {
                selectData(pos, mFilterMode.serviceNewTempList, mFilterMode.serviceList, quickServerString, "1");
            }
            if ("coupon".equals(quick_screen_list.get(pos).key)) {
                selectData(pos, mFilterMode.discountNewTempList, mFilterMode.discountList, quickDiscountString, "2");
            }
            if ("admin_set".equals(quick_screen_list.get(pos).key)) {
                admin_set = quick_screen_list.get(pos).value;
            }

        } else {
            if ("service".equals(quick_screen_list.get(pos).key)) {
                reverseSelectData(pos, mFilterMode.serviceNewTempList, mFilterMode.serviceList, quickServerString, "1");
                reverseSelectData(pos, mFilterMode.hospital_type_temp_new, mFilterMode.hospital_type, quickHospitalString, "3");
            }
            if ("coupon".equals(quick_screen_list.get(pos).key)) {
                reverseSelectData(pos, mFilterMode.discountNewTempList, mFilterMode.discountList, quickDiscountString, "2");
            }
            if ("admin_set".equals(quick_screen_list.get(pos).key)) {
                admin_set = "";
            }
        }
        onLoading(R.color.transparent);
        getShopData(false);

    }

    /**
     * Adds the chip value to the temp list and quick list without duplicating it and marks
     * matching options clicked. The quick list is then rebuilt into mServiceString for type "1" or
     * mDiscountString for any other type, and the filter text is highlighted when the temp list is
     * non-empty.
     */
    public void selectData(int pos, List<String> tempList, List<ScreenModel> list, List<String> quickList, String type) {
        if (!tempList.contains(quick_screen_list.get(pos).value)) {
            tempList.add(quick_screen_list.get(pos).value);
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).value.equals(quick_screen_list.get(pos).value)) {
                list.get(i).click = true;
            }
        }

        if (!quickList.contains(quick_screen_list.get(pos).value)) {
            quickList.add(quick_screen_list.get(pos).value);
            if ("1".equals(type)) {
                // The list's toString is stripped of its brackets, each one-character token is
                // quoted, and spaces are removed. For example, ["1","3"] gives "1, 3", which
                // becomes "'1','3'".
                mServiceString = Pattern.compile("\\b([\\w\\W])\\b").matcher(quickList.toString().substring(1, quickList.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            } else {
                mDiscountString = Pattern.compile("\\b([\\w\\W])\\b").matcher(quickList.toString().substring(1, quickList.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");

            }
        }
        if (tempList.size() > 0) {
            filterAdapter.tvSelected();
        }

    }

    /**
     * Removes the chip value from the temp list and quick list and unmarks matching options. It
     * rebuilds the string for type "1" service, "2" discount or "3" hospital.
     */
    public void reverseSelectData(int posotion, List<String> tempList, List<ScreenModel> list, List<String> quickList, String type) {
        if (tempList.contains(quick_screen_list.get(posotion).value)) {
            tempList.remove(quick_screen_list.get(posotion).value);
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).value.equals(quick_screen_list.get(posotion).value)) {
                list.get(i).click = false;
            }
        }
        if (quickList.contains(quick_screen_list.get(posotion).value)) {
            quickList.remove(quick_screen_list.get(posotion).value);
            if ("1".equals(type)) {
                mServiceString = Pattern.compile("\\b([\\w\\W])\\b").matcher(quickList.toString().substring(1, quickList.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            } else if ("2".equals(type)) {
                mDiscountString = Pattern.compile("\\b([\\w\\W])\\b").matcher(quickList.toString().substring(1, quickList.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            } else if ("3".equals(type)) {
                mHospitalString = Pattern.compile("\\b([\\w\\W])\\b").matcher(quickList.toString().substring(1, quickList.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            }
        }
        // The highlight is cleared only when every text, price and property field of the filter
        // state is empty.
        if ((mFilterMode.mServiceString == null || TextUtils.isEmpty(mFilterMode.mServiceString)) && (mFilterMode.mHospitalString == null || TextUtils.isEmpty(mFilterMode.mHospitalString)) && (mFilterMode.mPriceString == null || TextUtils.isEmpty(mFilterMode.mPriceString))
                && (mFilterMode.mDiscountString == null || TextUtils.isEmpty(mFilterMode.mDiscountString)) && (mFilterMode.mBrandString == null || TextUtils.isEmpty(mFilterMode.mBrandString)) && (mFilterMode.mGroupString == null || TextUtils.isEmpty(mFilterMode.mGroupString))
                && (mFilterMode.mMinprice == null || TextUtils.isEmpty(mFilterMode.mMinprice)) && (mFilterMode.mMaxprice == null || TextUtils.isEmpty(mFilterMode.mMaxprice))
                && (mFilterMode.propertyNewList == null || mFilterMode.propertyNewList.size() == 0)) {
            filterAdapter.tvUnSelected();
        }
    }

    private List<DistrictBuscircleMode> mCircleList = new ArrayList<>();

    /**
     * Toggles following for the author of the diary at this position once the user is logged in.
     * On success every diary by the same author gets the new state.
     */
    @Override
    public void clickAllFocusOn(final int position) {
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        if (Tools.isLogin(this)) {
            // A current state of "1" sends "2"; anything else sends "1".
            final String follow = "1".equals(calendarlist.get(position).getFollow()) ? "2" : "1";
            AddFollowUtils.followByType(context, follow, calendarlist.get(position).getUid(), 0, true, new HttpResponse.Listener<String>() {
                @Override
                public void onResponse(HttpResponse<String> response) {
                    if (null != response && response.isSuccess()) {

                        // A result of "0" means success. The new state flips "1" to "0" and
                        // anything else to "1", and the toast text is chosen from the state before
                        // the flip.
                        if ("0".equals(response.result)) {
                            String result = "1".equals(calendarlist.get(position).getFollow()) ? "0" : "1";
                            if (response.request instanceof UserFollowUserRequest) {
                                TaskToastMode taskToastMode = ((UserFollowUserRequest) response.request).missionStatus;
                                TaskToastUtils.showToast(context, taskToastMode,
                                        "1".equals(calendarlist.get(position).getFollow())
                                                ? getResources().getString(R.string.cancelfollow_msg_succeed)
                                                : getResources().getString(R.string.follow_msg_succeed));
                            } else {
                                ToastUtils.showResToast(context, "1".equals(calendarlist.get(position).getFollow())
                                        ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                            }
                            //update every diary of the same user
                            for (int i = 0; i < calendarlist.size(); i++) {
                                if (calendarlist.get(position).getUid().equals(calendarlist.get(i).getUid())) {
                                    calendarlist.get(i).setFollow(result);
                                }
                            }
                            allFeedAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showResToast(context, R.string.control_fail);
                        }
                    }
                }
            }, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen logs a page view.
        thisPageStatist();
    }

    /**
     * Builds the page-view record. For menu_type "2" the menu1_id value is reported under the key
     * menu2_id; otherwise item, menu1 and menu2 ids are all sent.
     */
    private void thisPageStatist() {
        if ("2".equals(menu_type)) {
            statisticBuilder.setCurrPage("item_level_one", LoginDataCenterController.getInstance().userKey)
                    .setCurrPageParams("menu2_id", menu1_id);
        } else {
            statisticBuilder.setCurrPage("item_level_one", LoginDataCenterController.getInstance().userKey)
                    .setCurrPageParams("item_id", item_id, "menu1_id", menu1_id, "menu2_id", menu2_id);
        }
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
