/*
 * Shows a paged list of member-area products with a filter bar for city, sort, business circle,
 * project category and a multi-option filter, plus a row of quick-filter chips. Every filter
 * change updates shared state fields and then calls loadPage, which asks the presenter for filter
 * options the first time and for products every time. The presenter answers through showFilter and
 * showShop, and the popup helper in filterPop answers through the IMedicalBeantyPopView callbacks.
 * The filter bar is drawn twice, once in the list header and once as a pinned bar. Every label
 * update and listener is applied to both copies, and commonFilterLl tracks whichever copy is
 * visible so that popups anchor to it.
 */
package com.fenberex.module_vipcard.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.asyncTask.CommonUniqueId;
import com.kingja.loadsir.core.LoadSir;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.plugin.LocationNoDataEvent;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.state_page.EmptyCallback;
import com.fenberex.common.state_page.LoadFailCallback;
import com.fenberex.common.state_page.LoadingCallback;
import com.fenberex.common.state_page.NoNetWorkCallback;
import com.fenberex.common.state_page.OverTimeCallback;
import com.fenberex.common.util.FilterCommonUtils;
import com.fenberex.common.util.MedicalBeantyProjectLogicUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.ShopListViewAdapter;
import com.fenberex.component_data.entity.BuyCardButton;
import com.fenberex.component_data.entity.CityMode;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.FilterMode;
import com.fenberex.component_data.entity.MedicalBeautyLogicBean;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.PriceRangeItemModel;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.PropertyMode;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.RequestFilterBean;
import com.fenberex.component_data.entity.RequestProductBean;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.ShopCircleMode;
import com.fenberex.component_data.entity.ShopModel;
import com.fenberex.component_data.entity.SortFilterModel;
import com.fenberex.component_data.entity.SortMode;
import com.fenberex.component_data.entity.YuehuiFilterModel;
import com.fenberex.component_data.listener.IMedicalBeantyMode;
import com.fenberex.component_data.listener.IMedicalBeantyPop;
import com.fenberex.component_data.listener.IMedicalBeantyPopView;
import com.fenberex.component_data.listener.IShopListViewAdapter;
import com.fenberex.component_data.listener.MedicalBeantyPopImpl;
import com.fenberex.component_data.listener.QuickScreenBtnClick;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.FilterStatisticUtil;
import com.fenberex.component_data.widget.CirclePopView;
import com.fenberex.component_data.widget.CityPopView;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.module_vipcard.R;
import com.fenberex.module_vipcard.activity.BlackCardActivity;
import com.fenberex.module_vipcard.constract.MemberAreaChildView;
import com.fenberex.module_vipcard.presenter.MemberAreaChildPresenter;
import com.fenberex.statistic_library.FenberexStatistic;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(MemberAreaChildPresenter.class)
public class MemberAreaChildFragment extends BaseFragment implements
        IMedicalBeantyPopView, MemberAreaChildView {

    /**
     * Name of the last menu entry picked by restoreMenuSelection; it is only written in the code
     * shown here.
     */
    private String menuName;
    /**
     * Inflated in initHeaderView and added as the ListView header; scrollToListTop and
     * scrollToHeaderTab measure it to position the list.
     */
    private View headerView;//列表头部view
    private RelativeLayout proPopRl;
    private SyTextView circlePopTv;
    private SyTextView filterCityTv;
    private SyTextView filterSortTv;
    private SyTextView filterTv;
    private SyTextView headerProjectPopTv;
    private RelativeLayout headerProjectPopRl;
    private SyTextView projectPopTv;
    private SyTextView headerFilterCityTv;
    private SyTextView headerFilterSortTv;
    private SyTextView headerFilterTv;
    private RecyclerView screenRecyclerView; // 头部快速筛选
    private RecyclerView proScreenRecyclerView;
    private PullToRefreshListView pullListView;
    private LinearLayout commonFilterLl;
    /**
     * Copy of the filter bar that is shown while the header has scrolled away; showPinTab and
     * hidePinTab switch commonFilterLl between this and headerFilterLl.
     */
    private LinearLayout pinTab;//吸顶tab
    private LinearLayout headerFilterLl;
    /**
     * Option lists for the popups. They are final so that each popup mode can keep the same
     * instance while showFilter and showShop clear and refill it in place.
     */
    final List<ProvinceListModel> cityList = new ArrayList<ProvinceListModel>();
    final List<ScreenModel> brandList = new ArrayList<ScreenModel>();
    final List<ScreenModel> discountList = new ArrayList<ScreenModel>();
    final List<ScreenModel> groupList = new ArrayList<ScreenModel>();
    final List<ScreenModel> serviceList = new ArrayList<ScreenModel>();
    final List<PropertyMode> propertyList = new ArrayList<PropertyMode>();
    final List<ScreenModel> hospitalTypeList = new ArrayList<ScreenModel>();
    final List<SortFilterModel> sortList = new ArrayList<SortFilterModel>();
    /**
     * Category and district ids sent with every request; "0" is the starting value for the three
     * menu ids and for effectId. messageHandler, restoreMenuSelection, onCitySelect and showShop
     * overwrite them.
     */
    public String menu1Id = "0";
    public String menu2Id = "0";
    public String itemId = "0";
    public String effectId = "0";
    public String districtId = "";
    /**
     * Shared statistics builder; the filter tabs, quick chips and product clicks each set an
     * action on it before tracking.
     */
    public FenberexStatistic.Builder statBuilder = FenberexStatisticHelper.createBuilder();
    /**
     * Main-thread handler used only to delay opening a filter popup while the list scrolls.
     */
    private Handler handler = new Handler();
    private ShopListViewAdapter shopAdapter;
    private List<String> hospitalTypeNewList = new ArrayList<String>();
    private List<PriceRangeItemModel> priceRangeList = new ArrayList<PriceRangeItemModel>();

    /**
     * Read from the "fragment_type" argument, defaulting to 1 when the argument is absent.
     */
    private int fragmentType = 1;
    private SupportPopupWindow circlePopup = null; // 圈子浮层
    private CirclePopView circlePopView = null;
    private List<DistrictBuscircleMode> circleList = new ArrayList<DistrictBuscircleMode>();
    /**
     * Holds the multi-option filter state. onFilterGet replaces it with the instance returned by
     * the popup, and the quick chips edit its temporary lists directly.
     */
    private FilterMode filterMode = new FilterMode();
    /**
     * Popups and views cached from earlier callbacks and handed back to filterPop, so that a popup
     * keeps its state between openings; showFilter drops the circle ones when the city changes.
     */
    private SupportPopupWindow cityPopup = null, sortPopup = null,
            filterPopup = null;
    private CityPopView cityPopView = null;
    private List<ProductInfo> productList = new ArrayList<ProductInfo>();
    private String iconType, brandString;
    private Context context;
    private View noProductView;
    private RelativeLayout noProductRl;
    private List<Menu1FilerModel> menu1List = new ArrayList<Menu1FilerModel>();
    /**
     * Children of the selected first-level entry, and then of the selected second-level entry,
     * taken from the menu tree in showFilter or restoreMenuSelection.
     */
    private List<Menu1FilerModel> menu1Children = new ArrayList<Menu1FilerModel>();//左侧二级分类列表
    private List<Menu1FilerModel> menu2Children = new ArrayList<Menu1FilerModel>();//左侧三级分类列表
    /**
     * Values selected in the filter popup, copied from filterMode in onFilterGet; onFilterDismiss
     * checks whether they are empty to decide how the filter tab is styled.
     */
    private List<String> serviceNewList = new ArrayList<String>();
    private List<String> discountNewList = new ArrayList<String>();
    private List<String> groupNewList = new ArrayList<String>();
    private List<String> brandNewList = new ArrayList<String>();
    /**
     * Comma-joined filter values and the price bounds sent to the product request; empty or null
     * means no constraint from the shown code's point of view.
     */
    private String groupString, minPrice, maxPrice;
    private boolean screenPopFlag = false;
    private int menu1Index = 0;

    /**
     * Receives selections from the project popup. Level "1" stores the chosen menu ids and index,
     * then updates the project label and reloads the list from page 0. Level "3" opens the item
     * page instead.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Popup results can arrive after the host activity is gone; returning early avoids
            // touching resources and views of a dead screen.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            MedicalBeautyLogicBean bean = (MedicalBeautyLogicBean) msg.obj;
            // bean.level is a string, so levels are compared with equals; any level other than "1"
            // or "3" is ignored.
            if ("1".equals(bean.level)) {
                String name = bean.name;
                int mItemLeftindex = bean.mItemLeftindex;
                menu1List = bean.mTopProjectList;
                menu1Id = bean.menu1_id;
                menu2Id = bean.menu2_id;
                itemId = bean.item_id;
                // Stored so that the next opening of the project popup (type 5 in
                // createFilterClickListener) starts on the same left-column entry.
                menu1Index = bean.mItemLeftindex;
                // Compares the chosen name with the name of the selected first-level entry and
                // with the see-all label; menu1List was just replaced from the bean, so the index
                // must be valid for that new list.
                if (!name.equals(menu1List.get(mItemLeftindex).getName()) && !name.equals(getResources().getString(R.string.see_all1))) {
                    bean.menu2_id = (menu2Id);
                }
                // setCityText only sets text, so it also serves as the label setter for the
                // project tabs.
                setCityText(name, projectPopTv, headerProjectPopTv);
                scrollToListTop();
                loadPage(0);
            } else if ("3".equals(bean.level)) {
                new Router("/app/main_page_item_second").build().withString("item_id", bean.item_id).navigation();
            }
        }
    };

    private int menu2Index = 0;
    /**
     * Set from the server's has_more flag; the last-item listener loads the next page only while
     * it equals 1.
     */
    private int hasMore = 0;
    /**
     * Sort code sent with every product request, kept as a string; onSortSelect and
     * onDefaultSelect set it from sortList.
     */
    private String cityName = "", sort = "0";
    /**
     * 入口层级，为3时请求商品不带一二级分类
     */
    private int entryLevel = 0;
    /**
     * Page currently being requested. It is reset to 0 by every filter change and incremented by
     * the last-item listener. showShop clears the list only when it is 0.
     */
    private int pageIndex = 0;
    /**
     * Request parameters for the business-circle filter (dist, buscircleId, district3, district2),
     * set in onCircleSelect and cleared in onCitySelect.
     */
    private String fromAction = "", adpos = "", dist, buscircleId, district3, district2;
    private RelativeLayout circlePopRl, headerCirclePopRl;
    private SyTextView headerCirclePopTv;
    /**
     * True while the header row is the first visible row; createFilterClickListener uses it to
     * pick the popup delay and to decide whether to scroll to the filter bar first.
     */
    private boolean atTop = true;//列表是否到顶部
    private int filterDelay = 200;
    /**
     * Null until the first filter response arrives. loadPage, refreshFilterIfVisible and
     * showFilter use null as the mark that filter options have not been loaded yet.
     */
    private YuehuiFilterModel filterModel = null;
    /**
     * Quick-filter chips shared by both chip RecyclerViews; entries are indexed by the adapter
     * position passed back in QuickScreenBtnClick.
     */
    private List<ScreenModel> quickScreenList = new ArrayList<>();
    /**
     * Values picked through quick chips or the filter popup. Their string form is rebuilt into
     * serviceString, couponString and hospitalString.
     */
    private List<String> serviceSelected = new ArrayList<>();
    private List<String> discountSelected = new ArrayList<>();
    private List<String> hospitalSelected = new ArrayList<>();
    private String serviceString, couponString, hospitalString;
    /**
     * Whether the pinned bar is currently slid up out of view. It guards the animations in
     * onScroll so that each direction animates only once.
     */
    private boolean pinTabHidden = false;
    private int lastFirstVisible = 0;
    /**
     * Per-instance id; with the "MedicalBeautyProjectFra" suffix it tags sort popups and filters
     * LocationNoDataEvent, so only events raised for this fragment are handled.
     */
    private CommonUniqueId uniqueId = CommonUniqueId.gen();//event 唯一标志
    private MemberAreaChildPresenter presenter;
    /**
     * Set in initData; together with the visibility hint it gates the first filter request in
     * refreshFilterIfVisible.
     */
    private boolean dataReady = false;
    private String adminSet;
    private IMedicalBeantyPop filterPop;



    /**
     * Builds the click handler for one filter tab. type picks the popup: 1 city, 2 sort, 3 filter,
     * 5 project, 6 circle. targets holds the tapped view and its twin in the other bar; both are
     * restyled, and the popup opens after a short delay.
     */
    private View.OnClickListener createFilterClickListener(int type, SyTextView... targets) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The filter tab (type 3) uses the focus colour and icon; every other type shows
                // the selected colour with the up arrow until its dismiss callback resets it.
                if (type == 3) {
                    targets[0].setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                    targets[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
                    targets[1].setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                    targets[1].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
                } else {
                    targets[0].setTextColor(context.getResources().getColor(R.color.yuehui_selected));
                    targets[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                    targets[1].setTextColor(context.getResources().getColor(R.color.yuehui_selected));
                    targets[1].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                }
                // At the top the list first scrolls to the filter bar (see below), so the popup
                // waits slightly longer, 250 ms instead of 200 ms, before anchoring to
                // commonFilterLl.
                filterDelay = atTop ? 250 : 200;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 1) {
                            CityMode mode = new CityMode();
                            // The current lists and cached popup are passed in, so filterPop can
                            // reuse the popup built on the previous opening; onCitySelect stores
                            // the returned popup back.
                            mode.cityList = cityList;
                            mode.cityPopup = cityPopup;
                            mode.mCityPopView = cityPopView;
                            mode.mCommonFilterLl = commonFilterLl;
                            mode.isQuickScreen = true;
                            filterPop.showSortMode(mode);
                            statBuilder.setFromAction("filter_location");
                        } else if (type == 2) {
                            TongJiUtils.onEvent("filter.sort");
                            SortMode mode = new SortMode();
                            mode.item1List = sortList;
                            mode.sort = sort;
                            mode.sortPop = sortPopup;
                            mode.mCommonFilterLl = commonFilterLl;
                            mode.isQuickScreen = true;
                            // This tag must match the one checked in onEventMainThread, otherwise
                            // location results for this sort popup would be ignored.
                            mode.tag = uniqueId.getId() + "MedicalBeautyProjectFra";
                            filterPop.showCircleMode(mode);
                        } else if (type == 3) {
                            // filterMode is reused across openings, so the popup sees the
                            // temporary selections made through quick chips as well as the lists
                            // loaded by showFilter.
                            filterMode.mPopup = filterPopup;
                            filterMode.mCommonFilterLl = commonFilterLl;
                            filterMode.hospital_type_new = hospitalTypeNewList;
                            filterMode.hospital_type = hospitalTypeList;
                            filterMode.mHospitalString = hospitalString;
                            filterMode.serviceNewList = serviceNewList;
                            filterMode.serviceList = serviceList;
                            filterMode.mServiceString = serviceString;
                            filterMode.discountNewList = discountNewList;
                            filterMode.discountList = discountList;
                            filterMode.mDiscountString = couponString;
                            filterMode.brandNewList = brandNewList;
                            filterMode.brandList = brandList;
                            filterMode.mBrandString = brandString;
                            filterMode.groupNewList = groupNewList;
                            filterMode.groupList = groupList;
                            filterMode.mGroupString = groupString;
                            filterMode.propertyList = propertyList;
                            filterMode.priceRange = priceRangeList;
                            filterMode.mMinprice = minPrice;
                            filterMode.mMaxprice = maxPrice;
                            filterMode.isQuickScreen = true;
                            screenPopFlag = filterMode.mScreenPopFlag;
                            filterPop.showFilterMode(filterMode);
                            statBuilder.setFromAction("filter");
                        } else if (type == 5) {
                            MedicalBeautyLogicBean bean = new MedicalBeautyLogicBean();
                            // messageHandler receives the project popup's choice, and
                            // mItemLeftindex and mTempItemLeftindex both start from the stored
                            // menu1Index.
                            bean.handler = messageHandler;
                            bean.context = context;
                            bean.mPopShowView = commonFilterLl;
                            bean.menu1_id = menu1Id;
                            bean.menu2_id = menu2Id;
                            bean.item_id = itemId;
                            bean.mItemLeftindex = menu1Index;
                            bean.mTempItemLeftindex = menu1Index;
                            bean.mTopProjectList = menu1List;
                            bean.isQuickScreen = true;
                            filterPop.showDefaultMode(bean);
                        }else if(type==6){
                            ShopCircleMode mode=new ShopCircleMode();
                            mode.circleList=circleList;
                            mode.circlePopup=circlePopup;
                            mode.mCirclePopView=circlePopView;
                            mode.mCommonFilterLl=commonFilterLl;
                            mode.isQuickScreen=true;
                            filterPop.showProjectMode(mode);
                        }
                        // 只有城市和筛选上报统计
                        if (type == 1 || type == 3) {
                            statBuilder.setFromActionExt().setStatus("0");
                            FenberexStatistic.getInstance().track(statBuilder.build());
                        }
                    }
                }, filterDelay);
                if (atTop) {
                    scrollToHeaderTab();
                }
            }
        };
    }


    /**
     * Only menu1Id is put into the arguments here; readArguments also looks for "fragment_type"
     * and "from_action", which fall back to 1 and "" when absent.
     */
    public static MemberAreaChildFragment newInstance(String menu1Id) {
        Bundle args = new Bundle();
        args.putString("menu1Id", menu1Id);
        MemberAreaChildFragment fragment = new MemberAreaChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载数据页
     *
     * @param pageIndex
     */
    private void loadPage(int pageIndex) {
        // Stored before any request so that showShop knows whether the response replaces the list
        // (page 0) or appends to it.
        this.pageIndex = pageIndex;
        // Filter options are fetched only while no filter response has been kept and sortList is
        // still empty; later pages and filter changes skip this request.
        if (filterModel == null && (sortList == null || sortList.size() < 1)) {
            RequestFilterBean requestFilterBean=new RequestFilterBean();
            requestFilterBean.setVip(1);
            requestFilterBean.setDistrictId(districtId);
            requestFilterBean.setMenu1Id(menu1Id);
            requestFilterBean.setMenu2Id(menu2Id);
            requestFilterBean.setItemId(itemId);
            requestFilterBean.setEffectId(effectId);
            presenter.loadFilterOptions(requestFilterBean);
        }
        // At entry level 3 the product request sends "0" for both menu ids and filters only by
        // itemId and effectId, as the entryLevel field comment describes.
        if (entryLevel == 3) {
            requestProducts("0", "0", itemId, effectId, pageIndex);
        } else {
            requestProducts(menu1Id, menu2Id, itemId, effectId, pageIndex);
        }
    }

    /**
     * Collects every current filter field into one RequestProductBean and hands it to the
     * presenter; the result comes back through showShop. The menu and item ids are parameters
     * because callers may replace them with "0" for entry level 3.
     */
    private void requestProducts(String menu1Id, String menu2Id, String itemId, String effectId, int index) {
        StringBuffer tempStr = new StringBuffer();
        // Joins the chosen property values with commas and no spaces, e.g. ["a", "b"] becomes
        // "a,b"; with no values the string stays empty.
        if (filterMode != null && filterMode.propertyNewList != null && filterMode.propertyNewList.size() > 0) {
            for (int j = 0; j < filterMode.propertyNewList.size(); j++) {
                if (j != 0) {
                    tempStr.append(",");
                }
                tempStr.append(filterMode.propertyNewList.get(j));
            }
        }
        RequestProductBean requestProductBean=new RequestProductBean();
        // A fixed range value of "20" is sent with every page.
        requestProductBean.setRange("20");
        requestProductBean.setSort(sort);
        requestProductBean.setMenu1Id(menu1Id);
        requestProductBean.setMenu2Id(menu2Id);
        requestProductBean.setItemId(itemId);
        requestProductBean.setEffectId(effectId);
        requestProductBean.setIndex(index);
        requestProductBean.setDistrictId(districtId);
        requestProductBean.setIconType(iconType);
        requestProductBean.setService(serviceString);
        requestProductBean.setCoupon(couponString);
        requestProductBean.setMinPrice(minPrice);
        requestProductBean.setMaxPrice(maxPrice);
        requestProductBean.setGroup(groupString);
        requestProductBean.setBrand(brandString);
        requestProductBean.setAction(fromAction);
        requestProductBean.setAdpos(adpos);
        requestProductBean.setProperty(tempStr.toString());
        requestProductBean.setDist(dist);
        requestProductBean.setBuscircleId(buscircleId);
        requestProductBean.setDistrict3(district3);
        requestProductBean.setDistrict2(district2);
        requestProductBean.setAdmin_set(adminSet);
        presenter.loadProductList(requestProductBean);
    }

    /**
     * Called from both initData and setUserVisibleHint. The first filter request goes out only
     * once the fragment is visible and its data is ready, whichever of the two happens last. It is
     * skipped once filterModel is set.
     */
    private void refreshFilterIfVisible() {
        if (getUserVisibleHint() && dataReady && filterModel == null) {
            RequestFilterBean requestFilterBean=new RequestFilterBean();
            requestFilterBean.setVip(1);
            requestFilterBean.setDistrictId(districtId);
            requestFilterBean.setMenu1Id(menu1Id);
            requestFilterBean.setMenu2Id(menu2Id);
            requestFilterBean.setItemId(itemId);
            requestFilterBean.setEffectId(effectId);
            presenter.loadFilterOptions(requestFilterBean);
        }
    }

    /**
     * Must run before initHeaderView, because fromAction chooses the adapter variant there.
     * menu1Id is overwritten with whatever the "menu1Id" argument holds.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            menu1Id = args.getString("menu1Id");
            fragmentType = getArguments().getInt("fragment_type", 1);
            fromAction = getArguments().getString("from_action", "");
        }
    }

    /**
     * Wraps pullListView in LoadSir state pages that start in the loading state. Tapping reload on
     * an error page calls onRefreshData, which requests the current page again.
     */
    private void initLoadSir() {
        mBaseLoadService = new LoadSir.Builder()
                .addCallback(new LoadFailCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new OverTimeCallback())
                .addCallback(new NoNetWorkCallback())
                .setDefaultCallback(LoadingCallback.class)
                .build()
                .register(pullListView, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onRefreshData();
                    }
                });
    }

    private void hidePinTab() {
        if (pinTab != null) {
            pinTab.setVisibility(View.GONE);
            // Popups anchor to commonFilterLl, so it has to point at the bar that is actually on
            // screen: the header copy while the list is at the top.
            commonFilterLl = headerFilterLl;
        }
    }

    private void showPinTab() {
        if (pinTab != null) {
            pinTab.setVisibility(View.VISIBLE);
            commonFilterLl = pinTab;
        }
    }


    /**
     * 列表滑动到顶部
     */
    private void scrollToListTop() {
        // measure(0, 0) measures the header with unspecified size, so its measured height is
        // available even before layout.
        headerView.measure(0, 0);
        ListView lv = pullListView.getRefreshableView();
        // Jumps, without animation, to the first row after the header views.
        lv.setSelectionAfterHeaderView();
    }

    /**
     * Estimates the list's scroll offset as the hidden part of the first visible child plus the
     * full height of the rows above it, assuming every row has that child's height. Example:
     * position 3, top -40, height 200 gives 40 + 600 = 640 pixels.
     */
    public int computeScrollY(AbsListView absListView) {
        View firstChild = absListView.getChildAt(0); //这是将这个listview看为一个长条形容器，特定位置的view；
        if (firstChild == null) {
            return 0;
        }
        int firstVisiPos = absListView.getFirstVisiblePosition();//可以看到的第一个表项的位置；
        return -firstChild.getTop() + firstVisiPos * firstChild.getHeight();
    }

    public void initHeaderView() {
        // The header holds the second copy of the filter bar and the quick chips, and it is
        // inflated without a parent.
        headerView = getLayoutInflater().inflate(R.layout.fragment_member_area_child_header_tab, null);
        headerProjectPopRl = headerView.findViewById(R.id.header_project_pop_rl);
        headerProjectPopTv = headerView.findViewById(R.id.header_project_pop_tv);
        screenRecyclerView = headerView.findViewById(R.id.screen_recyclerview);
        headerFilterLl = headerView.findViewById(R.id.header_ll_filter);
        headerFilterCityTv = headerView.findViewById(R.id.header_filter_city);
        headerFilterCityTv.setText(cityName);
        headerFilterSortTv = headerView.findViewById(R.id.header_filter_sort);
        headerFilterTv = headerView.findViewById(R.id.header_filter_tv);
        headerCirclePopTv = headerView.findViewById(R.id.header_circle_pop_tv);
        headerCirclePopRl = headerView.findViewById(R.id.header_circle_pop_rl);
        // Adapter variant depends on fromAction. Empty uses the plain constructor. Values
        // containing "tag", "element" or "project" are passed as they are, and any other value
        // gets ".goods" appended, e.g. "banner" becomes "banner.goods".
        if (TextUtils.isEmpty(fromAction)) {
            shopAdapter = new ShopListViewAdapter(context, productList);
        } else {
            if (fromAction.contains("tag") || fromAction.contains("element") || fromAction.contains("project")) {
                shopAdapter = new ShopListViewAdapter(context, productList, 7, fromAction);
            } else {
                shopAdapter = new ShopListViewAdapter(context, productList, 7, fromAction + ".goods");
            }
        }
        pullListView.setAdapter(shopAdapter);
        ListView lv = pullListView.getRefreshableView();
        lv.addHeaderView(headerView);
        // noProductView has to be inflated in initView before this runs; showShop later resizes
        // its inner layout to show or hide the empty-list message.
        lv.addFooterView(noProductView);
        // Starts on the pinned bar; the scroll listener switches it between bars as the list
        // moves.
        commonFilterLl = pinTab;
    }

    /**
     * 快速筛选列表点击回调
     */
    public void onQuickScreenClick(int position, String mSelected) {
        if ("1".equals(mSelected)) {
            //服务
            if ("service".equals(quickScreenList.get(position).key)) {
                // selectScreenItem already reloads page 0, so for a "service" or "coupon" chip the
                // return below ends the select path without a second load.
                selectScreenItem(position, filterMode.serviceNewTempList, serviceList, serviceSelected, "1");
            }
            //优惠
            if ("coupon".equals(quickScreenList.get(position).key)) {
                selectScreenItem(position, filterMode.discountNewTempList, discountList, discountSelected, "2");
            }
            // When selecting, only an "admin_set" chip goes on to set adminSet and reload; chips
            // with any other key return here.
            if (!"admin_set".equals(quickScreenList.get(position).key)) {
                return;
            }
            adminSet = quickScreenList.get(position).value;
        } else {
            //服务
            if ("service".equals(quickScreenList.get(position).key)) {
                // Deselecting a "service" chip also removes its value from the hospital-type
                // selection, then from the service selection.
                deselectScreenItem(position, filterMode.hospital_type_temp_new, filterMode.hospital_type, hospitalSelected, "3");
                deselectScreenItem(position, filterMode.serviceNewTempList, serviceList, serviceSelected, "1");
            }
            //优惠
            if ("coupon".equals(quickScreenList.get(position).key)) {
                deselectScreenItem(position, filterMode.discountNewTempList, discountList, discountSelected, "2");
            }
            if ("admin_set".equals(quickScreenList.get(position).key)) {
                adminSet = "";
            }

        }
        // The deselect path always reloads from page 0, whatever the chip's key.
        loadPage(0);
    }

    /**
     * 选中
     */
    public void selectScreenItem(int position, List<String> tempNewList, List<ScreenModel> screenList, List<String> selection, String tag) {
        if (!tempNewList.contains(quickScreenList.get(position).value)) {
            tempNewList.add(quickScreenList.get(position).value);
        }
        for (int i = 0; i < screenList.size(); i++) {
            if (screenList.get(i).value.equals(quickScreenList.get(position).value)) {
                screenList.get(i).click = true;
            }
        }
        if (!selection.contains(quickScreenList.get(position).value)) {
            selection.add(quickScreenList.get(position).value);
            if ("1".equals(tag)) {
                // Strips the brackets from the list's string form and wraps each single-character
                // value in single quotes, then removes spaces. Example: ["1", "2"] gives "[1, 2]",
                // then "1, 2", then "'1', '2'", then "'1','2'".
                serviceString = Pattern.compile("\\b([\\w\\W])\\b").matcher(selection.toString().substring(1, selection.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            } else {
                couponString = Pattern.compile("\\b([\\w\\W])\\b").matcher(selection.toString().substring(1, selection.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            }
        }
        if (tempNewList.size() > 0) {
            filterTv.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            filterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
            headerFilterTv.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            headerFilterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
        }
        loadPage(0);
    }

    @Override
    public void showShop(ShopModel shopModel) {
        pullListView.onRefreshComplete();
        pullListView.onEndComplete(true);
        hasMore = shopModel.getHas_more();
        // The server may report the district it actually used; keeping it means later requests and
        // the city label lookup in showFilter use the same district.
        if (!TextUtils.isEmpty(shopModel.getCur_district_id())) {
            districtId = shopModel.getCur_district_id();
        }
        if (pageIndex == 0) {
            productList.clear();
        }
        if (shopModel.getProduct_info() != null && shopModel.getProduct_info().size() > 0) {
            productList.addAll(shopModel.getProduct_info());
        }
        // Pushed products are appended after the normal ones, preceded by one ProductInfo that
        // carries only the push flag and text and acts as their section entry.
        if (!("0".equals(shopModel.getIs_push_product()))
                && shopModel.getPush_product_info() != null
                && shopModel.getPush_product_info().size() > 0) {   //医院推送商品

            ProductInfo productInfo = new ProductInfo();
            productInfo.setIs_push_product(shopModel.getIs_push_product());
            productInfo.setIs_push_text(shopModel.getIs_push_text());
            productList.add(productInfo);
            productList.addAll(shopModel.getPush_product_info());
        }
        if (shopModel.getBrand() != null && shopModel.getBrand().size() > 0) {
            brandList.clear();
            brandList.addAll(shopModel.getBrand());
        }
        // An empty list makes the footer about as tall as the screen offset computed by the
        // utility, so the no-product message fills the view. Otherwise the footer shrinks to 1
        // pixel, since a height of 0 is not used here.
        if (productList == null || productList.size() == 0) {
            noProductRl.getLayoutParams().height = MedicalBeantyProjectLogicUtils.calculateOffset(context, SystemUtils.getDisplayHeight(context), 0);
            pullListView.setFootHide(true);
        } else {
            noProductRl.getLayoutParams().height = 1;
            pullListView.setFootHide(false);
        }
        shopAdapter.notifyDataSetChanged();
        pullListView.setHasMore(hasMore);

        //会员黑卡领卡
        if(("0").equals(shopModel.getIs_vip_user())){
            BuyCardButton button = shopModel.getBuy_card_button();
            if (button != null) {
                ((BlackCardActivity) getActivity()).updateButton(button);
            }
            AppPreferencesHelper.put("vip_sign", false);
        }
    }

    @Override
    public void showFilter(YuehuiFilterModel yuehuiFilterModel) {
       if(filterModel==null){
           filterModel=yuehuiFilterModel;
           // The circle tab is shown in both bars only when showbuscircle is "1"; otherwise it is
           // hidden and the circle list is emptied.
           if (!TextUtils.isEmpty(filterModel.getShowbuscircle()) && "1".equals(filterModel.getShowbuscircle())) {
               circlePopRl.setVisibility(View.VISIBLE);
               headerCirclePopRl.setVisibility(View.VISIBLE);
               circleList = filterModel.getDistrict3buscircle();
           } else {
               circlePopRl.setVisibility(View.GONE);
               headerCirclePopRl.setVisibility(View.GONE);
               circleList.clear();
           }
           requestWithIds(menu1Id, menu2Id, itemId, effectId);

           // Each option list is replaced only when the response has data for it, so an empty
           // section keeps the previous options; group is the exception and is replaced whenever
           // it is non-null.
           if (filterModel.getSortNew() != null && filterModel.getSortNew().size() > 0) {
               sortList.clear();
               sortList.addAll(filterModel.getSortNew());
           }
           // 左侧一二三级列表
           if (filterModel.getMenu1_info() != null
                   && filterModel.getMenu1_info().size() > 0) {
               menu1List.clear();
               menu1List.addAll(filterModel.getMenu1_info());
               // Entry level 0 matches the first-level entry by menu1Id and then its child by
               // menu2Id. If no entry matches, the indices and child lists keep their earlier
               // values.
               if (entryLevel == 0) {
                   for (int a = 0; a < menu1List.size(); a++) {
                       if (menu1Id.equals(String.valueOf(menu1List.get(a).menu1_id))) {
                           menu1Index = a;
                           menu1Children = menu1List.get(a).son;
                           break;
                       }
                   }
                   if (menu1Children != null) {
                       for (int b = 0; b < menu1Children.size(); b++) {
                           Menu1FilerModel menu2 = menu1Children.get(b);
                           if (menu2 != null && menu2Id.equals(String.valueOf(menu2.menu2_id))) {
                               menu2Index = b;
                               menu2Children = menu1Children.get(b).son;
                               break;
                           }
                       }
                   }
               } else {
                   restoreMenuSelection();
               }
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
           if (filterModel.getProperty() != null
                   && filterModel.getProperty().size() > 0) {
               propertyList.clear();
               propertyList.addAll(filterModel.getProperty());
           }
           if (filterModel.hospital_type != null && filterModel.hospital_type.size() > 0) {
               hospitalTypeList.clear();
               hospitalTypeList.addAll(filterModel.hospital_type);
           }
           if (filterModel.priceRange != null && filterModel.priceRange.size() > 0) {
               priceRangeList.clear();
               priceRangeList.addAll(filterModel.priceRange);
           }
           // The city list is always replaced, and the city label is set only if an entry's id
           // equals districtId; otherwise the label keeps the located city name from onCreate.
           cityList.clear();
           cityList.addAll(filterModel.getCity());
           for (int i = 0; i < cityList.size(); i++) {
               if (districtId.equals(String.valueOf(cityList.get(i).getId()))) {
                   setCityText(cityList.get(i).getName(), headerFilterCityTv, filterCityTv);
                   break;
               }
           }
           // Without quick chips the method returns here, so bindQuickScreens is not called for
           // this response.
           if (filterModel.getQuick_screen() == null || filterModel.getQuick_screen().size() <= 0) {
               return;
           }
           quickScreenList.addAll(filterModel.getQuick_screen());
       }else{
           // A later response comes from the filter request in onCitySelect. The cached circle
           // popup and view are dropped so the next opening rebuilds them from the new district's
           // circle list, and both circle labels go back to the default text.
           filterModel=yuehuiFilterModel;
           circleList.clear();
           if(circlePopView!=null){
               circlePopView=null;
           }
           if(circlePopup!=null){
               if(circlePopup.isShowing()){
                   circlePopup.dismiss();
               }
               circlePopup=null;
           }
           headerCirclePopTv.setText(getResources().getString(R.string.project_circle_txt));
          circlePopTv.setText(getResources().getString(R.string.project_circle_txt));
           if (!TextUtils.isEmpty(filterModel.getShowbuscircle()) && "1".equals(filterModel.getShowbuscircle())) {
               circlePopRl.setVisibility(View.VISIBLE);
               headerCirclePopRl.setVisibility(View.VISIBLE);
               circleList = filterModel.getDistrict3buscircle();
           } else {
               circlePopRl.setVisibility(View.GONE);
               headerCirclePopRl.setVisibility(View.GONE);
           }
           requestWithIds(menu1Id, menu2Id, itemId, effectId);
       }

        // Reached at the end of the later-response path, and on the first response only when quick
        // chips are present.
        bindQuickScreens();
    }

    /**
     * Resets paging to 0 and requests products with the given ids, sending "0" for both menu ids
     * at entry level 3, the same rule loadPage applies.
     */
    public void requestWithIds(String menu1Id, String menu2Id, String itemId, String effectId) {
        pageIndex = 0;
        String m1 = menu1Id, m2 = menu2Id;
        if (entryLevel == 3) {
            m1 = "0";
            m2 = "0";
        }
        requestProducts(m1, m2, itemId, effectId, 0);
    }

    /**
     * 顶部tab赋值
     *
     * @param text
     * @param targets
     */
    public void setCityText(String text, SyTextView... targets) {
        targets[0].setText(text);
        targets[1].setText(text);
    }


    @Override
    public void onCircleDismiss() {
        circlePopTv.setTextColor(getResources().getColor(R.color.normal_color));
        circlePopTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
        headerCirclePopTv.setTextColor(getResources().getColor(R.color.normal_color));
        headerCirclePopTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
    }

    @Override
    public void onCircleSelect(IMedicalBeantyMode anyTypeMode, String name, String district3, String dist, String busCircleId, String district2) {
        ShopCircleMode mode = (ShopCircleMode) anyTypeMode;
        circlePopup = mode.circlePopup;
        circlePopView = mode.mCirclePopView;
        name = FilterCommonUtils.emptyToDefault(name);
        circlePopTv.setText(name);
        headerCirclePopTv.setText(name);
        this.dist = dist;
        this.buscircleId = busCircleId;
        this.district3 = district3;
        this.district2 = district2;
        scrollToListTop();
        loadPage(0);
    }

    /**
     * 列表滚动到筛选栏位置
     */
    public void scrollToHeaderTab() {
        // Smooth-scrolls so the first row after the headers sits one header-height below the top
        // of the list. measure is needed because the header may not have a measured height yet.
        headerView.measure(0, 0);
        ListView lv = pullListView.getRefreshableView();
        int headerCount = lv.getHeaderViewsCount();
        int scrollY = headerView.getMeasuredHeight();
        lv.smoothScrollToPositionFromTop(headerCount, scrollY);
    }


    /**
     * 取消选择
     */
    public void deselectScreenItem(int position, List<String> tempNewList, List<ScreenModel> screenList, List<String> selection, String tag) {
        // Mirror of selectScreenItem: it removes the value and unmarks matching options, then
        // rebuilds the string for the tag ("1" service, "2" coupon, "3" hospital). Unlike
        // selectScreenItem it does not reload, so onQuickScreenClick reloads afterwards.
        if (tempNewList.contains(quickScreenList.get(position).value)) {
            tempNewList.remove(quickScreenList.get(position).value);
        }
        for (int i = 0; i < screenList.size(); i++) {
            if (screenList.get(i).value.equals(quickScreenList.get(position).value)) {
                screenList.get(i).click = false;
            }
        }
        if (selection.contains(quickScreenList.get(position).value)) {
            selection.remove(quickScreenList.get(position).value);
            if ("1".equals(tag)) {
                serviceString = Pattern.compile("\\b([\\w\\W])\\b").matcher(selection.toString().substring(1, selection.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            } else if ("2".equals(tag)) {
                couponString = Pattern.compile("\\b([\\w\\W])\\b").matcher(selection.toString().substring(1, selection.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            } else if ("3".equals(tag)) {
                hospitalString = Pattern.compile("\\b([\\w\\W])\\b").matcher(selection.toString().substring(1, selection.toString().length() - 1)).replaceAll("'$1'").replace(" ", "");
            }
        }
        // The filter tab goes back to normal once the temporary list for this chip type is empty,
        // and stays highlighted while it still holds values.
        if (tempNewList.size() < 1) {
            filterTv.setTextColor(Color.parseColor("#333333"));
            filterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_normal, 0);
            headerFilterTv.setTextColor(Color.parseColor("#333333"));
            headerFilterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_normal, 0);
        } else {
            filterTv.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            filterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
            headerFilterTv.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            headerFilterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
        }
    }

    /**
     * Binds the same chip list to the header and pinned RecyclerViews. A tap in one scrolls to the
     * filter bar, applies the change, and notifies the other adapter at that position so both rows
     * show the same state.
     */
    public void bindQuickScreens() {
        filterPop.showScreenList(screenRecyclerView, quickScreenList, iconType, new QuickScreenBtnClick() {
            @Override
            public void setBlackBg(int position) {
                scrollToHeaderTab();
                onQuickScreenClick(position, "0");
                // Only taps on header chips are tracked, with the 1-based chip position, e.g.
                // adapter position 0 is reported as "1".
                FilterStatisticUtil.trackQuickFilter(statBuilder, quickScreenList.get(position).name, String.valueOf(position + 1), "1");
                proScreenRecyclerView.getAdapter().notifyItemChanged(position);
            }

            @Override
            public void setRedBg(int position) {
                scrollToHeaderTab();
                onQuickScreenClick(position, "1");
                FilterStatisticUtil.trackQuickFilter(statBuilder, quickScreenList.get(position).name, String.valueOf(position + 1), "1");
                proScreenRecyclerView.getAdapter().notifyItemChanged(position);
            }
        });
        // The pinned chip row expects adapters on both RecyclerViews once binding has run, since
        // each callback notifies the other row's adapter.
        filterPop.showScreenList(proScreenRecyclerView, quickScreenList, iconType, new QuickScreenBtnClick() {
            @Override
            public void setBlackBg(int position) {
                scrollToHeaderTab();
                onQuickScreenClick(position, "0");
                screenRecyclerView.getAdapter().notifyItemChanged(position);
            }

            @Override
            public void setRedBg(int position) {
                scrollToHeaderTab();
                onQuickScreenClick(position, "1");
                screenRecyclerView.getAdapter().notifyItemChanged(position);
            }
        });
    }

    /**
     * Walks the menu tree as deep as entryLevel, taking the first entry whose selected field is
     * "1" at each depth. Level 1 sets menu1, level 2 also sets menu2, and level 3 also sets
     * itemId, with menuName ending as the deepest match.
     */
    public void restoreMenuSelection() {
        if (entryLevel >= 1) {
            for (int i = 0; i < menu1List.size(); i++) {
                if ("1".equals(menu1List.get(i).selected)) {
                    menu1Index = i;
                    menu1Id = menu1List.get(i).menu1_id;
                    menuName = menu1List.get(i).getName();
                    menu1Children = menu1List.get(menu1Index).son;
                    break;
                }
            }
            if (entryLevel >= 2) {
                // Uses the children picked at the previous depth, so menu1Children and
                // menu2Children must be non-null lists when entryLevel reaches 2 or 3.
                for (int i = 0; i < menu1Children.size(); i++) {
                    if ("1".equals(menu1Children.get(i).selected)) {
                        menu2Index = i;
                        menu2Id = menu1Children.get(i).menu2_id;
                        menuName = menu1Children.get(i).getName();
                        menu2Children = menu1Children.get(i).son;
                        break;
                    }
                }
                if (entryLevel >= 3) {
                    for (int i1 = 0; i1 < menu2Children.size(); i1++) {
                        if ("1".equals(menu2Children.get(i1).selected)) {
                            itemId = menu2Children.get(i1).item_id;
                            menuName = menu2Children.get(i1).getName();
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // initData may run more than once; the null check keeps LoadSir registration and presenter
        // lookup to the first call.
        if(presenter==null){
            initLoadSir();
            presenter = (MemberAreaChildPresenter) getMvpPresenter();
        }
        // Set before the check so that, if the fragment is already visible, the first filter
        // request goes out right away.
        dataReady = true;
        refreshFilterIfVisible();
    }

    @Override
    protected void initView() {
        super.initView();
        noProductView = LayoutInflater.from(context).inflate(R.layout.special_no_product_show, null);
        noProductRl = noProductView.findViewById(R.id.rl_no_product);
        // The footer starts 1 pixel tall so it is invisible until showShop finds an empty list.
        noProductRl.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        proPopRl = (RelativeLayout) findViewById(R.id.project_pop_rl);
        projectPopTv = (SyTextView) findViewById(R.id.project_pop_tv);
        pullListView = (PullToRefreshListView) findViewById(R.id.pulltorefsh_project);
        // Pull-to-refresh is turned off; paging relies on the last-item listener set in
        // setListener.
        pullListView.setPullToRefreshEnabled(false);
        pinTab = (LinearLayout) findViewById(R.id.pin_tab);
        proScreenRecyclerView = (RecyclerView) findViewById(R.id.pro_screen_recyclerview);
        filterCityTv = (SyTextView) findViewById(R.id.filter_city);
        filterCityTv.setText(cityName);
        filterSortTv = (SyTextView) findViewById(R.id.filter_sort);
        filterTv = (SyTextView) findViewById(R.id.filter_tv);
        circlePopRl = (RelativeLayout) findViewById(R.id.circle_pop_rl);
        circlePopTv = (SyTextView) findViewById(R.id.circle_pop_tv);
        readArguments();
        initHeaderView();
        filterPop = new MedicalBeantyPopImpl(context, this);
    }

    @Override
    public void onCityPopDismiss() {
        filterCityTv.setTextColor(Color.parseColor("#333333"));
        filterCityTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
        headerFilterCityTv.setTextColor(Color.parseColor("#333333"));
        headerFilterCityTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
    }

    @Override
    public void onCitySelect(IMedicalBeantyMode anyTypeMode, String id, String city) {
        if (id.contains(",")) {
            CityMode mode = (CityMode) anyTypeMode;
            cityPopup = mode.cityPopup;
            cityPopView = mode.mCityPopView;
            cityName = city;
            filterCityTv.setText(cityName);
            headerFilterCityTv.setText(cityName);
            districtId = id.split(",")[1];
            scrollToListTop();
            dist = "";
            buscircleId = "";
            district3 = "";
            district2 = "";
            RequestFilterBean requestFilterBean=new RequestFilterBean();
            requestFilterBean.setVip(1);
            requestFilterBean.setDistrictId(districtId);
            requestFilterBean.setMenu1Id(menu1Id);
            requestFilterBean.setMenu2Id(menu2Id);
            requestFilterBean.setItemId(itemId);
            requestFilterBean.setEffectId(effectId);
            presenter.loadFilterOptions(requestFilterBean);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        EventBus.getDefault().register(this);
        cityName = LocationHelper.getInstance().cityName;
        districtId = !TextUtils.isEmpty(LocationHelper.getInstance().selectedDistrictId) ? LocationHelper.getInstance().selectedDistrictId : LocationHelper.getInstance().locatedDistrictId;
    }

    @Override
    public void onDefaultSelect() {
        try {
            String name = sortList.get(0).getName();
            sort = String.valueOf(sortList.get(0).getSort());
            headerFilterSortTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            filterSortTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            headerFilterSortTv.setText(name);
            filterSortTv.setText(name);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate so that the event bus stops delivering to this
        // instance.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any pinned-bar slide animation, clears the list's views and closes any open popup
        // before the views are released.
        pinTab.clearAnimation();
        pullListView.removeAllViews();
        filterPop.dismissPop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationNoDataEvent event) {
        if ((uniqueId.getId() + "MedicalBeautyProjectFra").equals(event.tag)) {
            if (event.locationEnabled) {
                loadPage(0);
            } else {
                pullListView.onRefreshComplete();
                pullListView.onEndComplete(true);
                AlertDialogCommonUtil.showOneButtonDialogMessage(getActivity(), "定位未开启，请打开GPS定位", "知道了", null, false);
            }
        }
    }

    @Override
    public void onFilterDismiss() {
        // The filter tab stays highlighted while any popup selection, price bound, property or
        // hospital type remains; only when all are empty does it return to the normal style.
        if (brandNewList.size() == 0
                && discountNewList.size() == 0 && groupNewList.size() == 0
                && serviceNewList.size() == 0
                && TextUtils.isEmpty(maxPrice) && TextUtils.isEmpty(minPrice)
                && (filterMode.propertyNewList == null || filterMode.propertyNewList
                .size() == 0) && hospitalTypeNewList.size() == 0) {
            filterTv.setTextColor(Color.parseColor("#333333"));
            filterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_normal, 0);
            headerFilterTv.setTextColor(Color.parseColor("#333333"));
            headerFilterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_normal, 0);
        } else {
            filterTv.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            filterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
            headerFilterTv.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            headerFilterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
        }
    }

    @Override
    public void onFilterGet(IMedicalBeantyMode anyTypeMode) {
        // Takes over the FilterMode instance returned by the popup and copies its lists, strings
        // and price bounds into the request fields. It then rebuilds the quick-chip selections
        // from them and reloads page 0 from the list top.
        filterMode = (FilterMode) anyTypeMode;
        filterPopup = filterMode.mPopup;
        serviceNewList = filterMode.serviceNewList;
        serviceString = filterMode.mServiceString;
        discountNewList = filterMode.discountNewList;
        couponString = filterMode.mDiscountString;
        brandNewList = filterMode.brandNewList;
        brandString = filterMode.mBrandString;
        groupNewList = filterMode.groupNewList;
        groupString = filterMode.mGroupString;
        minPrice = filterMode.mMinprice;
        maxPrice = filterMode.mMaxprice;
        screenPopFlag = filterMode.mScreenPopFlag;
        // The chip selection lists are refilled from the popup so later chip taps add to and
        // remove from what the popup chose.
        serviceSelected.clear();
        serviceSelected.addAll(serviceNewList);
        discountSelected.clear();
        discountSelected.addAll(discountNewList);
        hospitalSelected.clear();
        hospitalSelected.addAll(filterMode.hospital_type_new);
        // A chip shows as clicked only when its value is in the service or discount selection;
        // hospital-type values do not mark chips.
        for (int i = 0; i < quickScreenList.size(); i++) {
            if (serviceNewList.contains(quickScreenList.get(i).value)
                    || discountNewList.contains(quickScreenList.get(i).value)) {
                quickScreenList.get(i).click = true;
            } else {
                quickScreenList.get(i).click = false;
            }
        }
        bindQuickScreens();
        screenPopFlag = true;

        scrollToListTop();
        loadPage(0);
    }

    @Override
    public void onProjectDismiss() {
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        loadPage(pageIndex);
    }

    @Override
    public void onSortPopDismiss() {
        filterSortTv.setTextColor(Color.parseColor("#333333"));
        filterSortTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
        headerFilterSortTv.setTextColor(Color.parseColor("#333333"));
        headerFilterSortTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
    }

    @Override
    public void onSortSelect(int position) {
        try {
            String name = sortList.get(position).getName();
            sort = String.valueOf(sortList.get(position).getSort());

            try {
                // An odd sort code shows the down arrow and an even one the up arrow, e.g. 3 gives
                // down and 4 gives up. A code that cannot be parsed keeps the current arrow.
                if (Integer.parseInt(sort) % 2 == 1) {
                    headerFilterSortTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                    filterSortTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                } else {
                    headerFilterSortTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                    filterSortTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            headerFilterSortTv.setText(name);
            filterSortTv.setText(name);

            scrollToListTop();
            // A sort code of 15 updates the labels and scroll position but does not reload the
            // list here.
            if (15 != sortList.get(position).getSort()) {
                loadPage(0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_member_area_child;
    }

    @Override
    public void setListener() {
        super.setListener();
        // Each tab and its twin share the same type. The tapped view goes first in targets, and
        // both views get the same styling.
        filterCityTv.setOnClickListener(createFilterClickListener(1, filterCityTv, headerFilterCityTv)); // 城市选择
        headerFilterCityTv.setOnClickListener(createFilterClickListener(1, headerFilterCityTv, filterCityTv));
        circlePopTv.setOnClickListener(createFilterClickListener(6,circlePopTv, headerCirclePopTv));// 圈子
        headerCirclePopTv.setOnClickListener(createFilterClickListener(6,headerCirclePopTv,circlePopTv));
        filterSortTv.setOnClickListener(createFilterClickListener(2, filterSortTv, headerFilterSortTv)); // 排序
        headerFilterSortTv.setOnClickListener(createFilterClickListener(2, headerFilterSortTv, filterSortTv));
        filterTv.setOnClickListener(createFilterClickListener(3, filterTv, headerFilterTv)); // 筛选
        headerFilterTv.setOnClickListener(createFilterClickListener(3, headerFilterTv, filterTv));
        projectPopTv.setOnClickListener(createFilterClickListener(5, projectPopTv, headerProjectPopTv));
        headerProjectPopTv.setOnClickListener(createFilterClickListener(5, projectPopTv, headerProjectPopTv));
        // Loads the next page when the last row appears, but only while the server reported
        // has_more as 1; pageIndex is advanced before the request.
        pullListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (hasMore == 1) {
                    pageIndex++;
                    loadPage(pageIndex);
                }
            }
        });
        pullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the header row scrolls off (first visible position 1 or more), the pinned
                // bar becomes the active filter bar. More than one screen height down, it slides
                // up when scrolling down and back when scrolling up.
                if (firstVisibleItem >= 1) {
                    atTop = false;
                    showPinTab();
                    int scrollYPX = computeScrollY(view);//计算Y轴方向实时滚动的像素距离；
                    if (pinTab.getVisibility() == View.VISIBLE) {
                        if (scrollYPX > SystemUtils.getDisplayHeight(context)) {//超过一屏高度后，随滑动方向平移隐藏或显示吸顶栏
                            // firstVisibleItem is compared with the value seen on the previous
                            // call; pinTabHidden ensures each slide animation starts only once per
                            // direction change.
                            if (firstVisibleItem > lastFirstVisible) {
                                if ((firstVisibleItem - lastFirstVisible) >= 1) {
                                    if (!pinTabHidden) {
                                        pinTabHidden = true;
                                        ObjectAnimator.ofFloat(pinTab, "translationY", 0, -pinTab.getMeasuredHeight())
                                                .setDuration(600)
                                                .start();
                                    }
                                }
                            } else {
                                if ((lastFirstVisible - firstVisibleItem) >= 1) {
                                    if (pinTabHidden) {
                                        pinTabHidden = false;
                                        ObjectAnimator.ofFloat(pinTab,"translationY", -pinTab.getMeasuredHeight(), 0)
                                                .setDuration(600)
                                                .start();
                                    }
                                }
                            }
                        }
                        // Updated only on calls where the pinned bar is visible, which after
                        // showPinTab is every call past the header.
                        lastFirstVisible = firstVisibleItem;
                    }
                } else {
                    // Back at the top the pinned bar is reset to no offset and hidden, and the
                    // header copy becomes the popup anchor again.
                    atTop = true;
                    pinTabHidden = false;
                    pinTab.setTranslationY(0);
                    hidePinTab();
                }
            }

        });
        // Each product click is reported with its number, id and exposure data under the
        // "membership_area:product" action.
        shopAdapter.setShopListener(new IShopListViewAdapter() {
            @Override
            public void onOnClick(String productId, String productNum, String exposureExt) {
                statBuilder.setFromAction("membership_area:product")
                        .setFromActionExt("product_num", "" + productNum, "product_id", productId, "exposure_ext", exposureExt)
                        .setStatus("1");
                FenberexStatistic.getInstance().track(statBuilder.build());
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshFilterIfVisible();
    }
}
