/*
 * Shows product search results for a keyword as a paged, pull-to-refresh list, with city,
 * business-circle, sort and multi-section filter buttons plus a row of quick-filter chips. On
 * attach it builds a presenter and a popup helper. fetchData asks the presenter for the filter
 * configuration, which comes back as response type 0; the first such response fills every option
 * list and starts the first product query. Each product page then comes back as response type 1.
 * Most filter changes write into shared fields, set pageIndex to 0 and call loadProducts, which
 * joins all those fields into one searchProduct request. The selected-value lists are handed by
 * reference to filterMode when the filter popup opens and read back in onFilterGet, so the popup
 * and this fragment edit the same selections.
 */
package com.selvarix.soyoungapp.main.home.search.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationNoDataEvent;
import com.fenberex.common.util.FilterCommonUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.CityMode;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.FilterBean;
import com.fenberex.component_data.entity.FilterMode;
import com.fenberex.component_data.entity.FilterOutBean;
import com.fenberex.component_data.entity.PropertyMode;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.SearchAnxingouMode;
import com.fenberex.component_data.entity.ShopCircleMode;
import com.fenberex.component_data.entity.SortFilterModel;
import com.fenberex.component_data.entity.SortMode;
import com.fenberex.component_data.entity.YuehuiFilterModel;
import com.fenberex.component_data.listener.IMedicalBeantyMode;
import com.fenberex.component_data.listener.IMedicalBeantyPop;
import com.fenberex.component_data.listener.IMedicalBeantyPopView;
import com.fenberex.component_data.listener.MedicalBeantyPopImpl;
import com.fenberex.component_data.listener.QuickScreenBtnClick;
import com.fenberex.component_data.utils.LifeStatisticUtil;
import com.fenberex.component_data.widget.CirclePopView;
import com.fenberex.component_data.widget.CityPopView;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.event.SearchIndexEvnet;
import com.selvarix.soyoungapp.main.home.search.SearchIndexActivity;
import com.selvarix.soyoungapp.main.home.search.SearchSuggestCallBack;
import com.selvarix.soyoungapp.main.home.search.listener.ISearchResultLisener;
import com.selvarix.soyoungapp.main.home.search.presenter.AnxingouFragmentDo;
import com.selvarix.soyoungapp.main.home.search.presenter.IAnxingouFragmentDo;
import com.selvarix.soyoungapp.main.home.search.presenter.ISearchFragmentAnxingouRefresh;
import com.selvarix.soyoungapp.main.home.search.presenter.ISearchFragmentRefresh;
import com.selvarix.soyoungapp.main.home.search.view.INetResponse;
import com.selvarix.soyoungapp.main.home.search.view.ISearchProductView;
import com.selvarix.soyoungapp.model.SearchLinkPageListModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.adapter.SearchAnxinGouAdapter;
import com.selvarix.soyoungapp.ui.main.model.SearchShopModel;
import com.selvarix.soyoungapp.widget.ptrview.PtrSyFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the popup-helper callbacks (city, circle, sort, filter), the refresh entry points
 * used by the search activity, and the presenter's response sink. The fields below are the request
 * state that loadProducts reads on every call.
 */
public class SearchProductFragment extends LazyLoadBaseFragment implements IMedicalBeantyPopView, ISearchFragmentAnxingouRefresh, ISearchFragmentRefresh, INetResponse, ISearchProductView {
    /**
     * Compared with each incoming keyword in refreshWithFlag and refreshAnxingou; a different
     * keyword clears all filters. It is first set from the "content" argument in onAttach.
     */
    private String keyword = "";//搜索关键字
    /**
     * Number of pages already loaded, starting at zero. Requests send pageIndex + 1. The value
     * only advances after a response with has_more 1, and 0 also tells getResponse to replace the
     * list rather than append to it.
     */
    private int pageIndex = 0;
    /**
     * Holds the {id, type} object of the selected out-filter chip. setRedBg clears it before
     * adding, so it holds at most one entry. It is sent as a JSON string with every product
     * request.
     */
    private JSONArray selectFilterListArray = new JSONArray();
    /**
     * Backing list shared with the adapter. It is cleared when a page-0 product response arrives
     * and appended to on later pages.
     */
    private List<SearchAnxingouMode> lodData = new ArrayList<>();
    /**
     * Mirror of the selected discount values, kept in step by onFilterGet and by the quick chips.
     */
    private List<String> discountSelectNameList = new ArrayList<>();
    /**
     * Quick-screen chips taken from the first filter response. Each entry's key ("service",
     * "coupon" or "admin_set") decides which filter it toggles, and its click flag marks it as
     * highlighted.
     */
    protected List<ScreenModel> quickScreenList = new ArrayList<>();

    //筛选同级部分
    private String cityName = "";// 城市
    private SupportPopupWindow cityPop = null;//城市PopWindow
    private List<ProvinceListModel> cityTabList = new ArrayList<>();//城市列表
    private CityPopView mCityPopView = null;// 城市PopView
    private SupportPopupWindow circlePop = null;//医院商圈PopWindow
    private List<DistrictBuscircleMode> circleTabList = new ArrayList<>();//商圈列表
    private CirclePopView mCirclePopView = null;// 商圈PopView
    private SupportPopupWindow sortPop = null;//排序PopWindow
    private List<SortFilterModel> sortTabList = new ArrayList<>();//排序列表
    /**
     * "0" after a reset. Otherwise it holds the sort value of the chosen tab as a string, and the
     * parity of that value picks the arrow icon.
     */
    private String itemSort = "0";// 排序
    //end筛选同级部分
    private FilterMode filterMode = new FilterMode();

