/*
 * Runs a brand listing screen: a four-column brand grid, a sticky filter bar, an empty-state row
 * and one feed that shows either paged products or paged diaries. Startup picks the district from
 * the located or default city, fetches filter options, and only then requests the first product
 * page, whose response builds the grid, filter bar and empty-state row once. Each brand, filter,
 * sort, chip or tab change stores its choice in fields, resets the page index and reissues the
 * matching request. Pull-to-refresh drives the per-tab page and has-more fields.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.header.ClassicsHeader;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.plugin.LocationNoDataEvent;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.FilterMode;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.ShopModel;
import com.fenberex.component_data.entity.SortFilterModel;
import com.fenberex.component_data.entity.YuehuiFilterModel;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.model.main.MainPageModel;
import com.selvarix.soyoungapp.net.CaseRequest;
import com.selvarix.soyoungapp.net.MainItemSecondRequest;
import com.selvarix.soyoungapp.net.YueHuiFilterRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutBrandsTopAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemAllFeedAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemFilterAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemFistMenuAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemNoProductAdapter;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemSecondFilterAdapter;
import com.selvarix.soyoungapp.ui.main.model.ItemSecondFeedModel;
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
 * 功能：品牌馆
 */
@Route(path = "/app/main_page_item_brand")
public class MainpageItemBrandActivity extends BaseActivity implements VlayoutItemAllFeedAdapter.AllFocusOnListener {
    private static int FLITER_TYPE = 1;
    /**
     * Also used as the tag on location requests, so onEventMainThread reacts only to events raised
     * by this screen's sort filter; it is passed to the filter adapter as well.
     */
    private static final String TAG = "MainpageItemBrandActivity";


    private VlayoutItemFistMenuAdapter menuAdapter;
    private VlayoutBrandsTopAdapter topAdapter;
    private VlayoutItemFilterAdapter filterAdapter;
    /**
     * Created by whichever of genShop or genFeed runs first and then reused by both tabs; the null
     * checks there keep it from being added to adapters twice.
     */
    private VlayoutItemAllFeedAdapter allFeedAdapter = null;
    private ShopModel shopModel;
    private RecyclerView recyclerView;
    private RecyclerView.RecycledViewPool viewPool;
    private DelegateAdapter delegateAdapter;
    /**
     * Sections in display order: brand grid, sticky filter bar, empty-state row, then the feed.
     * DelegateAdapter positions follow this order, which stickyPosition relies on.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsHeader mClassicsHeader;
    private VirtualLayoutManager layoutManager;
    private TopBar topBar;
    private LinearLayout loadView;
    private VlayoutItemNoProductAdapter noProductAdapter;
    private MainPageModel diaryModel;
    /**
     * Accumulated product pages across load-more calls; cleared when a response for page zero
     * arrives.
     */
    private List<ProductInfo> shoplist = new ArrayList<>();
    /**
     * Accumulated diary pages; genFeed copies these same objects into allFeedModel.diaryList, so
     * follow flags changed here show in the feed.
     */
    private List<DiaryListModelNew> calendarlist = new ArrayList<>();
    /**
     * One model shared by both tabs: type 1 renders productInfoList and type 2 renders diaryList,
     * and each switch sets the adapter count to shopCount or diaryCount to match.
     */
    private ItemSecondFeedModel allFeedModel = new ItemSecondFeedModel();
    /**
     * Zero-based diary page; zero makes the next response replace calendarlist instead of
     * appending to it.
     */
    private int diaryIndex = 0;
    private String cityName = "";
    private YuehuiFilterModel yuehuiFilterModel;
    /**
     * Filled from the filter response before the filter adapter exists, then handed to it by
     * reference in genFilter.
     */
    final List<SortFilterModel> item1List = new ArrayList<>();
    final List<Menu1FilerModel> projList = new ArrayList<>();
    final List<ProvinceListModel> cityList = new ArrayList<>();


    private String content = "";
    public int level;
    private PopupWindow mPopup;
    private String mServiceString;//箭头点击筛选服务传值
    private String mDiscountString;//箭头点击筛选优惠传值
    private String mHospitalString;//箭头点击筛选医院传值
    private String mBrandString;//箭头点击筛选品牌传值
    private String mGroupString;//箭头点击筛选分组传值
    private String mMinprice;//箭头点击筛选的最小价格传值
    private String mMaxprice;//箭头点击筛选的最大价格传值
    private String mTypecon;
    private String mIconType;

    private String mIcon_id;
    private boolean iconcity = false;

