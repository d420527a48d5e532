/*
 * Loads a city's filter options and then a paged doctor or hospital list for a ToothView. The type
 * fixed at construction decides which list: 3 selects hospitals, anything else doctors.
 * genDocHosFilterData stores the city, fetches filter data and, once it arrives, requests page 0
 * of the matching list. Later pages come from genDocData or genHosData with a higher index. The
 * public filter fields are read when each request is built, so callers set them before asking for
 * data. Each list accumulates across pages and is cleared when page 0 returns.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.ItemCityModel;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.SatisfyModel;
import com.selvarix.soyoungapp.model.net.CalendarDocHosModel;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.main.mainpage.items.contract.ToothView;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ToothDocHosPresenter extends BasePresenter<ToothView> {
    private ToothView toothView;
    /**
     * Holds the last filter data received; it is replaced on each successful filter request.
     */
    public ItemCityModel itemCityModel;
    /**
     * These area and category values are sent unchanged with every doctor and hospital request,
     * and they stay null until a caller sets them.
     */
    public String mDist;
    public String mCircleId;
    public String mAllId;
    public String mDistrict2;
    /** 获取list数据的index,0为第一页*/
    public int docIndex =0;
    public int hosIndex =0;
    /** 返回是否有下一页*/
    public int docHasMore =1;
    public int hosHasMore =1;
    /**
     * Page size for both lists, sent as a string, so each request asks for 20 items.
     */
    private int range = 20;
    /**
     * filter_1 is fixed by the constructor, while filter_3 is rebuilt from the city id each time
     * genDocHosFilterData runs.
     */
    public String filter_1;
    public String filter_2="";
    public String filter_3;
    public String menu1_id="";
    public String from_action="";
    public String mCityId="";

    /**
     * Both flags default to "1" and are passed through on every list request.
     */
    public String mSearchYn="1";
    public String mSplitWz="1";
    //2:医生列表 3:医院列表
    private int Filter_Type = 2;

    /**
     * Rows accumulated across pages; the presenter hands this same list object to the view after
     * each page.
     */
    private List<RemarkDocModel> mDocList = new ArrayList<RemarkDocModel>();
    private List<RemarkHosModel> mHosList = new ArrayList<RemarkHosModel>();
    public ToothDocHosPresenter(ToothView toothView,int type) {
        this.toothView = toothView;
        this.Filter_Type = type;
        filter_1 = "&calendar_type=3";
        // mCityId is still empty at this point, so the city parameter has no value until
        // genDocHosFilterData replaces filter_3.
        filter_3 = "&select_city_id=" + this.mCityId;
    }

    /**
     * 获取城市分类筛选数据
     **/
    private void getDocHosFilterData(String city_id,String type) {
        // The dialog shown here is not hidden on success; the page-0 list request that follows
        // hides it when it returns.
        toothView.showLoadingDialog();
        Disposable disposable = AppNetWorkHelper.getHelper().getItemCity(city_id,type)
                .flatMap(jsonObject -> {

                    // The useful payload is a JSON string under responseData, so it is parsed
                    // again before its fields are mapped.
                    JSONObject jsonObjectErrorData = JSON.parseObject(jsonObject.getString(  "responseData"));
                    ItemCityModel itemCityModel = new ItemCityModel();

                    itemCityModel.setCache_time(jsonObjectErrorData.getInteger("cache_time"));
                    itemCityModel.setCalendar( JSON.parseArray(jsonObjectErrorData.getString(  "calendar"), SatisfyModel.class));
                    itemCityModel.setDoc_hos_calendar( JSON.parseArray(jsonObjectErrorData.getString(  "doc_hos_calendar"), SatisfyModel.class));
                    itemCityModel.setDistrict( JSON.parseArray(jsonObjectErrorData.getString(  "district"), ProvinceListModel.class));

                    itemCityModel.setItem( JSON.parseArray(jsonObjectErrorData.getString(   "item"), ItemMenu.class));
                    List<DistrictBuscircleMode> district3buscircle = JSON.parseArray(jsonObjectErrorData.getString(   "district3buscircle"), DistrictBuscircleMode.class);
                    String showbuscircle = "";
                    // showbuscircle is optional; when the key is missing the field is left empty
                    // rather than null.
                    if (jsonObjectErrorData.containsKey("showbuscircle")) {

                        showbuscircle = jsonObjectErrorData.getString(   "showbuscircle");
                    }
                    itemCityModel.district3buscircle = district3buscircle;
                    itemCityModel.showbuscircle = showbuscircle;

                    return Observable.just(itemCityModel);
                })
                .compose(toMain())
                .subscribe(new Consumer<ItemCityModel>() {
                    @Override
                    public void accept(ItemCityModel itemCityModel) {
                        // Stored before the list request starts, so the view and later callers
                        // read the same filter data.
                        ToothDocHosPresenter.this.itemCityModel = itemCityModel;
                        toothView.showDocHosFilterData(itemCityModel);
                        // Loads hospitals for type 3 and doctors otherwise, and index 0 starts a
                        // fresh list.
                        if (Filter_Type == 3){
                            toothView.showSuccess();
                            genHosData(0);
                        }else {
                            toothView.showSuccess();
                            genDocData(0);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        toothView.hideLoadingDialog();
                        toothView.showLoadingFail();
                    }
                });
        // A still-running subscription is added to the composite so it can be cancelled with the
        // presenter's other requests.
        if (!disposable.isDisposed()) {
            getCompositeDisposable().add(disposable);
        }
    }

    /**
     * 获取医生列表数据
     **/
    public void genDocData( int index) {
        // Loads a page without showing the loading dialog.
        genDocData(false,index);
    }
    public void genDocData(boolean isShowloading, int index) {
        if(isShowloading){
            toothView.showLoadingDialog();
        }
        // index is the requested page, 0 being the first. Every filter field is read now, so a
        // change made after this call only affects the next request.
        Disposable disposable = AppNetWorkHelper.getHelper().getDoctorList(   String.valueOf(range),from_action, index,
                filter_1,filter_2,filter_3,mDist,mCircleId,mAllId,mDistrict2,menu1_id,mSplitWz,mSearchYn)
                .flatMap(jsonObject -> {
                    JSONObject jsonObjectErrorData = JSON.parseObject(jsonObject.getString("responseData"));
                    // getIntValue yields 0 when has_more is absent.
                    int has_more = jsonObjectErrorData.getIntValue("has_more");

                    List<RemarkDocModel> dpdoctor = JSON.parseArray(jsonObjectErrorData.getString("dpdoctor"), RemarkDocModel.class);
                    CalendarDocHosModel calendarDocHosModel = new CalendarDocHosModel();
                    calendarDocHosModel.setHas_more(has_more);
                    calendarDocHosModel.setDocList(dpdoctor);
                    return Observable.just(calendarDocHosModel);
                })
                .compose(toMain())
                .subscribe(new Consumer<CalendarDocHosModel>() {

                    @Override
                    public void accept(CalendarDocHosModel calendarDocHosModel) {
                        toothView.hideLoadingDialog();
                        // Paging state changes only on success, so a failed request leaves
                        // docIndex and docHasMore at their previous values.
                        docHasMore = calendarDocHosModel.getHas_more();
                        docIndex = index;
                        // Example: loading pages 0, 1 and 2 of 20 rows gives 60 rows, and
                        // requesting page 0 again clears them and leaves 20.
                        if(docIndex ==0){
                            mDocList.clear();
                        }
                        mDocList.addAll(calendarDocHosModel.getDocList());
                        toothView.showSuccess();
                        toothView.showDocData(mDocList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        toothView.hideLoadingDialog();
                        toothView.showLoadingFail();
                    }
                });
        if (!disposable.isDisposed()) {
            getCompositeDisposable().add(disposable);
        }
    }

    /**
     * Entry point when the city changes: it rebuilds the city filter, then loads the filters and,
     * after them, the first list page.
     */
    public void genDocHosFilterData(String city_id) {
        mCityId = city_id;
        filter_3 = "&select_city_id=" + city_id;
        String type;
        // The filter endpoint uses its own codes: Filter_Type 3 maps to 1 for the hospital page,
        // and any other type maps to 2 for the doctor page.
        if (Filter_Type == 3){
             type = "1";//type:1,代表医院页
        }else {
             type = "2";// type:2,代表医生页
        }

        getDocHosFilterData(city_id, type);
    }


    public void genHosData( int index) {
        genHosData(false,index);
    }
    /**
     * Works like genDocData, but it reads dphospital and updates the hospital paging fields and
     * the hospital list.
     */
    public void genHosData(boolean isShowloading, int index) {
        if(isShowloading) {
            toothView.showLoadingDialog();
        }
        Disposable disposable = AppNetWorkHelper.getHelper().getHospitalList(  String.valueOf(range),from_action, index,
                filter_1,filter_2,filter_3,mDist,mCircleId,mAllId,mDistrict2,menu1_id,mSplitWz,mSearchYn)
                .flatMap(jsonObject -> {
                    JSONObject jsonObjectErrorData = JSON.parseObject(jsonObject.getString("responseData"));
                    int has_more = jsonObjectErrorData.getIntValue("has_more");
                    List<RemarkHosModel> dphospital = JSON.parseArray(jsonObjectErrorData.getString("dphospital"), RemarkHosModel.class);
                    CalendarDocHosModel calendarDocHosModel = new CalendarDocHosModel();
                    calendarDocHosModel.setHas_more(has_more);
                    calendarDocHosModel.setHosList(dphospital);
                    return Observable.just(calendarDocHosModel);
                })
                .compose(toMain())
                .subscribe(new Consumer<CalendarDocHosModel>() {

                    @Override
                    public void accept(CalendarDocHosModel calendarDocHosModel) {
                        toothView.hideLoadingDialog();
                        hosHasMore = calendarDocHosModel.getHas_more();
                        hosIndex = index;
                        // Page 0 replaces the hospital list, and any other page appends to it.
                        if(hosIndex ==0){
                            mHosList.clear();
                        }
                        mHosList.addAll(calendarDocHosModel.getHosList());
                        toothView.showSuccess();
                        toothView.showHosData(mHosList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        toothView.hideLoadingDialog();
                        toothView.showLoadingFail();
                    }
                });
        if (!disposable.isDisposed()) {
            getCompositeDisposable().add(disposable);
        }
    }

    /**
     * Returns the paging flag of the list this presenter shows; any type other than 3 uses the
     * doctor field.
     */
    public int getHasMore() {
        if (Filter_Type == 3){
            return hosHasMore;
        }
        return docHasMore;
    }
    /**
     * Gives the last successfully loaded page of the shown list, chosen the same way as
     * getHasMore.
     */
    public int getIndex() {
        if (Filter_Type == 3){
            return hosIndex;
        }
        return docIndex;
    }

    public int getType() {

        return Filter_Type;
    }
}
