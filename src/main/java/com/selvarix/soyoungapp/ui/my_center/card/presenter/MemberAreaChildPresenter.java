/*
 * Loads the member-area filter options and pages of member products, turning each JSON reply into
 * a YuehuiFilterModel or a ShopModel for the MemberAreaChildView. Both requests take the same
 * path. They read errorCode and errorMsg and parse responseData only when errorCode is "0";
 * otherwise they emit an error carrying errorMsg. On success they call showSuccess and the
 * matching notify method, and on failure they show the load-fail state. Each subscription is added
 * to the composite disposable from BasePresenter. The filter state fields start with defaults such
 * as "0" for sort, tag and first menu id, and "" for district, second menu and item ids.
 */
package com.selvarix.soyoungapp.ui.my_center.card.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.main.model.BuyCardButton;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.selvarix.soyoungapp.ui.main.model.PriceRangeItemModel;
import com.selvarix.soyoungapp.ui.main.model.ProductInfo;
import com.fenberex.component_data.entity.PropertyMode;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.selvarix.soyoungapp.ui.main.model.ScreenModel;
import com.selvarix.soyoungapp.ui.main.model.ShopModel;
import com.fenberex.component_data.entity.SortFilterModel;
import com.selvarix.soyoungapp.ui.main.model.YuehuiFilterModel;
import com.selvarix.soyoungapp.ui.my_center.card.constract.MemberAreaChildView;
import com.selvarix.soyoungapp.ui.my_center.card.model.RequestFilterBean;
import com.selvarix.soyoungapp.ui.my_center.card.model.RequestProductBean;
import com.selvarix.soyoungapp.ui.yuehui.model.ItemInfo;
import com.selvarix.soyoungapp.ui.yuehui.project.mode.FilterMode;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MemberAreaChildPresenter extends BasePresenter<MemberAreaChildView> {
    private int mIndex;
    private String mDistrictId = "";
    private String mSort = "0";
    private String mTag = "0";
    private String mProjectMenu1Id = "0";
    private String mProjectMenu2Id = "";
    private String mProjectItemId = "";
    private String mIconType;
    private String mIconId;
    private String mTvDistrictName;
    private String mTvProjectName;
    private int mProjectLevel;
    private List<SortFilterModel> mSorList = new ArrayList<>();
    private List<Menu1FilerModel> mProjectList = new ArrayList<>();
    private List<ProvinceListModel> mCityList = new ArrayList<>();
    private FilterMode mFilterMode = new FilterMode();
    private List<Menu1FilerModel> mFirstProjectList = new ArrayList<>();
    private List<Menu1FilerModel> mTwoProjectList = new ArrayList<>();
    private List<Menu1FilerModel> mThreeProjectList = new ArrayList<>();
    private int mProjectItemLeftIndex = 0;
    private int mProjectItemRightIndex = 0;
    private List<ProvinceListModel> mListIconCity = new ArrayList<>();
    private String mMinprice;
    private String mMaxprice;
    private List<String> mServiceNewList = new ArrayList<>();
    private List<String> mGroupNewList = new ArrayList<>();
    private List<String> mBrandNewList = new ArrayList<>();
    private String mGroupString;
    private String mServiceString;
    private String mBrandString;
    private List<ScreenModel> mQuickScreenList = new ArrayList<>();
    private List<String> mQuickServerList = new ArrayList<>();
    private List<String> mQuickDiscountList = new ArrayList<>();
    private String mAdPos;
    private String mDiscountString;

    /**
     * Requests filter options for the given bean. Unlike the first page of getMemberProductList,
     * no loading state is shown before the request.
     */
    public void getFilterData(RequestFilterBean bean) {
        Disposable disposable=AppNetWorkHelper.c().a(bean)
                .a(new Function<JSONObject, ObservableSource<YuehuiFilterModel>>() {
                    @Override
                    public ObservableSource<YuehuiFilterModel> apply(JSONObject jsonObject) throws
                            Exception {
                        // org.json getString throws JSONException for a missing key, so a reply
                        // without errorMsg fails even when errorCode is "0".
                        String mErrorCode=jsonObject.getString("errorCode");
                        String mErrorMsg=jsonObject.getString("errorMsg");
                        if ("0".equals(mErrorCode)){
                            String responseData=jsonObject.getString("responseData");
                            // fastjson first fills the model from the whole of responseData; the
                            // screen lists below are then parsed again from arrScreen and replace
                            // what this step set.
                            YuehuiFilterModel mFilterModel= JSON.parseObject(responseData,YuehuiFilterModel
                                    .class);
                            // responseData is parsed again with org.json to reach arrScreen;
                            // getJSONObject throws if arrScreen is missing or is not an object,
                            // which fails the whole request.
                            JSONObject mJsonObject=new JSONObject(responseData);
                            JSONObject mArrScreen=mJsonObject.getJSONObject("arrScreen");
                            // getString returns each array as its JSON text, which fastjson then
                            // parses into typed lists. All seven keys must exist in arrScreen,
                            // because any missing one throws.
                            List<ScreenModel> mHostpitalBrandModels = JSON.parseArray(mArrScreen.getString
                                    ("brand"), ScreenModel.class);
                            List<ScreenModel> mGroupModels=JSON.parseArray(mArrScreen.getString("group"),
                                    ScreenModel.class);
                            List<ScreenModel> mServiceCharacterModels=JSON.parseArray(mArrScreen.getString
                                    ("service"),ScreenModel.class);
                            List<ScreenModel> mCouponModels=JSON.parseArray(mArrScreen.getString("coupon"),
                                    ScreenModel.class);
                            List<PropertyMode> mPropertyModel=JSON.parseArray(mArrScreen.getString("property"),
                                    PropertyMode.class);
                            List<ScreenModel> mHospitalTypeModels=JSON.parseArray(mArrScreen.getString
                                    ("hospital_type"),ScreenModel.class);
                            List<PriceRangeItemModel> mPriceRanges=JSON.parseArray(mArrScreen.getString
                                    ("priceRange"),PriceRangeItemModel.class);
                            mFilterModel.setBrand(mHostpitalBrandModels);
                            mFilterModel.setGroup(mGroupModels);
                            mFilterModel.setService(mServiceCharacterModels);
                            mFilterModel.setCoupon(mCouponModels);
                            mFilterModel.setProperty(mPropertyModel);
                            // hospital_type and priceRange are assigned to public fields directly,
                            // rather than through setters like the lists above.
                            mFilterModel.hospital_type = mHospitalTypeModels;
                            mFilterModel.priceRange = mPriceRanges;
                            return Observable.just(mFilterModel);
                        }else {
                            // The error carries errorMsg, but the failure consumer below ignores
                            // it and only shows the load-fail state.
                            return Observable.error(new Throwable(mErrorMsg));
                        }
                    }
                }).a(toMain()).a(new Consumer<YuehuiFilterModel>() {
                    @Override
                    public void accept(YuehuiFilterModel yuehuiFilterModel) throws Exception {
                        if (yuehuiFilterModel == null) {
                            getmMvpView().showEmpty();
                        } else {
                            getmMvpView().showSuccess();
                            getmMvpView().notifyFilterViewSuccess(yuehuiFilterModel);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getmMvpView().showLoadingFail();
                    }
                });
        getCompositeDisposable().add(disposable);
    }
    /**
     * Loads one page of member products. The ShopModel handed to notifyListView carries has_more,
     * the current sort, menu and district, the pushed products and the buy-card button.
     */
    public void getMemberProductList(RequestProductBean bean) {
        // Only the first page, index 0, shows the full loading state; later pages, such as index
        // 1, load without it.
        if (bean.getIndex()==0){
            getmMvpView().showLoading();
        }
        Disposable disposable=AppNetWorkHelper.c().a(bean).a(new Function<JSONObject, ObservableSource<ShopModel>>() {
            @Override
            public ObservableSource<ShopModel> apply(JSONObject jsonObject) throws Exception {
                String mErrorCode=jsonObject.getString("errorCode");
                String mErrorMsg=jsonObject.getString("errorMsg");
                if ("0".equals(mErrorCode)){
                    String responseData=jsonObject.getString("responseData");
                    // Each field parses responseData again with fastjson. getIntValue yields 0 for
                    // a missing key, so a reply without has_more gives has_more 0.
                    int cur_sort= JSON.parseObject(responseData).getIntValue("cur_sort");
                    int cur_menu1_id= JSON.parseObject(responseData).getIntValue("cur_menu1_id");
                    String cur_district_id= JSON.parseObject(responseData).getString("cur_district_id");
                    int has_more= JSON.parseObject(responseData).getIntValue("has_more");
                    // is_push_product, is_vip_user and is_push_text stay strings and are null when
                    // absent.
                    String is_push_product= JSON.parseObject(responseData).getString("is_push_product");
                    String is_vip_user= JSON.parseObject(responseData).getString("is_vip_user");
                    String is_push_text= JSON.parseObject(responseData).getString("is_push_text");
                    // fastjson parseArray returns null for null text, so product_info or
                    // push_product_info is null rather than empty when its key is absent.
                    List<ProductInfo> product_info = JSON.parseArray(JSON.parseObject(responseData).getString("product_info"), ProductInfo.class);;
                    List<ProductInfo> push_product_info =JSON.parseArray(JSON.parseObject(responseData).getString("push_product_info"), ProductInfo.class);;
                    ShopModel shopModel=new ShopModel();
                    ItemInfo item_info=null;
                    String itemInfo = JSON.parseObject(responseData).getString("item_info");
                    // An absent, empty or "{}" item_info leaves item_info null, so an empty object
                    // never becomes a blank ItemInfo.
                    if (TextUtils.isEmpty(itemInfo)||itemInfo.length()<=0||"{}".equals(itemInfo)){
                        item_info=null;
                    }else{
                        // A parse failure here is caught and leaves item_info null, so a malformed
                        // item_info does not fail the whole page.
                        try{
                            item_info= JSON.parseObject(JSON.parseObject(responseData).getString("item_info"), ItemInfo.class);;
                        }catch (Exception e){

                        }
                    }
                    // buy_card_button is null when its key is absent.
                    BuyCardButton buy_card_button = JSON.parseObject(JSON.parseObject(responseData).getString("buy_card_button"), BuyCardButton.class);;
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
                }else {
                    return Observable.error(new Throwable(mErrorMsg));
                }
            }
        }).a(toMain()).a(new Consumer<ShopModel>() {
            @Override
            public void accept(ShopModel shopModel) throws Exception {
                if (shopModel == null) {
                    getmMvpView().showEmpty();
                } else {
                    getmMvpView().showSuccess();
                    getmMvpView().notifyListView(shopModel);
                }
                // hideLoadingDialog runs after either branch, and the failure consumer below also
                // calls it before showLoadingFail, so the dialog is dismissed on both outcomes.
                getmMvpView().hideLoadingDialog();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getmMvpView().hideLoadingDialog();
                getmMvpView().showLoadingFail();
            }
        });
        getCompositeDisposable().add(disposable);
    }

}