    private String mAdPos = "";
    private int has_more_shangcheng = 0;
    public String menu1_id = "0";
    public String menu2_id = "";
    public String item_id = "";
    /**
     * Set in onCreate from the located city, or the default city if none; "0" is the all-cities
     * value that genShop falls back to when a city has no products.
     */
    public String district_id = "";
    /**
     * Sort option sent with both requests; the sort filter value "15" first asks for a location
     * result before loading.
     */
    private String sort = "0";
    private String mTag = "0";
    int range = 20;
    /**
     * Zero-based product page; zero makes the next response replace shoplist instead of appending
     * to it.
     */
    int shopIndex = 0;
    private String mOrder = "";
    private String mProperTy = "";//医院属性筛选
    /**
     * Quick-filter chips from the first filter response; their click flags are kept in step with
     * the full filter's selections.
     */
    private List<ScreenModel> quick_screen_list = new ArrayList<>();
    private List<String> quickServerString = new ArrayList<>();//被筛选服务的List
    private List<String> quickDiscountString = new ArrayList<>();//被筛选的优惠List
    private List<String> mHospitalNewList = new ArrayList<>();//筛选的医院类型List


    /**
     * Full filter state: option lists are filled by getFilterData, temp lists change with quick
     * chips, and the whole object is replaced by the one the filter bar returns.
     */
    private FilterMode mFilterMode = new FilterMode();
    private boolean isShowScreenPop = false;//是否显示筛选
    private boolean isShowMenuPop = false;//判断是否显示菜单
    /**
     * True until the first successful product response builds the fixed sections.
     */
    private boolean isFirst = true;
    private String title = "品牌馆";
    private int shopHasMore = 1;//商品是否有下一页
    private int diaryHasMore = 1;//日记是否有下一页
    /**
     * Selected tab: 0 shows products and 1 shows diaries; refreshData does nothing for any other
     * value.
     */
    private int currentPosition = 0;
    /**
     * Value of the selected admin_set quick chip, unset until chosen and emptied on deselect; sent
     * with every product request.
     */
    private String admin_set;

    /**
     * Adapter position of the filter bar, equal to the number of grid cells above it; used to
     * bring the bar into view when it expands or a tab's first page loads.
     */
    private int stickyPosition = 0;
    private String mDist;//城市ID
    private String mCircleId;//商圈ID
    private String mAllId;//三级列表id
    private String mDistrict2;//二级ID
    private List<DistrictBuscircleMode> mCircleList = new ArrayList<>();
    private String channel_id;

    int shopCount = 0;//商品的个数
    int diaryCount = 0;//日记的个数


    /**
     * Builds the brand grid section and appends it to adapters. stickyPosition grows by the brand
     * count plus one for the leading empty-image cell, counted before that cell is inserted; an
     * empty list leaves it unchanged. Cell width splits the screen minus 35dp among four columns:
     * on a 1080px screen where 35dp is 105px, (1080 - 105) / 4 = 243px, and height 243 *
     * 0.47058824 truncates to 114px. The leading cell is inserted into the caller's own list.
     */
    private void genBrands(List<ScreenModel> brand) {
       if (brand != null && brand.size() > 0){
           stickyPosition += brand.size() +1;
       }
        int number = 4;
        int margin = 35;
        int item_w = (Tools.getScreenWidth((Activity) context) - SystemUtils.dp2px(context, margin)) / number;
        int itemHeight = (int) (item_w * 0.47058824f);

        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(number);
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setGap(SystemUtils.dp2px(context,5));
        gridLayoutHelper.setMargin(SystemUtils.dp2px(context,10), SystemUtils.dp2px(context,10), SystemUtils.dp2px(context,10), SystemUtils.dp2px(context,10));

        ScreenModel screenModel = new ScreenModel();
        screenModel.img = "";
        brand.add(0,screenModel);
        // With a brand preset from the intent or the filter, only the cell whose value equals it
        // is marked; with none, the leading cell is marked as selected.
        if (!TextUtils.isEmpty(mBrandString)) {
            for (int i = 0; i < brand.size(); i++) {
                if (mBrandString.equals(brand.get(i).value)) {
                    brand.get(i).click = true;
                }else {
                    brand.get(i).click = false;
                }
            }
        }else {
            brand.get(0).click= true;
        }
        // The fourth argument is 0 when no brand is preset and 1 otherwise.
        topAdapter = new VlayoutBrandsTopAdapter(context, item_w, itemHeight, TextUtils.isEmpty(mBrandString) ? 0 : 1, brand, gridLayoutHelper);
        topAdapter.setOnClickBrandListener(new VlayoutBrandsTopAdapter.OnClickBrandListener() {
            @Override
            public void clickBrand(String value) {
                // The grid is the first section, so its cells hold the first delegateAdapter
                // positions and these calls redraw their selection state; brand now includes the
                // leading cell.
                for (int i = 0;i<brand.size();i++){
                    delegateAdapter.notifyItemChanged(i);
                }
                // The new brand is sent by getShopData; the current tab decides which list is
                // refetched from page zero.
                mBrandString = value;
                onLoading(R.color.transparent);
                if (currentPosition == 0){
                    shopIndex = 0;
                    getShopData(false);
                }else {
                    diaryIndex = 0;
                    getFeedData(false);
                }
            }
        });
        adapters.add(topAdapter);
    }


