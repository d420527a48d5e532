/*
 * Backs a view that shows filter options and a paged product list: loadFilterOptions fetches the
 * filter panel data, and loadProductList fetches one page of products from the "/v8/vip/shop"
 * path. Both first check the response envelope, turning any errorCode other than "0" into an error
 * carrying errorMsg. They then rebuild the responseData payload into a typed model inside flatMap.
 * Results go to the view through showSuccess plus showFilter or showShop, and any error, including
 * an exception thrown while parsing in the mapper, ends in showLoadingFail.
 */
package com.fenberex.module_vipcard.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.component_data.entity.BuyCardButton;
import com.fenberex.component_data.entity.FilterMode;
import com.fenberex.component_data.entity.ItemInfo;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.PriceRangeItemModel;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.PropertyMode;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.RequestFilterBean;
import com.fenberex.component_data.entity.RequestProductBean;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.ShopModel;
import com.fenberex.component_data.entity.SortFilterModel;
import com.fenberex.component_data.entity.YuehuiFilterModel;
import com.fenberex.component_data.network.FilterProductWorkHeloer;
import com.fenberex.module_vipcard.constract.MemberAreaChildView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MemberAreaChildPresenter extends BasePresenter<MemberAreaChildView> {
    private String keyword = "";
    private String sortId = "0";
    private String districtId = "0";
    private String menu1Id = "0";
    private int pageIndex = 0;
    private int totalCount = 0;
    private String orderId = "";
    private String inviteCode = "";
    private List<SortFilterModel> sortFilters = new ArrayList<>();
    private List<Menu1FilerModel> menu1Filters = new ArrayList<>();
    private List<ProvinceListModel> provinces = new ArrayList<>();
    private FilterMode filterMode = new FilterMode();
    private List<Menu1FilerModel> brandFilters = new ArrayList<>();
    private List<Menu1FilerModel> groupFilters = new ArrayList<>();
    private List<Menu1FilerModel> serviceFilters = new ArrayList<>();
    private List<ProvinceListModel> cityProvinces = new ArrayList<>();
    private List<String> brandNames = new ArrayList<>();
    private List<String> groupNames = new ArrayList<>();
    private List<String> serviceNames = new ArrayList<>();
    private List<ScreenModel> screens = new ArrayList<>();
    private List<String> couponNames = new ArrayList<>();
    private List<String> hospitalTypeNames = new ArrayList<>();

    /**
     * Fields are filled in two passes. First, fastjson maps responseData onto YuehuiFilterModel
     * for its top-level fields. Then each list under arrScreen is parsed separately with its own
     * element type and set on the model, replacing whatever the first pass assigned to those
     * lists.
     */
    public void loadFilterOptions(RequestFilterBean paramsBean) {
        Disposable disposable = FilterProductWorkHeloer.getInstance3().fetchFilters(paramsBean)
            .flatMap(new Function<JSONObject, ObservableSource<YuehuiFilterModel>>() {
                @Override
                public ObservableSource<YuehuiFilterModel> apply(JSONObject jsonObj) throws Exception {
                    String errorCode = jsonObj.getString("errorCode");
                    String errorMsg = jsonObj.getString("errorMsg");
                    // Any errorCode other than "0" becomes an error whose message is errorMsg; the
                    // error consumer does not show that message and only calls showLoadingFail.
                    if (!"0".equals(errorCode)) {
                        return Observable.error(new Throwable(errorMsg));
                    }
                    String responseData = jsonObj.getString("responseData");
                    YuehuiFilterModel model = JSON.parseObject(responseData, YuehuiFilterModel.class);

                    // responseData is parsed a second time with org.json so that arrScreen can be
                    // read as an object. If arrScreen is absent, getJSONObject throws
                    // JSONException, which aborts the chain into showLoadingFail.
                    JSONObject jsonObject = new JSONObject(responseData);
                    JSONObject ArrScreenObj = jsonObject.getJSONObject("arrScreen");
                    // org.json getString on an array value returns that array's JSON text, which
                    // fastjson then parses into a typed list. All seven keys read here (brand,
                    // group, service, coupon, property, hospital_type, priceRange) must be
                    // present, because getString throws for a missing key.
                    List<ScreenModel> brand = JSON.parseArray(ArrScreenObj.getString("brand"), ScreenModel.class);

                    List<ScreenModel> group = JSON.parseArray(ArrScreenObj.getString("group"), ScreenModel.class);

                    List<ScreenModel> service = JSON.parseArray(ArrScreenObj.getString("service"), ScreenModel.class);

                    List<ScreenModel> coupon = JSON.parseArray(ArrScreenObj.getString("coupon"), ScreenModel.class);

                    List<PropertyMode> propertyList = JSON.parseArray(ArrScreenObj.getString("property"), PropertyMode.class);

                    List<ScreenModel> hospital_type = JSON.parseArray(ArrScreenObj.getString("hospital_type"), ScreenModel.class);

                    List<PriceRangeItemModel> priceRange = JSON.parseArray(ArrScreenObj.getString("priceRange"), PriceRangeItemModel.class);

                    model.setBrand(brand);
                    model.setGroup(group);
                    model.setService(service);
                    model.setCoupon(coupon);
                    model.setProperty(propertyList);
                    model.hospital_type = hospital_type;
                    model.priceRange = priceRange;
                    return Observable.just(model);
                }
            }).compose(BasePresenter.toMain()).subscribe(new Consumer<YuehuiFilterModel>() {
                @Override
                public void accept(YuehuiFilterModel YuehuiFilterModel) throws Exception {
                    handleFilters(YuehuiFilterModel);
                }

                private void handleFilters(YuehuiFilterModel mYuehuiFilterModel) throws Exception {
                    if (mYuehuiFilterModel == null) {
                        getmMvpView().showEmpty();
                        return;
                    }
                    getmMvpView().showSuccess();
                    getmMvpView().showFilter(mYuehuiFilterModel);
                }

            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    handleError(throwable);
                }

                private void handleError(Throwable throwable) throws Exception {
                    getmMvpView().showLoadingFail();
                }
            });
        getCompositeDisposable().add(disposable);
    }

    /**
     * An index of 0 marks the first page, so only then is the loading state shown; later pages
     * load without it. hideLoadingDialog runs on the success, empty and failure paths alike.
     */
    public void loadProductList(RequestProductBean tempProductBean) {
        if (tempProductBean.getIndex() == 0) {
            getmMvpView().showLoading();
        }
        Disposable disposable = FilterProductWorkHeloer.getInstance3().fetchProducts(tempProductBean, "/v8/vip/shop")
            .flatMap(new Function<JSONObject, ObservableSource<ShopModel>>() {
                @Override
                public ObservableSource<ShopModel> apply(JSONObject jsonObj) throws Exception {
                    String errorCode = jsonObj.getString("errorCode");
                    String errorMsg = jsonObj.getString("errorMsg");
                    if (!"0".equals(errorCode)) {
                        return Observable.error(new Throwable(errorMsg));
                    }
                    String responseData = jsonObj.getString("responseData");
                    // responseData is re-parsed with fastjson for each field that is read.
                    // getIntValue yields 0 when a key is absent, so a response without has_more or
                    // cur_sort reads those values as 0.
                    int cur_sort = JSON.parseObject(responseData).getIntValue("cur_sort");
                    int cur_menu1_id = JSON.parseObject(responseData).getIntValue("cur_menu1_id");

                    String cur_district_id = JSON.parseObject(responseData).getString("cur_district_id");
                    int has_more = JSON.parseObject(responseData).getIntValue("has_more");

                    String is_push_product = JSON.parseObject(responseData).getString("is_push_product");
                    String is_vip_user = JSON.parseObject(responseData).getString("is_vip_user");

                    String is_push_text = JSON.parseObject(responseData).getString("is_push_text");

                    // A missing product_info or push_product_info key gives a null string, for
                    // which fastjson parseArray returns null, so that list is left null on the
                    // model.
                    List<ProductInfo> product_info = JSON.parseArray(JSON.parseObject(responseData).getString("product_info"), ProductInfo.class);
                    List<ProductInfo> push_product_info = JSON.parseArray(JSON.parseObject(responseData).getString("push_product_info"), ProductInfo.class);
                    ShopModel model = new ShopModel();
                    new ItemInfo();
                    ItemInfo itemInfo = null;
                    String strItemInfo = JSON.parseObject(responseData).getString("item_info");
                    // item_info is parsed only when it is non-empty and not the literal "{}". An
                    // empty object therefore stays null instead of becoming an ItemInfo with every
                    // field unset.
                    if (!TextUtils.isEmpty(strItemInfo)) {
                        if (strItemInfo.length() > 0 && !"{}".equals(strItemInfo)) {
                            // Catching here keeps a malformed item_info from failing the whole
                            // page; the rest of the model is still emitted.
                            try {
                                itemInfo = JSON.parseObject(JSON.parseObject(responseData).getString("item_info"), ItemInfo.class);
                            } catch (Exception e) {
                                // an unparsable item_info leaves it null
                            }


                        }
                    }


                    // buy_card_button has no such guard: an unparsable value throws, and the whole
                    // request ends in showLoadingFail.
                    BuyCardButton buyCardButton = JSON.parseObject(JSON.parseObject(responseData).getString("buy_card_button"), BuyCardButton.class);

                    model.item_info = itemInfo;
                    model.setCur_sort(cur_sort);
                    model.setCur_menu1_id(cur_menu1_id);
                    model.setCur_district_id(cur_district_id);
                    model.setHas_more(has_more);
                    model.setIs_push_product(is_push_product);
                    model.setIs_push_text(is_push_text);
                    model.setProduct_info(product_info);
                    model.setPush_product_info(push_product_info);
                    model.setIs_vip_user(is_vip_user);
                    model.setBuy_card_button(buyCardButton);
                    return Observable.just(model);
                }
            }).compose(BasePresenter.toMain()).subscribe(new Consumer<ShopModel>() {
                @Override
                public void accept(ShopModel ShopModel) throws Exception {
                    handleShop(ShopModel);
                }

                private void handleShop(ShopModel rudeDiscountModel) throws Exception {
                    if (rudeDiscountModel == null) {
                        getmMvpView().showEmpty();
                    } else {
                        getmMvpView().showSuccess();
                        getmMvpView().showShop(rudeDiscountModel);
                    }
                    getmMvpView().hideLoadingDialog();
                }

            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    handleError(throwable);
                }

                // The loading dialog is hidden here as well as on success, so it is dismissed on
                // every outcome before the failure state is shown.
                private void handleError(Throwable throwable) throws Exception {
                    getmMvpView().hideLoadingDialog();
                    getmMvpView().showLoadingFail();
                }
            });
        getCompositeDisposable().add(disposable);
    }
}