    // 筛选项
    private SupportPopupWindow filterPop = null;//筛选PopWindow
    private List<String> hospitalTypeNewList = new ArrayList<>();//医院筛选
    private List<ScreenModel> hospitalTypeList = new ArrayList<>();
    private List<String> serviceNewList = new ArrayList<>();//服务筛选
    private List<ScreenModel> serviceList = new ArrayList<>();
    private List<String> discountNewList = new ArrayList<>();//优惠筛选
    private List<ScreenModel> discountList = new ArrayList<>();
    private List<String> groupNewList = new ArrayList<>();//分组
    private List<ScreenModel> groupList = new ArrayList<>();
    private List<String> brandNewList = new ArrayList<>();//品牌筛选
    private List<ScreenModel> brandList = new ArrayList<>();
    private final List<PropertyMode> propertyList = new ArrayList<>();
    // 筛选项
    private String cityCode = "0";//城市code
    /**
     * The district, business-circle, subway and sort codes are all set by onCircleSelect and
     * cleared to "" by onCitySelect, because they belong to the previous city.
     */
    private String district_code;//区code
    private String buscircle_code;//商圈code
    private String subway_code;
    private String min_price;
    private String max_price;
    private String sort_code;

    /**
     * Stays null until the first successful filter response. Whether it is null decides if a type
     * 0 response is the initial setup or a refresh after a city change.
     */
    private YuehuiFilterModel filterModel;
    /**
     * Value of the selected admin_set quick chip, or "" once that chip is deselected.
     */
    private String admin_set;
    private IMedicalBeantyPop medicalBeantyPop;
    private SearchShopModel searchShopModel;
    private LinearLayout llFilterOut;
    private HorizontalScrollView hsFilterOut;

    /**
     * Set to false when a load-more request starts, so further scroll events do not send
     * duplicates. Only a successful product response sets it back to true.
     */
    private boolean canLoadMore = true;
    /**
     * False while the result list is empty, which blocks pull-to-refresh in checkCanDoRefresh.
     */
    private boolean canRefresh = true;
    private ISearchResultLisener searchResultLisener;
    /**
     * Updated in onScrolled and read when scrolling stops to decide whether the end of the list
     * was reached.
     */
    private int lastVisibleItemPosition;
    private LinearLayout loading_view;
    private PtrSyFrameLayout ptrFrame;
    private RecyclerView recyclerView;
    private SearchAnxinGouAdapter adapter;
    private SyTextView sytCity;
    private SyTextView sytSort;
    private SyTextView sytFilter;
    private RelativeLayout rl_shop_project_circle;
    private SyTextView sytCircle;
    private LinearLayout llFilterAll;
    private RecyclerView rv_project_screen;
    private SearchIndexActivity searchIndexActivity;
    private View rootView;
    /**
     * Copied from has_more on each product page. Only the value 1 allows load-more and advances
     * pageIndex; it also sets the adapter footer state.
     */
    private int hasMore = 1;
    private LinearLayoutManager layoutManager;
    private IAnxingouFragmentDo anxingouFragmentDo;