    /**
     * Shows the diary list in the shared feed adapter. type 2 switches it to diary mode, and the
     * count is the diary count. It creates allFeedAdapter when no product load has done so yet.
     */
    private void genFeed() {
        diaryCount = calendarlist.size();
        allFeedModel.type = 2;
        allFeedModel.diaryList.clear();
        allFeedModel.diaryList.addAll(calendarlist);

        if (allFeedAdapter == null){
            allFeedAdapter = new VlayoutItemAllFeedAdapter(context,
                    allFeedModel, new LinearLayoutHelper());
            allFeedAdapter.setAllFocusOnListener(this);
            adapters.add(allFeedAdapter);
            delegateAdapter.setAdapters(adapters);
        }
        allFeedAdapter.setCount(diaryCount);
        allFeedAdapter.notifyDataSetChanged();
        if (filterAdapter != null){
            filterAdapter.setFilterView(1);
        }
    }

    /**
     * Creates the sticky filter bar once and wires its listeners, each storing a choice in fields
     * and reloading; later calls only push the refreshed business-circle list. The bar is added to
     * adapters without setAdapters, relying on genNoProductLayout, which runs right after it on
     * the first load, to publish the list.
     */
    private void genFilter() {
        StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
        if (filterAdapter == null){
            filterAdapter = new VlayoutItemFilterAdapter(context, mFilterMode, TAG, sort, item1List, district_id, quick_screen_list, cityList, mCircleList, stickyLayoutHelper);
            filterAdapter.setOnExpandListener(new VlayoutItemFilterAdapter.OnExpandListener() {
                @Override
                public void expand() {
                    //展开的时候让筛选置顶悬浮出来
                    layoutManager.scrollToPositionWithOffset(stickyPosition, 0);
                }
            });
            filterAdapter.setOnClickTabListener(new VlayoutItemFilterAdapter.OnClickTabListener() {
                @Override
                public void clickTab(int i) {
                    onLoading(R.color.transparent);
                    // When the chosen tab has no cached list, the request is sent with isScroll
                    // true and the method returns early, because that response scrolls to the
                    // filter bar and ends the loading state itself; otherwise the cached list is
                    // shown by switching the model type and count.
                    currentPosition = i;
                    if (i == 0) {
                        TongJiUtils.onEvent("home.project.brand.tabgoods");
                        statisticBuilder.setFlag("0").setAction("brand:product_tab").setActionParams();
                        FenberexStatistic.getInstance().track(statisticBuilder.build());

                        if (allFeedModel.productInfoList == null || allFeedModel.productInfoList.size() <= 0) {
                            getShopData(true);
                            return;
                        }else {
                            allFeedAdapter.setCount(shopCount);
                            allFeedModel.type = 1;
                            allFeedAdapter.notifyDataSetChanged();
                            if (filterAdapter != null){
                                filterAdapter.setFilterView(0);
                            }
                            // An empty product tab shows the empty-state row, which the diary
                            // branch below hides again.
                            if (shopCount == 0){
                                showNoProductLayout();
                            }
                        }
                    } else {
                        TongJiUtils.onEvent("home.project.brand.tabdairy");
                        statisticBuilder.setFlag("0").setAction("brand:diary_tab").setActionParams();
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        // The empty-state row belongs to the product tab only, so it is hidden
                        // before diaries are shown.
                        hideNoProductLayout();
                        if (allFeedModel.diaryList == null || allFeedModel.diaryList.size() <= 0) {
                            getFeedData(true);
                            return;
                        }else {
                            allFeedAdapter.setCount(diaryCount);
                            allFeedModel.type = 2;
                            allFeedAdapter.notifyDataSetChanged();
                            if (filterAdapter != null){
                                filterAdapter.setFilterView(1);
                            }
                        }
                    }
                    recyclerViewScroll();
                    onLoadingSucc();
                }
            });
            filterAdapter.setOnCityFilterListener(new VlayoutItemFilterAdapter.OnCityFilterListener() {
                @Override
                public void clickFilter(String value) {
                    // A city change also clears the business-circle choice, then refetches filter
                    // options for the new district; getFilterData's response replaces the circle
                    // list and requests products.
                    shopIndex = 0;
                    district_id = value;
                    mDist = "";
                    mCircleId = "";
                    mAllId = "";
                    mDistrict2 = "";
                    onLoading(R.color.transparent);
                    getFilterData();
                }
            });
            filterAdapter.setOnSortFilterListener(new VlayoutItemFilterAdapter.OnSortFilterListener() {
                @Override
                public void clickFilter(String value) {
                    shopIndex = 0;
                    sort = value;

                    // With "15" products load only after a location result reaches
                    // onEventMainThread; other sort values load at once.
                    if ("15".equals(sort)) {
                        LocationHelper.getInstance().requestLocation(Global.getAppContext(), new LocationNoDataEvent(TAG));
                    } else {
                        onLoading(R.color.transparent);
                        getShopData(false);
                    }

                }
            });
            filterAdapter.setOnTvFilterListener(new VlayoutItemFilterAdapter.OnTvFilterListener() {

                @Override
                public void clickFilter(FilterMode filterMode) {
                    shopIndex = 0;
                    mFilterMode = filterMode;
                    mHospitalString = mFilterMode.mHospitalString;
                    mServiceString = mFilterMode.mServiceString;
                    mDiscountString = mFilterMode.mDiscountString;
                    mBrandString = mFilterMode.mBrandString;
                    mGroupString = mFilterMode.mGroupString;
                    mMinprice = mFilterMode.mMinprice;
                    mMaxprice = mFilterMode.mMaxprice;
                    mPopup = mFilterMode.mPopup;
                    quickServerString.clear();
                    quickServerString.addAll(mFilterMode.serviceNewList);
                    quickDiscountString.clear();
                    quickDiscountString.addAll(mFilterMode.discountNewList);
                    mHospitalNewList.clear();
                    mHospitalNewList.addAll(mFilterMode.hospital_type_new);
                    // Joins the selected property values with commas, e.g. ["x", "y"] becomes
                    // "x,y"; an empty or missing list yields "".
                    StringBuffer sb = new StringBuffer();
                    if (mFilterMode != null && mFilterMode.propertyNewList != null && mFilterMode.propertyNewList.size() > 0) {
                        for (int index = 0; index < mFilterMode.propertyNewList.size(); index++) {
                            if (index != 0) {
                                sb.append(",");
                            }
                            sb.append(mFilterMode.propertyNewList.get(index));
                        }
                    }
                    mProperTy = sb.toString();
                    // Re-syncs the quick chips so a chip is highlighted whenever its value was
                    // picked in the service, discount or hospital-type lists of the full filter.
                    for (int j = 0; j < quick_screen_list.size(); j++) {

                        if (mFilterMode.serviceNewList.contains(quick_screen_list.get(j).value) ||
                                mFilterMode.discountNewList.contains(quick_screen_list.get(j).value) ||
                                mFilterMode.hospital_type_new.contains(quick_screen_list.get(j).value)) {
                            quick_screen_list.get(j).click = true;
                        } else {
                            quick_screen_list.get(j).click = false;
                        }
                    }
                    onLoading(R.color.transparent);
                    getShopData(false);

                }
            });
            // setBlackBg deselects a quick chip and setRedBg selects it, both through
            // modifySeclcetListData.
            filterAdapter.setOnScreenFilterListener(new VlayoutItemFilterAdapter.OnScreenFilterListener() {
                @Override
                public void setBlackBg(int position) {
                    modifySeclcetListData(position, "0");
                }

                @Override
                public void setRedBg(int position) {
                    modifySeclcetListData(position, "1");
                }
            });
            //筛选中的商圈
            filterAdapter.setOnCircleFilterListener(new VlayoutItemSecondFilterAdapter.OnCircleListener() {
                @Override
                public void circleFilter(String name, String all_id, String dist, String circle_id, String district_2nd) {
                    // Unlike the other filters, a circle choice reloads products without showing
                    // the loading overlay.
                    shopIndex = 0;
                    mDist = dist;
                    mCircleId = circle_id;
                    mAllId = all_id;
                    mDistrict2 = district_2nd;
                    getShopData(false);
                }
            });
            adapters.add(filterAdapter);
        }else {
            filterAdapter.resetCircleData(mCircleList);
        }

    }


