/*
 * Loads the first-level menu for a page of the member area. loadMenu1Filters fetches filter data
 * and rebuilds it into a YuehuiFilterModel with the same steps as
 * MemberAreaChildPresenter.loadFilterOptions, then reduces it to its menu1_info list. Errors from
 * a non-"0" errorCode or from a parse failure end in showLoadingFail. An empty or missing menu
 * list shows the empty state, and a non-empty one goes to showMenus after showSuccess.
 */
package com.fenberex.module_vipcard.presenter;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.component_data.entity.FilterMode;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.PriceRangeItemModel;
import com.fenberex.component_data.entity.PropertyMode;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.RequestFilterBean;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.SortFilterModel;
import com.fenberex.component_data.entity.YuehuiFilterModel;
import com.fenberex.component_data.network.FilterProductWorkHeloer;
import com.fenberex.module_vipcard.constract.MemberAreaView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MemberAreaPresenter extends BasePresenter<MemberAreaView> {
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
     * Only menu1_info is passed on, but every arrScreen list is still parsed first, so a response
     * lacking arrScreen or one of its keys fails the request even when the menus themselves are
     * present.
     */
    public void loadMenu1Filters(RequestFilterBean paramsBean) {
        Disposable disposable = FilterProductWorkHeloer.getInstance3().fetchFilters(paramsBean)
            .flatMap(new Function<JSONObject, ObservableSource<YuehuiFilterModel>>() {
                @Override
                public ObservableSource<YuehuiFilterModel> apply(JSONObject jsonObj) throws Exception {
                    String errorCode = jsonObj.getString("errorCode");
                    String errorMsg = jsonObj.getString("errorMsg");
                    // A non-"0" errorCode becomes an error carrying errorMsg, which the error
                    // consumer does not display.
                    if (!"0".equals(errorCode)) {
                        return Observable.error(new Throwable(errorMsg));
                    }
                    String responseData = jsonObj.getString("responseData");
                    YuehuiFilterModel model = JSON.parseObject(responseData, YuehuiFilterModel.class);

                    // arrScreen is read through org.json. getJSONObject and getString throw
                    // JSONException for a missing key, and getString returns an array value as its
                    // JSON text for fastjson to parse.
                    JSONObject jsonObject = new JSONObject(responseData);
                    JSONObject ArrScreenObj = jsonObject.getJSONObject("arrScreen");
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
            }).map(new Function<YuehuiFilterModel, List<Menu1FilerModel>>() {
                @Override
                public List<Menu1FilerModel> apply(YuehuiFilterModel data) throws Exception {
                    // A null menu1_info is replaced by an empty list, because RxJava 2 does not
                    // allow a map function to return null. The empty list then reaches
                    // handleMenu1, which shows the empty state.
                    List<Menu1FilerModel> menu1 = data.getMenu1_info();
                    return menu1 != null ? menu1 : new ArrayList<Menu1FilerModel>();
                }
            }).compose(BasePresenter.toMain()).subscribe(new Consumer<List<Menu1FilerModel>>() {
                @Override
                public void accept(List<Menu1FilerModel> Menu1FilerModels) throws Exception {
                    handleMenu1(Menu1FilerModels);
                }

                private void handleMenu1(List<Menu1FilerModel> mMenu1FilerModels) throws Exception {
                    // Both null and zero-size lists show the empty state. For example, a response
                    // without menu1_info arrives here as an empty list from the map step and takes
                    // the showEmpty branch.
                    if (null != mMenu1FilerModels && mMenu1FilerModels.size() != 0) {
                        getmMvpView().showSuccess();
                        getmMvpView().showMenus(mMenu1FilerModels);
                    } else {
                        getmMvpView().showEmpty();
                    }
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
}