    /**
     * The arguments should carry the search keyword under "content"; onAttach reads it with "" as
     * the default.
     */
    public static BaseFragment newInstance(Bundle args) {
        BaseFragment fragment = new SearchProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void refreshComplete() {
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
    }

    /**
     * Type "1" selects the chip at position and any other value deselects it. For a "service" or
     * "coupon" chip, selecting goes through selectScreenItem, which starts its own load, and this
     * method then returns early. Only an admin_set selection falls through to the refresh at the
     * bottom. Every deselect path reaches that refresh.
     */
    public void applyScreenSelection(int position, String type) {
        if ("1".equals(type)) {
            if ("service".equals(quickScreenList.get(position).key)) {
                selectScreenItem(position, filterMode.serviceNewTempList, serviceList, serviceSelectedNames, "1");
            }
            if ("coupon".equals(quickScreenList.get(position).key)) {
                selectScreenItem(position, filterMode.discountNewTempList, discountList, discountSelectNameList, "2");
            }
            //只有admin_set在此处刷新，其余选中项已在selectScreenItem中处理
            if (!"admin_set".equals(quickScreenList.get(position).key)) {
                return;
            }
            admin_set = quickScreenList.get(position).value;
        } else {
            // Deselecting a service chip removes its value from both the service and hospital-type
            // selections, because onFilterGet highlights a chip when its value is in either list.
            if ("service".equals(quickScreenList.get(position).key)) {
                deselectScreenItem(position, filterMode.serviceNewTempList, serviceList, serviceSelectedNames, "1");
                deselectScreenItem(position, filterMode.hospital_type_temp_new, hospitalTypeList, hospitalTypeNewList, "3");
            }
            if ("coupon".equals(quickScreenList.get(position).key)) {
                deselectScreenItem(position, filterMode.discountNewTempList, discountList, discountSelectNameList, "2");
            }
            if ("admin_set".equals(quickScreenList.get(position).key)) {
                admin_set = "";
            }
        }
        // Shows the transparent loading state and restarts from page one, so the response replaces
        // the current list.
        onLoading(R.color.transparent);
        pageIndex = 0;
        refreshProducts();
    }

    /**
     * The parameter names read as service, but the method is also called with the discount lists
     * and type "2". It adds the chip value to the temp list and the name list, skipping
     * duplicates, marks the matching option as clicked, rebuilds the request string and then
     * reloads page one.
     */
    public void selectScreenItem(int position, List<String> tempList, List<ScreenModel> serviceList, List<String> serviceNewList, String selectScreenType) {
        if (!tempList.contains(quickScreenList.get(position).value)) {
            tempList.add(quickScreenList.get(position).value);
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).value.equals(quickScreenList.get(position).value)) {
                serviceList.get(i).click = true;
            }
        }
        if (!serviceNewList.contains(quickScreenList.get(position).value)) {
            serviceNewList.add(quickScreenList.get(position).value);
            if ("1".equals(selectScreenType)) {
                // Strips the brackets from the list's toString, wraps every single-character token
                // between word boundaries in single quotes, then removes spaces. For example,
                // ["3","5"] becomes "[3, 5]", then "3, 5", then "'3', '5'", and finally "'3','5'".
                // Type "1" writes the result to service_string and any other type writes it to
                // discount_string.
                Pattern pattern = Pattern.compile("\\b([\\w\\W])\\b");
                Matcher matcher = pattern.matcher((serviceNewList.toString()
                        .substring(1, serviceNewList.toString().length() - 1)));
                service_string = matcher.replaceAll("'$1'").replace(" ", "");
            } else {
                Pattern pattern = Pattern.compile("\\b([\\w\\W])\\b");
                Matcher matcher = pattern.matcher((serviceNewList.toString()
                        .substring(1, serviceNewList.toString().length() - 1)));
                discount_string = matcher.replaceAll("'$1'").replace(" ", "");
            }
        }
        // Only turns the filter button to the focus style. Going back to the normal style is left
        // to updateFilterButtonState.
        if (tempList.size() > 0) {
            sytFilter.setTextColor(Color.parseColor("#2cc7c5"));
            sytFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
        }
        onLoading(R.color.transparent);
        pageIndex = 0;
        // Passes false, so the page-0 result statistic is not marked as user-triggered.
        loadProducts(false);

    }

    @Override
    public void refresh(String keyword) {
        refreshWithFlag(keyword, false);
    }

    @Override
    public void refreshWithFlag(String keyWord, boolean isForce) {//传过来的关键字改变
        updateResultCount();
        if (!this.keyword.equals(keyWord) || isForce) {
            if (!this.keyword.equals(keyWord)) {//如果关键字不相等
                resetFilters();
            }
            this.keyword = keyWord;
            if (isDataInitiated) {
                recyclerView.scrollToPosition(0);
                pageIndex = 0;
                onLoading(R.color.transparent);
                refreshProducts();
            }
            if (searchIndexActivity != null) {
                searchIndexActivity.cancelText = keyWord;
            }
        }
    }

    @Override
    public void refreshAnxingou(String keyWord, boolean isForce, boolean isResend) {
        updateResultCount();
        if (!this.keyword.equals(keyWord) || isForce) {
            if (!this.keyword.equals(keyWord)) {
                resetFilters();
            }
            this.keyword = keyWord;
            if (isDataInitiated) {
                recyclerView.scrollToPosition(0);
                pageIndex = 0;
                onLoading(R.color.transparent);
                loadProducts(isResend);
            }
            if (searchIndexActivity != null) {
                searchIndexActivity.cancelText = keyWord;
            }
        }
    }

    /**
     * 刷新筛选
     */
    public void updateFilterButtonState() {
        // The button goes back to grey only when every selection list is empty, both prices are
        // empty and no property is chosen; otherwise it shows the teal focus style. The null
        // checks let resetFilters call this before the views are found.
        if (brandNewList.size() == 0 && discountNewList.size() == 0 && groupNewList.size() == 0
                && hospitalTypeNewList.size() == 0 && serviceNewList.size() == 0 && TextUtils.isEmpty(max_price) && TextUtils.isEmpty(min_price)
                && (filterMode.propertyNewList == null || filterMode.propertyNewList.size() == 0)) {
            if (sytFilter == null) {
                return;
            }
            sytFilter.setTextColor(Color.parseColor("#333333"));
            sytFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_normal, 0);
        } else {
            if (sytFilter == null) {
                return;
            }
            sytFilter.setTextColor(Color.parseColor("#2cc7c5"));
            sytFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
        }
    }

    /**
     * Mirror of selectScreenItem. It removes the chip value, unmarks the matching option and
     * rebuilds the request string, with type "3" writing hospital_string. Unlike the select path
     * it does not reload; applyScreenSelection does that after calling it. It ends by recomputing
     * the button style.
     */
    public void deselectScreenItem(int position, List<String> tempList, List<ScreenModel> serviceList, List<String> serviceNewList, String selectScreenType) {
        if (tempList.contains(quickScreenList.get(position).value)) {
            tempList.remove(quickScreenList.get(position).value);
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).value.equals(quickScreenList.get(position).value)) {
                serviceList.get(i).click = false;
            }
        }
        if (serviceNewList.contains(quickScreenList.get(position).value)) {
            serviceNewList.remove(quickScreenList.get(position).value);
            if ("1".equals(selectScreenType)) {
                Pattern pattern = Pattern.compile("\\b([\\w\\W])\\b");
                Matcher matcher = pattern.matcher((serviceNewList.toString()
                        .substring(1, serviceNewList.toString().length() - 1)));
                service_string = matcher.replaceAll("'$1'").replace(" ", "");
            } else if ("2".equals(selectScreenType)) {
                Pattern pattern = Pattern.compile("\\b([\\w\\W])\\b");
                Matcher matcher = pattern.matcher((serviceNewList.toString()
                        .substring(1, serviceNewList.toString().length() - 1)));
                discount_string = matcher.replaceAll("'$1'").replace(" ", "");
            } else if ("3".equals(selectScreenType)) {
                Pattern pattern = Pattern.compile("\\b([\\w\\W])\\b");
                Matcher matcher = pattern.matcher((serviceNewList.toString()
                        .substring(1, serviceNewList.toString().length() - 1)));
                hospital_string = matcher.replaceAll("'$1'").replace(" ", "");
            }
        }
        updateFilterButtonState();
    }

    @Override
    public void fetchData() {
        onLoading(R.color.transparent);
        anxingouFragmentDo.searchYuehuiFilter(cityCode, "", "", "", "", "", keyword);
    }

    @Override
    protected int getContentID() {
        return R.id.fragment_ptr_home_ptr_frame;
    }

    @Override
    public void onCircleDismiss() {
        sytCircle.setTextColor(getResources().getColor(R.color.normal_color));
        sytCircle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
    }

    @Override
    public void onCircleSelect(IMedicalBeantyMode mode, String brotherCircleName, String brotherQuyuCircleCode, String districtCodeSelected, String buscircleCodeSelected, String subway_code) {
        ShopCircleMode itemCircleMode = (ShopCircleMode) mode;
        circlePop = itemCircleMode.circlePopup;
        mCirclePopView = itemCircleMode.mCirclePopView;
        brotherCircleName = FilterCommonUtils.emptyToDefault(brotherCircleName);
        sytCircle.setText(brotherCircleName);
        district_code = districtCodeSelected;
        buscircle_code = buscircleCodeSelected;
        this.subway_code = brotherQuyuCircleCode;
        this.sort_code = subway_code;

        recyclerView.scrollToPosition(0);
        onLoading(R.color.transparent);
        pageIndex = 0;
        refreshProducts();
    }

    @Override
    public void onCityPopDismiss() {
        sytCity.setTextColor(Color.parseColor("#333333"));
        sytCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
    }

    @Override
    public void onCitySelect(IMedicalBeantyMode mode, String id, String name) {
        if (id.contains(",")) {
            CityMode itemCityMode = (CityMode) mode;
            cityPop = itemCityMode.cityPopup;
            mCityPopView = itemCityMode.mCityPopView;
            cityName = name;
            sytCity.setText(cityName);
            String[] ids = id.split(",");
            cityCode = ids[1];

            recyclerView.scrollToPosition(0);
            onLoading(R.color.transparent);
            district_code = "";
            buscircle_code = "";
            subway_code = "";
            sort_code = "";
            pageIndex = 0;
            anxingouFragmentDo.searchYuehuiFilter(cityCode, "", "", "", "", "", keyword);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationNoDataEvent event) {
        if ("SearchProductFragment".equals(event.tag)) {
            if (event.located) {
                refreshProducts();
            } else {
                onLoadingSucc();
                AlertDialogCommonUtil.showOneButtonDialogMessage(getActivity(), "定位未开启，请打开GPS定位", "知道了", null, false);
            }
        }
    }

    @Override
    public void onDefaultSelect() {
        try {
            String firstText = sortTabList.get(0).getName();
            itemSort = sortTabList.get(0).getSort() + "";
            try {
                sytSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            sytSort.setText(firstText);
        } catch (Exception e) {

        }
    }

    @Override
    public void onFilterDismiss() {
        updateFilterButtonState();
    }

    @Override
    public void onFilterGet(IMedicalBeantyMode mode) {
        filterMode = (FilterMode) mode;
        filterPop = filterMode.mPopup;


        hospital_string = filterMode.mHospitalString;
        hospitalTypeNewList = filterMode.hospital_type_new;

        serviceNewList = filterMode.serviceNewList;
        service_string = filterMode.mServiceString;

        discountNewList = filterMode.discountNewList;
        discount_string = filterMode.mDiscountString;

        brandNewList = filterMode.brandNewList;
        brand_string = filterMode.mBrandString;

        groupNewList = filterMode.groupNewList;
        group_string = filterMode.mGroupString;

        min_price = filterMode.mMinprice;
        max_price = filterMode.mMaxprice;

        serviceSelectedNames.clear();
        serviceSelectedNames.addAll(serviceNewList);
        discountSelectNameList.clear();
        discountSelectNameList.addAll(discountNewList);
        for (int i = 0; i < quickScreenList.size(); i++) {
            if (serviceNewList.contains(quickScreenList.get(i).value) || discountNewList.contains(quickScreenList.get(i).value)
                    || hospitalTypeNewList.contains(quickScreenList.get(i).value)) {
                quickScreenList.get(i).click = true;
            } else {
                quickScreenList.get(i).click = false;
            }
        }
        refreshQuickScreen();

        if (hospitalTypeNewList.size() > 0) {
            Pattern pattern = Pattern.compile("\\b([\\w\\W])\\b");
            Matcher matcher = pattern.matcher((hospitalTypeNewList.toString()
                    .substring(1, hospitalTypeNewList.toString().length() - 1)));
            hospital_string = matcher.replaceAll("'$1'").replace(" ", "");
        } else {
            hospital_string = null;
        }
        if (serviceNewList.size() > 0) {
            Pattern pattern = Pattern.compile("\\b([\\w\\W])\\b");
            Matcher matcher = pattern.matcher((serviceNewList.toString()
                    .substring(1, serviceNewList.toString().length() - 1)));
            service_string = matcher.replaceAll("'$1'").replace(" ", "");
        } else {
            service_string = null;
        }

        if (brandNewList.size() > 0) {
            Pattern pattern = Pattern.compile("\\b([\\w\\W])\\b");
            Matcher matcher = pattern.matcher((brandNewList.toString()
                    .substring(1, brandNewList.toString().length() - 1)));
            brand_string = matcher.replaceAll("'$1'").replace(" ", "");
            // Brand values lose their quotes, so "'3','5'" is sent as "3,5".
            brand_string = brand_string.replaceAll("'", "");
        } else {
            brand_string = null;
        }
        if (groupNewList.size() > 0) {
            Pattern pattern = Pattern.compile("\\b([\\w\\W])\\b");
            Matcher matcher = pattern.matcher((groupNewList.toString()
                    .substring(1, groupNewList.toString().length() - 1)));
            group_string = matcher.replaceAll("'$1'").replace(" ", "");
        } else {
            group_string = null;
        }
        // Returns to the top and reloads page one with the new filters.
        recyclerView.scrollToPosition(0);
        onLoading(R.color.transparent);

        pageIndex = 0;
        refreshProducts();
    }


    @Override
    public void onProjectDismiss() {

    }

    @Override
    public void onSortPopDismiss() {
        sytSort.setTextColor(Color.parseColor("#333333"));
        sytSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
    }

    @Override
    public void onSortSelect(int position) {
        applySortSelection(position, false);
        recyclerView.scrollToPosition(0);
        onLoading(R.color.transparent);

        pageIndex = 0;
        if (15 != sortTabList.get(position).getSort()) {
            refreshProducts();
        }
    }

    /**
     * Ignores positions outside sortTabList. On reset it shows the entry's name but stores "0"
     * with a down arrow. Otherwise the parity of the sort value picks the arrow: 3 % 2 == 1 gives
     * a down arrow, and 4 gives an up arrow. A non-numeric value only prints the stack trace and
     * leaves the arrow unchanged.
     */
    private void applySortSelection(int position, boolean fromReset) {
        if (sortTabList == null || position >= sortTabList.size()) {
            return;
        }
        String firstText = sortTabList.get(position).getName();
        sytSort.setText(firstText);
        if (fromReset) {
            itemSort = "0";
            sytSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            return;
        }
        itemSort = sortTabList.get(position).getSort() + "";
        try {
            int itemSortInt = Integer.parseInt(itemSort);
            //奇数显示向下箭头，偶数显示向上箭头
            if (itemSortInt % 2 == 1) {
                sytSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
            } else {
                sytSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the click handler for one filter button: filterType 1 is city, 2 is sort, 3 is filter
     * and 6 is circle. pop[0] is the label that gets restyled. Each click casts the activity to
     * hide the search input, then packs the current state into a mode object for medicalBeantyPop.
     * The previous popup instance is passed along so it can be reused.
     */
    private View.OnClickListener createFilterClickListener(final int filterType, final SyTextView... pop) {
        return new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                ((SearchIndexActivity)getActivity()).hideSearchInput();
                if (filterType == 3) {
                    pop[0].setTextColor(getResources().getColor(R.color.color_2cc7c5));
                    pop[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screen_focus, 0);
                } else {
                    pop[0].setTextColor(getResources().getColor(R.color.yuehui_selected));
                    pop[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                }
                // The current cityCode is passed so the popup can show which city is selected.
                if (filterType == 1) {
                    CityMode cityMode = new CityMode();
                    cityMode.cityList = cityTabList;
                    cityMode.cityPopup = cityPop;
                    cityMode.mCityPopView = mCityPopView;
                    cityMode.mCommonFilterLl = llFilterAll;
                    medicalBeantyPop.showCityMode(cityMode, cityCode);
                } else if (filterType == 2) {
                    // The sort popup is opened through showCircleMode, with this fragment's name
                    // as its tag.
                    SortMode sortMode = new SortMode();
                    sortMode.sort = itemSort;
                    sortMode.item1List = sortTabList;
                    sortMode.sortPop = sortPop;
                    sortMode.mCommonFilterLl = llFilterAll;
                    sortMode.tag = "SearchProductFragment";
                    medicalBeantyPop.showCircleMode(sortMode);
                } else if (filterType == 3) {
                    // Hands over the fragment's own list instances rather than copies, so changes
                    // made in the popup act on the same lists that onFilterGet reads back.
                    filterMode.mPopup = filterPop;
                    filterMode.mCommonFilterLl = llFilterAll;
                    filterMode.hospital_type_new = hospitalTypeNewList;
                    filterMode.hospital_type = hospitalTypeList;
                    filterMode.mHospitalString = hospital_string;
                    filterMode.serviceNewList = serviceNewList;
                    filterMode.serviceList = serviceList;
                    filterMode.mServiceString = service_string;
                    filterMode.discountNewList = discountNewList;
                    filterMode.discountList = discountList;
                    filterMode.mDiscountString = discount_string;
                    filterMode.brandNewList = brandNewList;
                    filterMode.brandList = brandList;
                    filterMode.mBrandString = brand_string;
                    filterMode.groupNewList = groupNewList;
                    filterMode.groupList = groupList;
                    filterMode.mGroupString = group_string;
                    filterMode.propertyList = propertyList;
                    filterMode.mMinprice = min_price;
                    filterMode.mMaxprice = max_price;
                    medicalBeantyPop.showFilterMode(filterMode);
                } else if (filterType == 6) {
                    // The business-circle popup is opened through showProjectMode with
                    // isQuickScreen set.
                    ShopCircleMode shopCircleMode = new ShopCircleMode();
                    shopCircleMode.circleList = circleTabList;
                    shopCircleMode.circlePopup = circlePop;
                    shopCircleMode.mCirclePopView = mCirclePopView;
                    shopCircleMode.mCommonFilterLl = llFilterAll;
                    shopCircleMode.isQuickScreen = true;
                    medicalBeantyPop.showProjectMode(shopCircleMode);
                }
            }
        };
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initListeners();
    }

    /**
     * The layout manager is kept so the scroll listener can ask for the last visible position. The
     * adapter is built over lodData here but is attached to the RecyclerView only when the first
     * product page arrives.
     */
    private void initViews() {
        loading_view = (LinearLayout) rootView.findViewById(R.id.loading);
        ptrFrame = (PtrSyFrameLayout) rootView.findViewById(R.id.fragment_ptr_home_ptr_frame);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.project_view);
        layoutManager = new LinearLayoutManager(searchIndexActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //------筛选条件-----
        sytCity = (SyTextView) rootView.findViewById(R.id.filter_city);//地址
        sytSort = (SyTextView) rootView.findViewById(R.id.filter_sort);//排序
        sytFilter = (SyTextView) rootView.findViewById(R.id.filter_tv);//筛选
        rl_shop_project_circle = (RelativeLayout) rootView.findViewById(R.id.circle_pop_rl);//商圈
        sytCircle = (SyTextView) rootView.findViewById(R.id.circle_pop_tv);
        llFilterAll = (LinearLayout) rootView.findViewById(R.id.ll_filter);
        rv_project_screen = (RecyclerView) rootView.findViewById(R.id.pro_screen_recyclerview);
        hsFilterOut = (HorizontalScrollView) rootView.findViewById(R.id.hs_filter_out);
        llFilterOut = (LinearLayout) rootView.findViewById(R.id.ll_filter_out);

        adapter = new SearchAnxinGouAdapter(searchIndexActivity, lodData);
        // A tapped suggestion is marked with realteType "1" and posted on the EventBus as a
        // SearchIndexEvnet.
        adapter.setCallBack(new SearchSuggestCallBack() {
            @Override
            public void onSuggestBack(SearchLinkPageListModel webInputModel) {
                SearchIndexEvnet searchIndexEvnet = new SearchIndexEvnet();
                webInputModel.realteType = "1";
                searchIndexEvnet.webInputModel = webInputModel;
                EventBus.getDefault().post(searchIndexEvnet);
            }
        });
    }

    private void initListeners() {
        // Pull-to-refresh is allowed only while the list has data and the activity's app bar is
        // expanded; this counts as expanded when there is no activity. PtrDefaultHandler then
        // allows the pull only when the RecyclerView is at its top.
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean isVisibleSearch = true;
                if (searchIndexActivity != null) {
                    isVisibleSearch = searchIndexActivity.appBarExpanded;
                }
                if (canRefresh && isVisibleSearch) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
                } else {
                    return false;
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // A pull restarts from page one, so the response replaces the list.
                pageIndex = 0;
                refreshProducts();
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when scrolling stops with the last adapter item visible. For
                // example, with 20 items and lastVisibleItemPosition 19, 19 + 1 == 20 and the load
                // starts. canLoadMore blocks repeats until the response arrives.
                if (canLoadMore && hasMore == 1) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                            LogUtils.d("==========recyclerFooter:::");
                            canLoadMore = false;
                            refreshProducts();
                        }
                    }
                }
                // Exposure is reported whenever scrolling stops, whether or not a page was
                // requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposure();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            }
        });


        // The loading view is shown again after failed responses. Tapping it repeats the full
        // fetchData flow, which fetches the filter configuration and then the products.
        loading_view.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {

                fetchData();
            }
        });

        // Connects each bar label to its filter type; the label itself is the one restyled on
        // click.
        sytCity.setOnClickListener(createFilterClickListener(1, sytCity));
        sytSort.setOnClickListener(createFilterClickListener(2, sytSort));
        sytFilter.setOnClickListener(createFilterClickListener(3, sytFilter));
        sytCircle.setOnClickListener(createFilterClickListener(6, sytCircle));// 商圈
    }

    /**
     * For each attached row whose not_upload tag is true, it sets the tag to false and tracks one
     * exposure with that row's product id, number and extra tags. A row is therefore reported
     * once, until its tag is set to true again.
     */
    private void reportExposure() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            if (recyclerView.getChildAt(i).getTag(R.id.not_upload) != null && (Boolean) recyclerView.getChildAt(i).getTag(R.id.not_upload)) {
                recyclerView.getChildAt(i).setTag(R.id.not_upload, false);
                statisticBuilder.setAction("search_result:product_product_adexposure")
                        .setActionParams("product_id", (String) recyclerView.getChildAt(i).getTag(R.id.product_id),
                                "product_num", (String) recyclerView.getChildAt(i).getTag(R.id.product_num),
                                "exposure_ext", (String) recyclerView.getChildAt(i).getTag(R.id.exposure_ext)
                        );
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        }
    }

    /**
     * Shorthand for a load marked as user-triggered; the flag only affects the page-0 result
     * statistic.
     */
    private void refreshProducts() {
        loadProducts(true);
    }

    /**
     * Reports the result count to the activity. A total of "128" becomes "128" followed by the
     * product-count suffix string; with no model or an empty total the text is "".
     */
    private void updateResultCount() {//更新显示数字
        if (searchResultLisener != null) {
            String countStr = searchShopModel == null || TextUtils.isEmpty(searchShopModel.total) ? "" : (searchShopModel.total + context.getResources().getString(R.string.search_count_product_str));
            searchResultLisener.onCountTextChanged(countStr);
        }
    }

    /**
     * Runs when the keyword changes. It clears the out-filter chip, the chip name lists and
     * highlights (redrawing the chips), the request strings, prices, selection lists, the popup's
     * temp lists and every property check. It then returns the button to grey and the sort label
     * to the first entry with itemSort "0". The city and circle codes are kept.
     */
    private void resetFilters() {
        selectFilterListArray.clear();
        serviceSelectedNames.clear();
        discountSelectNameList.clear();
        for (ScreenModel model : quickScreenList) {
            model.click = false;
        }
        refreshQuickScreen();
        service_string = null;
        hospital_string = null;
        discount_string = null;
        brand_string = null;
        group_string = null;
        min_price = null;
        max_price = null;
        serviceNewList.clear();
        discountNewList.clear();
        brandNewList.clear();
        groupNewList.clear();
        hospitalTypeNewList.clear();
        filterMode.hospital_type_temp_new.clear();
        filterMode.serviceNewTempList.clear();//反选
        filterMode.discountNewTempList.clear();//反选
        filterMode.propertyNewList.clear();
        for (PropertyMode model : propertyList) {
            if (model == null) {
                continue;
            }
            for (PropertyMode.PropertyValuesMode valueModel : model.propertyValues) {
                if (valueModel == null) {
                    continue;
                }
                valueModel.checked = false;
            }
        }
        onFilterDismiss();
        applySortSelection(0, true);
    }

    /**
     * Redraws the quick chip row while the popup helper exists. setBlackBg deselects (type "0")
     * and setRedBg selects (type "1"). Both then log a quickfilter event with a 1-based serial
     * number and type "1", and ask the activity for its page statistic.
     */
    private void refreshQuickScreen() {
        if (medicalBeantyPop != null) {
            medicalBeantyPop.showScreenList(rv_project_screen, quickScreenList, "", new QuickScreenBtnClick() {
                @Override
                public void setBlackBg(int pos) {
                    applyScreenSelection(pos, "0");

                    if (statisticBuilder == null) {
                        statisticBuilder = FenberexStatisticHelper.createBuilder();
                    }
                    statisticBuilder.setAction("search_result:quickfilter")
                            .setActionParams("serial_num", pos + 1 + "", "content", quickScreenList.get(pos).name, "type", "1")
                            .setFlag("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    if (getActivity() != null) {
                        ((SearchIndexActivity) getActivity()).pageStatistic();
                    }
                }

                @Override
                public void setRedBg(int pos) {
                    applyScreenSelection(pos, "1");

                    if (statisticBuilder == null) {
                        statisticBuilder = FenberexStatisticHelper.createBuilder();
                    }
                    statisticBuilder.setAction("search_result:quickfilter")
                            .setActionParams("serial_num", pos + 1 + "", "content", quickScreenList.get(pos).name, "type", "1")
                            .setFlag("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    if (getActivity() != null) {
                        ((SearchIndexActivity) getActivity()).pageStatistic();
                    }
                }
            });
        }
    }

    // -----------------------下方筛选快速选中-------------------------------------
    private void setupQuickFilter(FilterBean filterBean) {
        final List<FilterOutBean> filterOutList = filterBean.getOut_filter_element_list();
        if (filterOutList == null && filterOutList.size() == 0) {
            return;
        }
        medicalBeantyPop.showFilterItems(llFilterOut, filterBean, new QuickScreenBtnClick() {
            @Override
            public void setBlackBg(int pos) {
                JSONObject obj = new JSONObject();
                FilterOutBean temp = filterOutList.get(pos);
                obj.put("id", temp.getId());
                obj.put("type", temp.getType());
                selectFilterListArray.remove(obj);
                onFilterOutSelected(temp);

                if (statisticBuilder == null) {
                    statisticBuilder = FenberexStatisticHelper.createBuilder();
                }
                statisticBuilder.setAction("search_result:quickfilter")
                        .setActionParams("serial_num", pos + 1 + "", "content", temp.getName(), "type", "2")
                        .setFlag("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                ((SearchIndexActivity) getActivity()).pageStatistic();
            }

            @Override
            public void setRedBg(int pos) {
                selectFilterListArray.clear();
                JSONObject obj = new JSONObject();
                FilterOutBean temp = filterOutList.get(pos);
                obj.put("id", temp.getId());
                obj.put("type", temp.getType());
                selectFilterListArray.add(obj);
                onFilterOutSelected(temp);

                if (statisticBuilder == null) {
                    statisticBuilder = FenberexStatisticHelper.createBuilder();
                }
                statisticBuilder.setAction("search_result:quickfilter")
                        .setActionParams("serial_num", pos + 1 + "", "content", temp.getName(), "type", "2")
                        .setFlag("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                ((SearchIndexActivity) getActivity()).pageStatistic();
            }
        });
        // Measuring with 0, which is the unspecified spec, makes the scroll view and the row
        // compute their sizes again after the chips change.
        hsFilterOut.measure(0,0);
        llFilterOut.measure(0, 0);
    }

    /**
     * A chip of type "-1" makes the activity run a new search for the chip's name. Any other chip
     * reloads page one with selectFilterListArray as it now stands.
     */
    private void onFilterOutSelected(FilterOutBean temp) {
        if ("-1".equals(temp.getType())) {//直接是搜索了
            if (getActivity() instanceof SearchIndexActivity) {
                ((SearchIndexActivity) getActivity()).searchKeyword(temp.getName());
            }
        } else {
            onLoading(R.color.transparent);
            pageIndex = 0;
            loadProducts(false);
        }
    }

    /**
     * Request strings built from the selection lists, made of quoted, comma-joined values (brands
     * without quotes); null means nothing is selected in that section.
     */
    private String service_string;
    private String hospital_string;
    private String brand_string;
    private String group_string;
    private String discount_string;
    /**
     * Mirror of the service selections, used when toggling quick chips and refilled by
     * onFilterGet.
     */
    protected List<String> serviceSelectedNames = new ArrayList<>();

    /**
     * Does nothing until onAttach has created the presenter. Property values are joined with
     * commas, so ["a","b"] becomes "a,b", and the result is "" when there are none. On page 0 it
     * asks the activity to send the result statistic with isFromUser. The request asks for page
     * pageIndex + 1, and the reply arrives in getResponse as type 1.
     */
    private void loadProducts(boolean isFromUser) {
        if (anxingouFragmentDo != null) {
            StringBuffer propertyNewListBuff = new StringBuffer();
            if (filterMode != null && filterMode.propertyNewList != null && filterMode.propertyNewList.size() > 0) {
                for (int i = 0; i < filterMode.propertyNewList.size(); i++) {
                    if (i != 0) {
                        propertyNewListBuff.append(",");
                    }
                    propertyNewListBuff.append(filterMode.propertyNewList.get(i));
                }
            }
            if (pageIndex == 0) {
                ((SearchIndexActivity) getActivity()).sendResultStatistic(isFromUser);
            }

            anxingouFragmentDo.searchProduct(itemSort, cityCode,
                    pageIndex + 1, "", hospital_string, service_string, discount_string, min_price, max_price,
                    group_string, brand_string, keyword, propertyNewListBuff.toString(), district_code, buscircle_code, subway_code, sort_code, selectFilterListArray.toJSONString(), admin_set);
        }
    }

    @Override
    public <T> void getResponse(int type, HttpResponse<T> response) {
        if (type == 0) {
            loading_view.setVisibility(View.GONE);
            if (response == null || !response.isSuccess()) {
                onLoadingSucc();
                loading_view.setVisibility(View.VISIBLE);
                return;
            }
            // First configuration response: sets up the circle button, starts the first product
            // query, and fills the option lists that the popups read when opened.
            if (filterModel == null) {
                filterModel = (YuehuiFilterModel) response.result;
                if (filterModel != null) {
                    if (!TextUtils.isEmpty(filterModel.getShowbuscircle()) && "1".equals(filterModel.getShowbuscircle())) {
                        rl_shop_project_circle.setVisibility(View.VISIBLE);
                        circleTabList = filterModel.getDistrict3buscircle();

                    } else {
                        rl_shop_project_circle.setVisibility(View.GONE);
                    }
                    // Products are requested before the option lists are filled; those lists are
                    // only read when a popup or chip is used.
                    loadProducts(false);
                    if (filterModel.getSort() != null && filterModel.getSort().size() > 0) {
                        sortTabList.clear();
                        sortTabList.addAll(filterModel.getSort());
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
                    if (filterModel.hospital_type != null && filterModel.hospital_type.size() > 0) {
                        hospitalTypeList.clear();
                        hospitalTypeList.addAll(filterModel.hospital_type);
                    }

                    if (filterModel.priceRange != null && filterModel.priceRange.size() > 0) {
                        filterMode.priceRange.clear();
                        filterMode.priceRange.addAll(filterModel.priceRange);
                    }
                    if (filterModel.getGroup() != null) {
                        groupList.clear();
                        groupList.addAll(filterModel.getGroup());
                    }
                    if (filterModel.getProperty() != null && filterModel.getProperty().size() > 0) {
                        propertyList.clear();
                        propertyList.addAll(filterModel.getProperty());
                    }
                    // The city list is replaced each time. When cityCode is not "0", the label
                    // shows the first city whose selected flag is "1"; "0" shows the default
                    // label.
                    cityTabList.clear();
                    cityTabList.addAll(filterModel.getCity());
                    if (TextUtils.isEmpty(cityCode) || !"0".equals(cityCode)) {
                        for (int i = 0; i < cityTabList.size(); i++) {
                            if ("1".equals(cityTabList.get(i).getSelected())) {
                                sytCity.setText(cityTabList.get(i).getName());
                                break;
                            }
                        }
                    } else {
                        sytCity.setText(ResUtils.getString(R.string.yuehui_item3));
                    }
                    // Quick chips are appended without clearing, and only in this first-response
                    // branch, so they are added once.
                    if (filterModel.getQuick_screen() != null && filterModel.getQuick_screen().size() > 0) {
                        quickScreenList.addAll(filterModel.getQuick_screen());
                        refreshQuickScreen();
                    }

                }
            } else {
                // Later configuration responses come from city changes. The old circle popup and
                // view are discarded so the next opening builds them from the new city's circle
                // list, the label is reset, and products are reloaded.
                filterModel = (YuehuiFilterModel) response.result;
                circleTabList.clear();
                if (mCirclePopView != null) {
                    mCirclePopView = null;
                }
                if (circlePop != null) {
                    if (circlePop.isShowing()) {
                        circlePop.dismiss();
                    }
                    circlePop = null;
                }
                sytCircle.setText(getResources().getString(R.string.project_circle_txt));
                if (!TextUtils.isEmpty(filterModel.getShowbuscircle()) && "1".equals(filterModel.getShowbuscircle())) {
                    rl_shop_project_circle.setVisibility(View.VISIBLE);
                    circleTabList = filterModel.getDistrict3buscircle();

                } else {
                    rl_shop_project_circle.setVisibility(View.GONE);
                }
                refreshProducts();
            }
        }
        if (type == 1) {
            // Product page: the loading state always ends, and a failure returns before
            // canLoadMore is set back to true.
            onLoadingSucc();
            loading_view.setVisibility(View.GONE);

            if (response == null || !response.isSuccess()) {
                loading_view.setVisibility(View.VISIBLE);
                return;
            }

            searchShopModel = (SearchShopModel) response.result;
            FilterBean filterBean = searchShopModel.getFilterBean();
            // When the response has out-filter chips, their row replaces the quick chip row;
            // otherwise the quick chips stay visible.
            List<FilterOutBean> filterOutList = filterBean == null ? null : filterBean.getOut_filter_element_list();
            if (filterOutList != null && filterOutList.size() > 0) {
                rv_project_screen.setVisibility(View.GONE);
                hsFilterOut.setVisibility(View.VISIBLE);
                setupQuickFilter(filterBean);
            } else {
                rv_project_screen.setVisibility(View.VISIBLE);
                hsFilterOut.setVisibility(View.GONE);
            }
            // Page 0 replaces the list and later pages append. For example, the first response
            // arrives with pageIndex 0, clears the list and adds its rows; with has_more 1
            // pageIndex becomes 1, so the next response appends.
            if (pageIndex == 0) {
                lodData.clear();
            }

            if (searchShopModel.getProduct_info() != null) {
                lodData.addAll(searchShopModel.getProduct_info());
                LifeStatisticUtil.trackSuggestions(searchShopModel.getProduct_info());
            }
            if (searchShopModel.getBrand() != null && searchShopModel.getBrand().size() > 0) {
                brandList.clear();
                brandList.addAll(searchShopModel.getBrand());
            }
            hasMore = searchShopModel.getHas_more();
            adapter.setKeyWord(keyword);
            adapter.setFooterStatus(hasMore);
            // pageIndex only advances while more pages exist, so a last page leaves it unchanged
            // and scroll loading stops because hasMore is not 1.
            pageIndex = hasMore == 1 ? pageIndex + 1 : pageIndex;
            canLoadMore = true;
            // The adapter is attached on the first successful page and only notified after that.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            if (lodData == null || lodData.size() == 0) {
                canRefresh = false;
            } else {
                canRefresh = true;
            }
            updateResultCount();
            // Runs once after the new rows are laid out, then removes itself, so rows that are
            // already visible get their exposure reported without a scroll.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    reportExposure();
                }
            });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        searchIndexActivity = (SearchIndexActivity) activity;
        anxingouFragmentDo = new AnxingouFragmentDo(this, this);
        medicalBeantyPop = new MedicalBeantyPopImpl(searchIndexActivity, this);
        searchResultLisener = searchIndexActivity;
        keyword = getArguments().getString("content", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_search_anxingou, null);
        return rootView;
    }

    @Override
    public void onDestroy() {
        anxingouFragmentDo.detach();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (circlePop != null && circlePop.isShowing()) {
            circlePop.dismiss();
            circlePop = null;
            mCirclePopView = null;
        }
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


}