    /**
     * Adds the empty-state row, hidden until showNoProductLayout sets its count to 1, and
     * publishes the adapter list, which also puts the brand grid and filter bar added just before
     * it on screen.
     */
    private void genNoProductLayout() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        noProductAdapter = new VlayoutItemNoProductAdapter(context, linearLayoutHelper);
        adapters.add(noProductAdapter);
        delegateAdapter.setAdapters(adapters);
    }

    /**
     * Shows shoplist in the shared feed as products, creating the feed adapter on first use and
     * setting the filter bar to its product view.
     */
    private void genShop() {
        if (shoplist.size() > 0) {
            hideNoProductLayout();
            shopCount = shoplist.size();
            if (filterAdapter != null){
                filterAdapter.setFilterView(0);
            }
            if (allFeedAdapter == null){
                allFeedModel.type = 1;
                allFeedModel.productInfoList.clear();
                allFeedModel.productInfoList.addAll(shoplist);
                allFeedAdapter = new VlayoutItemAllFeedAdapter(context,
                        allFeedModel, new LinearLayoutHelper());
                allFeedAdapter.setAllFocusOnListener(this);
                allFeedAdapter.setCount(shopCount);
                adapters.add(allFeedAdapter);
                delegateAdapter.setAdapters(adapters);
            }else {
                allFeedModel.type = 1;
                allFeedModel.productInfoList.clear();
                allFeedModel.productInfoList.addAll(shoplist);
                allFeedAdapter.setCount(shopCount);
                allFeedAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty result with a specific city on the filter bar switches both the bar and
            // district_id to all cities ("0") and reloads; with all cities already chosen the
            // empty-state row is shown.
            if (!"0".equals(filterAdapter.getDistrict_id())) {
                ToastUtils.showToast(context, "当前城市暂无商品,切换到全部城市");
                district_id = "0";
                filterAdapter.setDistrict_id("0", "全部城市");
                filterAdapter.notifyDataSetChanged();
                getShopData(false);
            } else {
                showNoProductLayout();
            }
        }
    }


    /**
     * Requests one diary page for the current sort, menus, item and district at diaryIndex. A
     * failed response only shows a weak-network toast and leaves the list as it was; a success
     * replaces the list on page zero or appends to it, updates the pull-to-refresh footer from
     * has_more, and hands the list to genFeed. isScroll brings the filter bar into view after a
     * tab switch.
     */
    private void getFeedData(final boolean isScroll) {
        CaseRequest request = new CaseRequest(sort, menu1_id, menu2_id, item_id, district_id, diaryIndex, new HttpResponse.Listener<MainPageModel>() {
            @Override
            public void onResponse(HttpResponse<MainPageModel> response) {
                onLoadingSucc();
                if (response == null || !response.isSuccess()) {
                    ToastUtils.showToastRes(context, R.string.net_weak);
                    return;
                }
                diaryModel = response.result;
                if (diaryIndex == 0){
                    calendarlist.clear();
                }
                diaryHasMore = diaryModel.getHas_more();
                mRefreshLayout.finishRefresh();
                // has_more 0 disables further load-more pulls; any other value leaves them
                // enabled, although refreshData only pages on exactly 1.
                mRefreshLayout.setNoMoreData(diaryHasMore == 0);
                mRefreshLayout.finishLoadMore();
                if ((diaryModel.getCalendarlist()) != null && diaryModel.getCalendarlist().size() > 0) {
                    calendarlist.addAll(diaryModel.getCalendarlist());
                }
                genFeed();
                if (isScroll){
                    recyclerViewScroll();
                }
            }
        });
        sendRequest(request);
    }

    /**
     * Intent extras replace the defaults of menu1_id and mBrandString, so a caller's brand is
     * preselected in the grid and sent with the first product request; content feeds only the page
     * statistic.
     */
    private void getIntentData() {//获取信息
        menu1_id = getIntent().getStringExtra("menu1_id");
        mBrandString = getIntent().getStringExtra("brand");
        content = getIntent().getStringExtra("brand_content");
    }

    /**
     * Requests one product page with every stored choice: sort, menus, district, page, hospital,
     * service, discount, price range, group, brand, property, business circle and admin_set. On
     * failure the retry view is shown, and tapping it repeats this call. The first success builds
     * the brand grid, filter bar and empty-state row once, in the order adapters needs; every
     * success then replaces or appends shoplist by shopIndex and updates the load-more state
     * before genShop renders it.
     */
    private void getShopData(final boolean isScroll) {
        MainItemSecondRequest request = new MainItemSecondRequest("" + sort, "" + menu1_id, menu2_id, item_id, "" + district_id, shopIndex, mIconType, mHospitalString, mServiceString, mDiscountString, mMinprice, mMaxprice, mGroupString, mBrandString, mAdPos, mProperTy, "", mDist, mCircleId, mAllId, mDistrict2, "", "", admin_set, new HttpResponse.Listener<ShopModel>() {
            @Override
            public void onResponse(HttpResponse<ShopModel> response) {
                onLoadingSucc();
                loadView.setVisibility(View.GONE);
                if (response == null || !response.isSuccess()) {
                    ToastUtils.showToastRes(context, R.string.net_weak);
                    loadView.setVisibility(View.VISIBLE);
                    return;
                }
                shopModel = response.result;
                if (isFirst) {
                    // A missing brand list is replaced by an empty one because genBrands inserts
                    // its leading cell into the list it receives.
                    genBrands(shopModel.getBrand() != null ? shopModel.getBrand() : new ArrayList<ScreenModel>());
                    genFilter();
                    genNoProductLayout();
                    isFirst = false;
                }
                shopHasMore = shopModel.getHas_more();
                if (shopIndex == 0){
                    shoplist.clear();
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.setNoMoreData(shopHasMore == 0);
                mRefreshLayout.finishLoadMore();
                if (shopModel.getProduct_info() != null && shopModel.getProduct_info().size() > 0) {
                    shoplist.addAll(shopModel.getProduct_info());
                }
                genShop();
                if (isScroll){
                    recyclerViewScroll();
                }
            }
        });
        sendRequest(request);
    }

    /**
     * Count 0 removes the empty-state row; noProductAdapter exists only after the first product
     * load.
     */
    private void hideNoProductLayout() {
        noProductAdapter.setCount(0);
        noProductAdapter.notifyDataSetChanged();
    }

    private void initView() {
        topBar = (TopBar) this.findViewById(R.id.topBar);
        topBar.setTitle(title);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        loadView = (LinearLayout) findViewById(R.id.loading);
        loadView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                getShopData(false);
            }
        });
        // The DelegateAdapter shares the VirtualLayoutManager so each section's layout helper
        // places its own rows; view type 0 may keep up to 10 recycled views in the pool.
        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 10);
        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);


        mRefreshLayout = (SmartRefreshLayout) this.findViewById(R.id.refreshLayout);
        // Load-more fires only on an explicit pull; both gestures go to refreshData, which picks
        // the request by the current tab.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
    }

    private void recyclerViewScroll(){
        recyclerView.scrollToPosition(stickyPosition);
    }

    /**
     * Pull-down resets the current tab's page to zero; pull-up advances it only while has_more is
     * 1 and otherwise returns without a request. Example: products on page 2 with shopHasMore 1
     * load page 3, while with shopHasMore 0 nothing is sent.
     */
    private void refreshData(boolean isRefresh) {
        switch (currentPosition) {
            case 0:
                if (isRefresh){
                    shopIndex = 0;
                } else if (shopHasMore == 1) {
                    shopIndex++;
                }else {
                    return;
                }

                getShopData(false);
                break;
            case 1:
                if (isRefresh){
                    diaryIndex = 0;
                } else if (diaryHasMore == 1) {
                    diaryIndex++;
                }else {
                    return;
                }
                getFeedData(false);
                break;
        }
    }

    /**
     * Shows the single empty-state row and sets the feed count to zero so no old rows remain below
     * it; the feed's lists are kept, so switching tabs can show them again.
     */
    private void showNoProductLayout() {
        noProductAdapter.setCount(1);
        noProductAdapter.notifyDataSetChanged();
        if (allFeedAdapter != null){
            allFeedAdapter.setCount(0);
            allFeedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clickAllFocusOn(final int i) {

        FenberexStatistic.getInstance().track(statisticBuilder.build());
        if (Tools.isLogin(this)) {
            final String action = "1".equals(calendarlist.get(i).getFollow()) ? "2" : "1";
            AddFollowUtils.followByType(context, action, calendarlist.get(i).getUid(), 0, true, new HttpResponse.Listener<String>() {
                @Override
                public void onResponse(HttpResponse<String> response) {
                    if (response != null && response.isSuccess()) {
                        if ("0".equals(response.result)) {
                            String follow = "1".equals(calendarlist.get(i).getFollow()) ? "0" : "1";
                            // When the request carries a mission status, the task toast shows it
                            // with the follow message; otherwise a plain toast is used.
                            if (response.request instanceof UserFollowUserRequest) {
                                UserFollowUserRequest userFollowUserRequest = (UserFollowUserRequest) (response.request);
                                TaskToastMode taskToastMode = userFollowUserRequest.missionStatus;
                                TaskToastUtils.showToast(context, taskToastMode, "1".equals(calendarlist.get(i).getFollow()) ? getResources().getString(R.string.cancelfollow_msg_succeed) : getResources().getString(R.string.follow_msg_succeed));
                            } else {
                                ToastUtils.showToastRes(context, "1".equals(calendarlist.get(i).getFollow()) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                            }
                            for (int x = 0; x < calendarlist.size(); x++) {
                                if (calendarlist.get(i).getUid().equals(calendarlist.get(x).getUid())) {
                                    calendarlist.get(x).setFollow(follow);
                                }
                            }
                            allFeedAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToastRes(context, R.string.control_fail);
                        }
                    }
                }
            }, null);
        }
    }


    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    /**
     * 筛选条件
     */
    public void getFilterData() {
        // The first response fills every filter option list, the city list and, when showbuscircle
        // is "1", the business-circle list; later responses, after a city change, only replace the
        // circle list and pass it to the filter adapter. Either way products are reloaded
        // afterwards, while a failed response sends no product request.
        YueHuiFilterRequest yueHuiFilterRequest = new YueHuiFilterRequest(district_id, new HttpResponse.Listener<YuehuiFilterModel>() {
            @Override
            public void onResponse(HttpResponse<YuehuiFilterModel> response) {
                if (response == null || !response.isSuccess()) {
                    return;
                }
                if (yuehuiFilterModel == null) {
                    yuehuiFilterModel = response.result;
                    if (yuehuiFilterModel != null) {
                        if (yuehuiFilterModel.getQuick_screen() != null && yuehuiFilterModel.getQuick_screen().size() > 0) {
                            quick_screen_list.addAll(yuehuiFilterModel.getQuick_screen());
                        }
                        if (yuehuiFilterModel.getSort() != null && yuehuiFilterModel.getSort().size() > 0) {
                            item1List.clear();
                            item1List.addAll(yuehuiFilterModel.getSort());
                        }
                        //品牌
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

                        cityList.clear();
                        cityList.addAll(yuehuiFilterModel.getCity());
                        mCircleList.clear();
                        if (!TextUtils.isEmpty(yuehuiFilterModel.getShowbuscircle()) && "1".equals(yuehuiFilterModel.getShowbuscircle())) {
                            mCircleList.addAll(yuehuiFilterModel.getDistrict3buscircle());
                        }
                    }
                } else {
                    yuehuiFilterModel = response.result;
                    mCircleList.clear();
                    if (!TextUtils.isEmpty(yuehuiFilterModel.getShowbuscircle()) && "1".equals(yuehuiFilterModel.getShowbuscircle())) {
                        mCircleList.addAll(yuehuiFilterModel.getDistrict3buscircle());
                    }
                    if (filterAdapter != null) {
                        filterAdapter.resetCircleData(mCircleList);
                    }
                }
                getShopData(false);

            }
        }, mTypecon);
        sendRequestOther(yueHuiFilterRequest);
    }

    /**
     * Applies one quick chip: isSelect "1" selects and anything else deselects. On select, service
     * and coupon chips go through selectData, which reloads by itself, so the method returns
     * before its own reload; an admin_set chip stores its value and falls through to the reload,
     * and other keys return with no request. On deselect, a service chip is also removed from the
     * hospital-type lists, admin_set is cleared, and every key reaches the reload.
     */
    public void modifySeclcetListData(int position, String isSelect) {
        if ("1".equals(isSelect)) {
            if ("service".equals(quick_screen_list.get(position).key)) {
                // 正向选择
                selectData(position, mFilterMode.serviceNewTempList, mFilterMode.serviceList, quickServerString, "1");

            }
            if ("coupon".equals(quick_screen_list.get(position).key)) {
                selectData(position, mFilterMode.discountNewTempList, mFilterMode.discountList, quickDiscountString, "2");
            }
            if (!"admin_set".equals(quick_screen_list.get(position).key)) {
                return;
            }
            admin_set = quick_screen_list.get(position).value;

        } else {
            if ("service".equals(quick_screen_list.get(position).key)) {
                // 反向选择
                reverseSelectData(position, mFilterMode.serviceNewTempList, mFilterMode.serviceList, quickServerString, "1");
                reverseSelectData(position, mFilterMode.hospital_type_temp_new, mFilterMode.hospital_type, mHospitalNewList, "3");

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request so a location result asked for by sort "15" can reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.discover_kepu_layout);
        getIntentData();
        String city_id = LocationHelper.getInstance().cityId;
        String defaultCityId = LocationHelper.getInstance().defaultCityId;
        district_id = TextUtils.isEmpty(city_id) ? defaultCityId : city_id;
        initView();
        onLoading();
        // Filter options load first; their response triggers the first product request, which
        // builds the rest of the screen.
        getFilterData();
    }

    @Override
    protected void onDestroy() {
        Global.removeAllCallbacks();
        // Pairs with the registration in onCreate so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationNoDataEvent event) {
        if (TAG.equals(event.tag)) {
            if (event.located) {
                onLoading(R.color.transparent);
                getShopData(false);
            } else {
                AlertDialogCommonUtil.showOneButtonDialogText(this, "定位未开启，请打开GPS定位", "知道了", null, false);
            }
        }
    }

    @Override
    protected void onResume() {
        // Sent on every resume, with the preset brand value and the intent content as page
        // parameters.
        super.onResume();
        statisticBuilder.setPage("brand",LoginDataCenterController.getInstance().userKey).setPageParams("brand_id", mBrandString,"content", content);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     * Removes one quick-chip value from a filter's temp list, unmarks it in the full option list
     * and, if present, drops it from the request list and rebuilds the request string picked by
     * mKeyValue: "1" service, "2" discount, "3" hospital type. When neither the service nor the
     * discount temp list holds anything, the filter bar text is shown as unselected. Unlike
     * selectData it sends no request; modifySeclcetListData does that.
     */
    public void reverseSelectData(int position, List<String> quickServerNewTemList, List<ScreenModel> serviceList, List<String> quickServerString, String mKeyValue) {
        if (quickServerNewTemList.contains(quick_screen_list.get(position).value)) {
            quickServerNewTemList.remove(quick_screen_list.get(position).value);
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).value.equals(quick_screen_list.get(position).value)) {
                serviceList.get(i).click = false;
            }
        }
        if (quickServerString.contains(quick_screen_list.get(position).value)) {
            quickServerString.remove(quick_screen_list.get(position).value);
            // 去掉列表的方括号，给每个单字符值加上单引号并去掉空格
            if ("1".equals(mKeyValue)) {
                // For example [a, b] prints as "[a, b]", cutting the brackets leaves "a, b",
                // single-character tokens become "'a', 'b'", and removing spaces gives "'a','b'";
                // an emptied list gives "". Multi-character values stay unquoted, since the
                // pattern needs a word boundary on both sides of one character.
                mServiceString = Pattern.compile("\\b([\\w\\W])\\b").matcher(quickServerString.toString().substring(1, quickServerString.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            } else if ("2".equals(mKeyValue)) {
                mDiscountString = Pattern.compile("\\b([\\w\\W])\\b").matcher(quickServerString.toString().substring(1, quickServerString.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            } else if ("3".equals(mKeyValue)) {
                mHospitalString = Pattern.compile("\\b([\\w\\W])\\b").matcher(quickServerString.toString().substring(1, quickServerString.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            }
        }
        if (mFilterMode.serviceNewTempList.size() < 1 && mFilterMode.discountNewTempList.size() < 1) {
            filterAdapter.tvUnSelected();
        }
    }

    /**
     * Adds a quick-chip value to a filter's temp list, marks matching options in the full list
     * and, when the value is new to the request list, rebuilds the request string: key "1" writes
     * mServiceString and any other key writes mDiscountString. A non-empty temp list shows the
     * filter bar text as selected, and products are then reloaded. Selecting the same value twice
     * leaves every list as it was but still reloads.
     */
    public void selectData(int position, List<String> quickServerNewTemList, List<ScreenModel> serviceList, List<String> quickServerString, String key) {
        // 正向选择
        if (!quickServerNewTemList.contains(quick_screen_list.get(position).value)) {
            quickServerNewTemList.add(quick_screen_list.get(position).value);
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).value.equals(quick_screen_list.get(position).value)) {
                serviceList.get(i).click = true;
            }
        }
        if (!quickServerString.contains(quick_screen_list.get(position).value)) {
            quickServerString.add(quick_screen_list.get(position).value);
            // 去掉列表的方括号，给每个单字符值加上单引号并去掉空格
            if ("1".equals(key)) {
                // Same conversion as in reverseSelectData, e.g. adding "c" to [a] gives "'a','c'".
                mServiceString = Pattern.compile("\\b([\\w\\W])\\b").matcher(quickServerString.toString().substring(1, quickServerString.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            } else {
                mDiscountString = Pattern.compile("\\b([\\w\\W])\\b").matcher(quickServerString.toString().substring(1, quickServerString.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            }
        }
        if (quickServerNewTemList.size() > 0) {
            filterAdapter.tvSelected();
        }
        onLoading(R.color.transparent);
        getShopData(false);
    }
}
