/*
 * Loads member-area filter options from the network and passes the first-level project menu list
 * to the view. getFilterData sends the request bean, turns a response whose errorCode is "0" into
 * a YuehuiFilterModel, and fills its screen lists from the nested arrScreen object. It then
 * reduces the model to its menu1 list and reports success, empty or failure to the view. The
 * subscription joins the presenter's composite disposable. The remaining fields hold filter
 * selection state; sort, tag and the first menu id start at "0", while the district, second menu
 * and item ids start empty.
 */
package com.selvarix.soyoungapp.ui.my_center.card.presenter;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.selvarix.soyoungapp.ui.main.model.PriceRangeItemModel;
import com.fenberex.component_data.entity.PropertyMode;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.selvarix.soyoungapp.ui.main.model.ScreenModel;
import com.fenberex.component_data.entity.SortFilterModel;
import com.selvarix.soyoungapp.ui.main.model.YuehuiFilterModel;
import com.selvarix.soyoungapp.ui.my_center.card.constract.MemberAreaView;
import com.selvarix.soyoungapp.ui.my_center.card.model.RequestFilterBean;
import com.selvarix.soyoungapp.ui.yuehui.project.mode.FilterMode;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MemberAreaPresenter extends BasePresenter<MemberAreaView>{

    private String mTvProjectName;

    private String mTvDistrictName;

    private String mDistrictId = "";

    private String mAdPos;

    private String mSort = "0";

    private String mTag = "0";

    private int mProjectLevel;

    private String mIconType;

    private String mIconId;

    private String mProjectMenu1Id = "0";

    private String mProjectMenu2Id = "";

    private int mIndex; //大的筛选栏目

    private String mProjectItemId = "";

    //第二个分类当前选中的位置

    private int mProjectItemLeftIndex = 0;

    private int mProjectItemRightIndex = 0;

    // 排序
    private List<SortFilterModel> mSorList = new ArrayList<SortFilterModel>();

    //部位

    private List<Menu1FilerModel> mProjectList = new ArrayList<Menu1FilerModel>();

    //城市

    private List<ProvinceListModel> mCityList = new ArrayList<ProvinceListModel>();

    // 全部筛选

    private FilterMode mFilterMode = new FilterMode();

    //部位筛选

    //第一个字列表

    private List<Menu1FilerModel> mFirstProjectList = new ArrayList<>();

    //第二个字列表

    private List<Menu1FilerModel> mTwoProjectList = new ArrayList<Menu1FilerModel>();

    // 第三个字的左侧列表

    private List<Menu1FilerModel> mThreeProjectList = new ArrayList<>();



    private List<ProvinceListModel> mListIconCity = new ArrayList<>();

    private String mMinprice;

    private String mMaxprice;
    /**
     * 筛选数据新版
     */
    private String mGroupString;
    private String mServiceString;
    private String mBrandString;
    private List<String> mServiceNewList = new ArrayList<String>();
    private List<String> mGroupNewList = new ArrayList<String>();
    private List<String> mBrandNewList = new ArrayList<String>();

    private List<ScreenModel> mQuickScreenList = new ArrayList<>();
    private List<String> mQuickServerList = new ArrayList<>();
    private List<String> mQuickDiscountList = new ArrayList<>();
    private String mDiscountString;

    /**
     * Results reach the view in only three ways: showSuccess followed by notifyView with the list,
     * showEmpty, or showLoadingFail.
     */
    public void getFilterData(RequestFilterBean filterBean){

        Disposable disposable = AppNetWorkHelper.c().a(filterBean).a(new Function<JSONObject, ObservableSource<YuehuiFilterModel>>() {
            @Override
            public ObservableSource<YuehuiFilterModel> apply(JSONObject jsonObject) throws Exception {
                // org.json's getString throws JSONException when a key is absent, so the response
                // must carry both errorCode and errorMsg.
                String errorCode = jsonObject.getString("errorCode");
                String errorMsg = jsonObject.getString("errorMsg");
                // Only the exact string "0" counts as success; any other code, including a missing
                // value, takes the error branch.
                if ("0".equals(errorCode)) {
                    YuehuiFilterModel yuehuiFilterModel;
                    String data = jsonObject.getString("responseData");
                    // The same payload is parsed twice: by fastjson into the model, and by
                    // org.json so that the arrScreen object can be reached.
                    yuehuiFilterModel = JSON.parseObject(data, YuehuiFilterModel.class);
                    JSONObject dataJson = new JSONObject(data);

                    // arrScreen must be present and be a JSON object, or getJSONObject throws.
                    JSONObject screen = dataJson.getJSONObject("arrScreen");

                    // All seven keys read from arrScreen must exist, because screen.getString
                    // throws on a missing key. Each array is parsed into its own element type and
                    // then set onto the model.
                    List<ScreenModel> brands = JSON.parseArray(screen.getString("brand"), ScreenModel.class);
                    List<ScreenModel> groups = JSON.parseArray(screen.getString("group"), ScreenModel.class);
                    List<ScreenModel> services = JSON.parseArray(screen.getString("service"), ScreenModel.class);
                    List<ScreenModel> coupons = JSON.parseArray(screen.getString("coupon"), ScreenModel.class);
                    List<PropertyMode> propertys = JSON.parseArray(screen.getString("property"), PropertyMode.class);
                    List<ScreenModel> hospital_type = JSON.parseArray(screen.getString("hospital_type"), ScreenModel.class);
                    List<PriceRangeItemModel> priceRangeItemModels = JSON.parseArray(screen.getString("priceRange"), PriceRangeItemModel.class);

                    yuehuiFilterModel.setBrand(brands);
                    yuehuiFilterModel.setGroup(groups);
                    yuehuiFilterModel.setService(services);
                    yuehuiFilterModel.setCoupon(coupons);
                    yuehuiFilterModel.setProperty(propertys);
                    yuehuiFilterModel.hospital_type = hospital_type;
                    yuehuiFilterModel.priceRange = priceRangeItemModels;
                    return Observable.just(yuehuiFilterModel);
                } else {
                    // The server message is wrapped in a Throwable so that a failed code goes down
                    // the error path; the error consumer never shows this message.
                    return Observable.error(new Throwable(errorMsg));
                }
            }
        })
        .b(new Function<YuehuiFilterModel, List<Menu1FilerModel>>() {
            @Override
            public List<Menu1FilerModel> apply(YuehuiFilterModel yuehuiFilterModel) throws Exception {

                // A null menu1 list becomes an empty list, so a response with no menu ends in
                // showEmpty rather than passing null on.
                List<Menu1FilerModel> menu1 = yuehuiFilterModel.getMenu1_info();
                return menu1 != null ? menu1 : new ArrayList<Menu1FilerModel>();
            }
        })
        .a(this.<List<Menu1FilerModel>>toMain())
        .a(new Consumer<List<Menu1FilerModel>>() {
            @Override
            public void accept(List<Menu1FilerModel> list) throws Exception {

                // An empty list counts the same as null and shows the empty state instead of
                // notifying the view.
                if(list!=null&&list.size()!=0){

                    getmMvpView().showSuccess();
                    getmMvpView().notifyView(list);

                }else{

                    getmMvpView().showEmpty();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                // Server errors and parse errors end here alike; the view only learns that loading
                // failed.
                getmMvpView().showLoadingFail();
            }
        });

        // Registering the disposable ties the request's lifetime to the presenter's composite
        // disposable.
        getCompositeDisposable().add(disposable);
    }
}
