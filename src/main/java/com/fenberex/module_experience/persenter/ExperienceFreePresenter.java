/*
 * Loads the free-activity listing screen. getData fires a filter request and a product request
 * together and hands both results to the view only when both succeed, while getProductList reloads
 * just the products. Two flatMap functions turn each raw JSONObject reply into a model and emit an
 * error when errorCode is not "0", so a failed reply ends up in the subscriber's error path. Every
 * subscription is added to the presenter's composite disposable.
 */
package com.fenberex.module_experience.persenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.component_data.entity.BuyCardButton;
import com.fenberex.component_data.entity.ItemInfo;
import com.fenberex.component_data.entity.PriceRangeItemModel;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.PropertyMode;
import com.fenberex.component_data.entity.RequestFilterBean;
import com.fenberex.component_data.entity.RequestProductBean;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.ShopModel;
import com.fenberex.component_data.entity.YuehuiFilterModel;
import com.fenberex.component_data.network.FilterProductWorkHeloer;
import com.fenberex.module_experience.view.ExperienceFreeView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.ResourceObserver;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ExperienceFreePresenter extends BasePresenter<ExperienceFreeView> {

    /**
     * Map keys that pair the two zipped results. onNext reads them back with the same constants,
     * so changing one side alone yields null casts and the empty state.
     */
    private static final String SHOP_DATA = "shop_data";

    private static final String FILTER_DATA = "filter_data";

    /**
     * shop page 请求端口
     */
    private static final String PORT="/v8/freeactivity/list";

    /**
     * Packs the two zip results into one map, keyed by FILTER_DATA and SHOP_DATA, so a single
     * observer receives both.
     */
    @NonNull
    private HashMap<String, Object> createResponseMap(YuehuiFilterModel filterModel, ShopModel shopModel) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put(FILTER_DATA, filterModel);
        map.put(SHOP_DATA, shopModel);
        return map;
    }

    /**
     * Turns the filter reply into a YuehuiFilterModel, or into an error Observable carrying
     * errorMsg. Exceptions thrown here, such as one for a missing key, also reach the subscriber
     * as errors, because RxJava catches throws from flatMap mappers.
     */
    private Function filterFunction = new Function<JSONObject, ObservableSource<YuehuiFilterModel>>() {

        public ObservableSource<YuehuiFilterModel> apply(JSONObject jsonObject) throws Exception {
            // org.json getString throws when a key is absent, so a reply lacking errorCode or
            // errorMsg fails the whole stream even on success.
            String error_code = jsonObject.getString("errorCode");
            String errorMsg = jsonObject.getString("errorMsg");
            YuehuiFilterModel filterModel;

            if ("0".equals(error_code)) {
                String responseData = jsonObject.getString("responseData");
                // The base model comes from fastjson. The same text is then parsed again with
                // org.json, only to look for arrScreen and fill the screen lists by hand.
                filterModel = JSON.parseObject(responseData, YuehuiFilterModel.class);
                JSONObject responseDataObj = new JSONObject(responseData);

                // optJSONObject gives null when arrScreen is missing or is not an object; the
                // model then keeps whatever fastjson set.
                JSONObject arrScreenObj = responseDataObj.optJSONObject("arrScreen");

                if (arrScreenObj != null) {

                    // Each list uses getString, so all seven keys must exist once arrScreen is
                    // present; a single missing key throws and the request errors out.
                    List<ScreenModel> brnad = JSON.parseArray(arrScreenObj.getString("brand"), ScreenModel.class);
                    List<ScreenModel> group = JSON.parseArray(arrScreenObj.getString("group"), ScreenModel.class);
                    List<ScreenModel> service = JSON.parseArray(arrScreenObj.getString("service"), ScreenModel.class);
                    List<ScreenModel> coupon = JSON.parseArray(arrScreenObj.getString("coupon"), ScreenModel.class);
                    List<PropertyMode> property = JSON.parseArray(arrScreenObj.getString("property"), PropertyMode.class);
                    List<ScreenModel> hospital_type = JSON.parseArray(arrScreenObj.getString("hospital_type"), ScreenModel.class);
                    List<PriceRangeItemModel> priceRange = JSON.parseArray(arrScreenObj.getString("priceRange"), PriceRangeItemModel.class);
                    filterModel.setBrand(brnad);
                    filterModel.setGroup(group);
                    filterModel.setService(service);
                    filterModel.setCoupon(coupon);
                    filterModel.setProperty(property);
                    filterModel.hospital_type = hospital_type;
                    filterModel.priceRange = priceRange;


                }
                return Observable.just(filterModel);
            } else {
                return Observable.error(new Throwable(errorMsg));
            }
        }
    };


    /**
     * Builds a ShopModel from the product reply by reading each key of responseData separately.
     * Each read parses the responseData text afresh.
     */
    Function shopFunction = new Function<JSONObject, ObservableSource<ShopModel>>() {

        public ObservableSource<ShopModel> apply(JSONObject jsonObject) throws Exception {
            String error_code = jsonObject.getString("errorCode");
            String errorMsg = jsonObject.getString("errorMsg");
            ShopModel shopModel;

            if ("0".equals(error_code)) {

                String responseData = jsonObject.getString("responseData");

                // fetch data info
                int cur_sort = JSON.parseObject(responseData).getIntValue("cur_sort");
                // getIntValue yields 0 for a missing key, so absent ids and flags read as 0 rather
                // than failing.
                int cur_menu1_id = JSON.parseObject(responseData).getIntValue("cur_menu1_id");
                String cur_district_id = JSON.parseObject(responseData).getString("cur_district_id");
                int has_more = JSON.parseObject(responseData).getIntValue("has_more");
                String is_push_product = JSON.parseObject(responseData).getString("is_push_product");
                String is_vip_user = JSON.parseObject(responseData).getString("is_vip_user");
                String is_push_text = JSON.parseObject(responseData).getString("is_push_text");
                List<ProductInfo> product_info = JSON.parseArray(JSON.parseObject(responseData).getString("product_info"), ProductInfo.class);
                List<ProductInfo> push_product_info = JSON.parseArray(JSON.parseObject(responseData).getString("push_product_info"), ProductInfo.class);

                shopModel = new ShopModel();
                ItemInfo item_info = new ItemInfo();
                String value = JSON.parseObject(responseData).getString("item_info");
                // item_info counts as absent when it is null, empty or the literal "{}". Absent or
                // unparsable text leaves shopModel.item_info null instead of an empty ItemInfo.
                if(!TextUtils.isEmpty(value)&&value.length()>0&&!"{}".equals(value)){
                    try{
                        item_info = JSON.parseObject(JSON.parseObject(responseData).getString("item_info"), ItemInfo.class);
                    }catch(Exception e){
                        item_info =null;
                    }
                }else{
                    item_info =null;
                }
                BuyCardButton buy_card_button = JSON.parseObject(JSON.parseObject(responseData).getString("buy_card_button"), BuyCardButton.class);
                shopModel.item_info = item_info;
                shopModel.setCur_sort(cur_sort);
                shopModel.setCur_menu1_id(cur_menu1_id);
                shopModel.setCur_district_id(cur_district_id);
                shopModel.setHas_more(has_more);
                shopModel.setIs_push_product(is_push_product);
                shopModel.setIs_push_text(is_push_text);
                shopModel.setProduct_info(product_info);
                shopModel.setPush_product_info(push_product_info);
                shopModel.setIs_vip_user(is_vip_user);
                shopModel.setBuy_card_button(buy_card_button);
                return Observable.just(shopModel);
            } else {
                return Observable.error(new Throwable(errorMsg));
            }

        }
    };

    /**
     * zip pairs the first filter result with the first product result. If either request errors,
     * onError runs once and no partial data reaches the view.
     */
    public void getData(RequestFilterBean requestFilterBean, RequestProductBean requestProductBean) {

        // merge two call

        Disposable disposable = (Disposable) Observable.zip(FilterProductWorkHeloer.getInstance3().fetchFilters(requestFilterBean).flatMap(filterFunction),
                FilterProductWorkHeloer.getInstance3().fetchProducts(requestProductBean,PORT).flatMap(shopFunction),
                (YuehuiFilterModel filterModel, ShopModel shopModel) -> createResponseMap(filterModel, shopModel)).compose(BasePresenter.toMain()).subscribeWith(new ResourceObserver<HashMap<String, Object>>() {
            @Override
            public void onNext(HashMap<String, Object> data) {

                YuehuiFilterModel filterM = (YuehuiFilterModel) data.get(FILTER_DATA);
                ShopModel shopModel = (ShopModel) data.get(SHOP_DATA);
                // Success needs a filter model and at least one product. An empty product list
                // clears both the filter view and the list, even when filters did arrive.
                if (filterM != null && shopModel != null && shopModel.getProduct_info() != null && shopModel.getProduct_info().size() != 0) {
                    getmMvpView().showSuccess();
                    getmMvpView().notifyFilterViewSuccess(filterM);
                    // The view gets true here and false from getProductList for the same call.
                    getmMvpView().notifyListView(shopModel, true);
                } else {
                    getmMvpView().showEmpty();
                    getmMvpView().notifyFilterViewSuccess(null);
                    getmMvpView().notifyListView(null, true);
                }
                // Runs after either branch, so the dialog closes whether the page is filled or
                // empty.
                getmMvpView().hideLoadingDialog();
            }


            @Override
            public void onError(Throwable t) {
                // Error display is left to handleApiError; the list is still told there is no
                // data.
                handleApiError(t);
                getmMvpView().notifyListView(null, true);
            }

            @Override
            public void onComplete() {

            }
        });
        // Tracked so the composite can dispose this request together with the presenter's others.
        getCompositeDisposable().add(disposable);

    }


    /**
     * Reloads products only, reusing PORT and shopFunction, and leaves the filter view untouched.
     */
    public void getProductList(RequestProductBean requestProductBean) {
        Disposable productList = FilterProductWorkHeloer.getInstance3().fetchProducts(requestProductBean,PORT).flatMap(shopFunction).compose(BasePresenter.toMain())
                .subscribe(new Consumer<ShopModel>() {
                    /**
                     * Consume the given value.
                     *
                     * @param s the value
                     */
                    @Override
                    public void accept(ShopModel s) throws Exception {

                        // Null, an empty list and a missing list all lead to the same empty state
                        // with a null model.
                        if (s == null) {
                            showEmpty();
                            getmMvpView().notifyListView(null, false);
                        } else {
                            List<ProductInfo> data = s.getProduct_info();
                            if (data != null && data.size() != 0) {
                                showSuccess();
                                getmMvpView().notifyListView(s, false);
                            } else {
                                showEmpty();
                                getmMvpView().notifyListView(null, false);
                            }
                        }
                        hideLoadingDialog();
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Same error handling as getData, with false as the list flag.
                        handleApiError(throwable);
                        getmMvpView().notifyListView(null, false);
                    }
                });
        getCompositeDisposable().add(productList);
    }

}
