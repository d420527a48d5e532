/*
 * Backs a tooth-shop listing screen with two network flows. getShopFilterData loads the filter
 * options, fills the presenter's shared filter lists and the business-circle list, then requests
 * page 0 of the shop list. genShopData fetches one page of products and merges it into
 * productInfoList, which accumulates pages until a request with index 0 clears it. The selected
 * filter values are held in public fields, which the short genShopData overloads read when they
 * build each request. Both flows update ToothView on success or failure, and their subscriptions
 * are kept in the base presenter's composite disposable.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.presenter;

import android.text.TextUtils;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.FilterMode;
import com.fenberex.component_data.entity.ItemInfo;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.PropertyMode;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.ShopModel;
import com.fenberex.component_data.entity.SortFilterModel;
import com.fenberex.component_data.entity.YuehuiFilterModel;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.main.mainpage.items.contract.ToothView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ToothShopPresenter extends BasePresenter<ToothView>{

    /**
     * Public state shared with the view: the selected filter values below are read on every
     * shop-list request, and the lists are filled from the filter response.
     */
    public PopupWindow mPopup;
    public YuehuiFilterModel yuehuiFilterModel;
    public String admin_set;
    public String mDist;
    public String mDistrict2;
    /**
     * The string defaults here are sent as request parameters as-is, so an untouched presenter
     * requests sort "0" and menu1 "0" with no item or district.
     */
    public String id = "";
    public String menu1_id = "0";
    public String menu2_id = "";
    public String item_id = "";//项目id
    public String district_id = "";//区域id
    public String sort = "0";
    public String mDiscountString;
    public String mServiceString;
    public String mGroupString;
    public String mBrandString;
    public int range = 20;
    public String mIconType = "";
    public String mMinprice;
    public String mMaxprice;
    public String mProperTy = "";
    public FilterMode mFilterMode = new FilterMode();
    public List<ScreenModel> quick_screen_list = new ArrayList<>();
    public List<String> quickServerString = new ArrayList<>();
    public List<String> quickDiscountString = new ArrayList<>();
    public List<SortFilterModel> item1List = new ArrayList<>();
    public List<ProvinceListModel> cityList = new ArrayList<>();
    public List<DistrictBuscircleMode> mCircleList = new ArrayList<>();
    /**
     * Sent as the district3 argument of the shop-list request.
     */
    public String mCircleId = "";
    public int level;
    /**
     * Sent as the district2 argument of the shop-list request, while mDistrict2 goes in the
     * district1 slot.
     */
    public String mAllId;
    /**
     * Page index of the last shop-list page that loaded successfully; it changes only in the
     * success callback, never when a request is sent or fails.
     */
    public int shopIndex = 0;
    private ToothView toothView;
    /**
     * Copied from the has_more value of the latest successful page.
     */
    public int shopHasMore = 1;
    /**
     * Products of every page loaded since the last index-0 load, in arrival order; the same list
     * instance is passed to showShopData each time.
     */
    public List<ProductInfo> productInfoList = new ArrayList<>();

    public ToothShopPresenter(ToothView toothView) {
        this.toothView = toothView;
    }

    /**
     * index=0 即从第一页开始
     */
    public void genShopData(int index) {
        // Sends no loading dialog and passes empty strings for the female and active parameters;
        // all other values come from the presenter's current filter fields.
        genShopData(false, id, "" + sort, "" + menu1_id, menu2_id, item_id, "" + district_id,
                index,
                mIconType, mServiceString, mDiscountString, mMinprice, mMaxprice, mGroupString, mBrandString, "", "", mProperTy, mDist, mCircleId, mAllId, mDistrict2, admin_set);
    }

    /**
     * Same as the single-argument overload, but lets the caller choose whether to show the loading
     * dialog.
     */
    public void genShopData(boolean showLoading, int index) {
        genShopData(showLoading, id, "" + sort, "" + menu1_id, menu2_id, item_id,
                "" + district_id,
                index,
                mIconType, mServiceString, mDiscountString, mMinprice, mMaxprice, mGroupString, mBrandString, "", "", mProperTy, mDist, mCircleId, mAllId, mDistrict2, admin_set);
    }

    /**
     * The parameters are forwarded to getShopList in the same order, so any overload must keep the
     * positions aligned, e.g. the circle id in district3 and the district fields in district2 and
     * district1.
     */
    public void genShopData(boolean showLoading, String id, String sort, String menu1_id, String menu2_id, String item_id, String district_id,
                            int index, String iconType, String service,
                            String coupon, String minPrice, String maxPrice, String group, String brand, String female, String active, String property, String dist, String district3, String district2, String district1, String admin_set) {
        // Only the show is conditional; both callbacks hide the dialog, so a dialog shown by
        // getShopFilterData is closed here too.
        if (showLoading) {
            toothView.showLoadingDialog();
        }
        Disposable disposable = AppNetWorkHelper.getHelper().getShopList(id, "" + sort, "" + menu1_id, menu2_id, item_id, "" + district_id, index, iconType, service, coupon, minPrice, maxPrice, group, brand, female, active, property, dist, district3, district2, district1, admin_set).flatMap(new Function<JSONObject, ObservableSource<ShopModel>>() {
            @Override
            public ObservableSource<ShopModel> apply(JSONObject jsonObject) throws Exception {
                // The payload sits as a JSON string under responseData and is parsed again with
                // fastjson for each field read below.
                String responseData = jsonObject.getString("responseData");
                int cur_sort = JSON.parseObject(responseData).getIntValue("cur_sort");
                int cur_menu1_id = JSON.parseObject(responseData).getIntValue("cur_menu1_id");
                String cur_district_id = JSON.parseObject(responseData).getString("cur_district_id");
                int has_more = JSON.parseObject(responseData).getIntValue("has_more");
                String is_push_product = JSON.parseObject(responseData).getString("is_push_product");
                String is_push_text = JSON.parseObject(responseData).getString("is_push_text");
                List<ProductInfo> product_info = new ArrayList<>();
                // A product_info value that fails to parse is reported to CrashReport and leaves
                // the empty list in place, and a missing one parses to null and is replaced.
                // Either way the model gets a non-null list for addAll to merge.
                try {
                    String product_info_string = JSON.parseObject(responseData).getString("product_info");
                    product_info = JSON.parseArray(product_info_string, ProductInfo.class);
                    if (product_info == null) {
                        product_info = new ArrayList<>();
                    }
                }catch (Exception e){
                    CrashReport.postCatchedException(e);
                }

                List<ProductInfo> push_product_info = JSON.parseArray(JSON.parseObject(responseData).getString("push_product_info"), ProductInfo.class);
                String arrScreenStr = JSON.parseObject(responseData).getString("arrScreen");
                String menu_background = JSON.parseObject(responseData).getString("menu_background");
                String item_infoString = JSON.parseObject(responseData).getString("item_info");
                ItemInfo info = JSON.parseObject(item_infoString, ItemInfo.class);
                // Brand screens are null when arrScreen is empty; otherwise they come from the
                // brand array inside the arrScreen object.
                List<ScreenModel> screenModelList = TextUtils.isEmpty(arrScreenStr) ? null : JSON.parseArray(JSON.parseObject(arrScreenStr).getString("brand"), ScreenModel.class);

                List<Menu1FilerModel> menu1FilerModels = JSON.parseArray(JSON.parseObject(responseData).getString("menu1_info"), Menu1FilerModel.class);

                ShopModel shopModel = new ShopModel();
                shopModel.setCur_sort(cur_sort);
                shopModel.setCur_menu1_id(cur_menu1_id);
                shopModel.setCur_district_id(cur_district_id);
                shopModel.setHas_more(has_more);
                shopModel.setIs_push_product(is_push_product);
                shopModel.setIs_push_text(is_push_text);
                shopModel.setProduct_info(product_info);
                shopModel.setPush_product_info(push_product_info);
                shopModel.setBrand(screenModelList);
                shopModel.menu1_info = menu1FilerModels;
                shopModel.menu_background = menu_background;
                shopModel.item_info = info;
                return Observable.just(shopModel);
            }
        }).compose(toMain()).subscribe(data -> {
            // Index 0 means a fresh first page. For example, loading index 0 with 10 products and
            // then index 1 with 10 more leaves 20 items; another index 0 load starts over from the
            // new page only.
            shopIndex = index;
            shopHasMore = data.getHas_more();
            if (shopIndex == 0) {
                productInfoList.clear();
            }
            productInfoList.addAll(data.getProduct_info());

            toothView.hideLoadingDialog();
            toothView.showSuccess();
            toothView.showShopData(productInfoList);
        }, throwable->{
            toothView.hideLoadingDialog();
            toothView.showLoadingFail();
        });
        // A subscription that already finished is not tracked; any other is added so that it is
        // released with the presenter's other subscriptions.
        if (!disposable.isDisposed()) {
            getCompositeDisposable().add(disposable);
        }
    }
    /**
     * Stores the given district and item as the current selection before the request, so the
     * shop-list load that follows uses them. The loading dialog shown here is not hidden on
     * success; it stays up until the chained genShopData call hides it.
     */
    public void getShopFilterData(String district_id, String item_id) {
        this.district_id = district_id;
        this.item_id = item_id;
        toothView.showLoadingDialog();
        String project_category_id = "";
        String second_id = "";
        String avatarOrHusk = "";
        String active = "";
        // The currently selected menu2 id is sent as the filter category; the other optional
        // filter parameters are sent empty.
        String category_id = menu2_id;
        String hospital_id = "";
        Disposable disposable = AppNetWorkHelper.getHelper().getFilters(district_id, project_category_id, item_id, second_id, category_id, active, hospital_id, avatarOrHusk).flatMap(new Function<JSONObject, ObservableSource<YuehuiFilterModel>>() {
            @Override
            public ObservableSource<YuehuiFilterModel> apply(JSONObject jsonObject) throws Exception {
                // Unlike the shop-list parse, the arrScreen and list fields here are read without
                // a fallback, so any failure goes to the error callback, which hides the dialog
                // and shows the load failure.
                com.alibaba.fastjson.JSONObject object = JSON.parseObject(jsonObject.getString("responseData"));

                List<SortFilterModel> sortFilterModel = JSON.parseArray(object.getString("sortNew"), SortFilterModel.class);
                List<Menu1FilerModel> menu1FilerModels = JSON.parseArray(object.getString("menu1_info"), Menu1FilerModel.class);
                List<Menu1FilerModel> hot_city = JSON.parseArray(object.getString("hot_city"), Menu1FilerModel.class);

                List<ProvinceListModel> city = JSON.parseArray(object.getString("city"), ProvinceListModel.class);
                List<ProvinceListModel> iconcity = JSON.parseArray(object.getString("iconcity"), ProvinceListModel.class);
                List<ScreenModel> brand = JSON.parseArray(object.getJSONObject("arrScreen").getString("brand"), ScreenModel.class);
                List<ScreenModel> group = JSON.parseArray(object.getJSONObject("arrScreen").getString("group"), ScreenModel.class);
                List<ScreenModel> service = JSON.parseArray(object.getJSONObject("arrScreen").getString("service"), ScreenModel.class);
                List<ScreenModel> coupon = JSON.parseArray(object.getJSONObject("arrScreen").getString("coupon"), ScreenModel.class);
                List<ScreenModel> quick_screen = JSON.parseArray(object.getString("quick_screen"), ScreenModel.class);
                // filter_dentist_item and showbuscircle are optional keys; when absent they
                // default to an empty list and an empty string.
                List<ScreenModel> filter_dentist_item = new ArrayList<>();
                if (object.containsKey("filter_dentist_item")) {
                    filter_dentist_item = JSON.parseArray(object.getString("filter_dentist_item"), ScreenModel.class);
                }
                List<PropertyMode> property = JSON.parseArray(object.getJSONObject("arrScreen").getString("property"), PropertyMode.class);
               List<DistrictBuscircleMode> district3buscircle = JSON.parseArray(object.getString("district3buscircle"), DistrictBuscircleMode.class);
                String showbuscircle = "";
                if (object.containsKey("showbuscircle")) {
                    showbuscircle = object.getString("showbuscircle");
                }
                YuehuiFilterModel filterModel = new YuehuiFilterModel();
                filterModel.setSort(sortFilterModel);
                filterModel.setMenu1_info(menu1FilerModels);
                filterModel.setHot_city(hot_city);
                filterModel.setCity(city);
                filterModel.setIconcity(iconcity);
                filterModel.setBrand(brand);
                filterModel.setService(service);
                filterModel.setGroup(group);
                filterModel.setCoupon(coupon);
                filterModel.setProperty(property);
                filterModel.setDistrict3buscircle(district3buscircle);
                filterModel.setShowbuscircle(showbuscircle);
                filterModel.setQuick_screen(quick_screen);
                filterModel.filter_dentist_item = filter_dentist_item;
                return Observable.just(filterModel);
            }
        }).compose(toMain()).subscribe(data -> {
            // Only the first successful response fills the sort, brand, discount, group, service,
            // property, quick-screen and city lists. Later responses replace the stored model and
            // refresh only the circle list, so the other option lists keep their first values.
            if (yuehuiFilterModel == null) {
                this.yuehuiFilterModel = data;
                if (yuehuiFilterModel != null) {
                    if (yuehuiFilterModel.getQuick_screen() != null && yuehuiFilterModel.getQuick_screen().size() > 0) {
                        // quick_screen_list is appended to without clearing, and only in this
                        // first-load branch.
                        quick_screen_list.addAll(yuehuiFilterModel.getQuick_screen());
                    }
                    if (yuehuiFilterModel.getSort() != null && yuehuiFilterModel.getSort().size() > 0) {
                        item1List.clear();
                        item1List.addAll(yuehuiFilterModel.getSort());
                    }
                    // A list arriving empty or null leaves the existing filter list untouched
                    // rather than clearing it.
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
                    cityList.clear();
                    cityList.addAll(yuehuiFilterModel.getCity());
                    mCircleList.clear();
                    // Business circles are listed only when showbuscircle is exactly "1"; any
                    // other value, including empty, leaves mCircleList empty.
                    if (!TextUtils.isEmpty(yuehuiFilterModel.getShowbuscircle())) {
                        if ("1".equals(yuehuiFilterModel.getShowbuscircle())) {
                            mCircleList.addAll(yuehuiFilterModel.getDistrict3buscircle());
                        }
                    }
                }
                // Marks the first dentist item as selected and, when no item was passed in, adopts
                // its id, so the page-0 request below is already filtered by that item.
                if (yuehuiFilterModel.filter_dentist_item != null && yuehuiFilterModel.filter_dentist_item.size() > 0) {
                    yuehuiFilterModel.filter_dentist_item.get(0).click = true;
                    if (TextUtils.isEmpty(this.item_id)) {
                            this.item_id = yuehuiFilterModel.filter_dentist_item.get(0).id;
                    }
                }
                // Called only after the first load; later reloads skip rebuilding the filter
                // views.
                toothView.showShopFilter();
            } else {
                this.yuehuiFilterModel = data;
                mCircleList.clear();
                if (!TextUtils.isEmpty(yuehuiFilterModel.getShowbuscircle())) {
                    if ("1".equals(yuehuiFilterModel.getShowbuscircle())) {
                        mCircleList.addAll(yuehuiFilterModel.getDistrict3buscircle());
                    }
                }
            }
            // Runs for both branches, so the circle view always matches the response just
            // received.
            toothView.shopResetCircleView(mCircleList);
            toothView.showSuccess();
            // Reloads from the first page with the updated selection; because it passes no loading
            // flag, the dialog opened above is closed by that request's callbacks.
            genShopData(0);
        }, throwable -> {
            toothView.hideLoadingDialog();
            toothView.showLoadingFail();
        });
        // Same tracking as in genShopData: only a subscription still running is added to the
        // composite disposable.
        if (!disposable.isDisposed()) {
            getCompositeDisposable().add(disposable);
        }
    }
}
