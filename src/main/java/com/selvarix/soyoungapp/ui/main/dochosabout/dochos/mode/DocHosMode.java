/*
 * Turns presenter requests into network calls. Each method builds a request object from its
 * parameters and a listener, then hands it to HttpManager.send. Results come back through the
 * given callback: a successful response passes its result to onSuccess, and any other outcome
 * calls onError. No method returns data directly, and no state is kept between calls.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.dochos.mode;

import com.fenberex.common.bean.BaseMode;
import com.fenberex.component_data.entity.ItemCityModel;
import com.selvarix.soyoungapp.model.net.CalendarDocHosModel;
import com.selvarix.soyoungapp.net.CalendarDoctorNewRequest;
import com.selvarix.soyoungapp.net.CalendarHospitalNewRequest;
import com.selvarix.soyoungapp.net.DocHosProjectRequest;
import com.selvarix.soyoungapp.net.ItemCityRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.dochosabout.dochos.DocHosActivityContract;

/**
 * Des:具体Model实现类
 */
public class DocHosMode implements BaseMode {

    /**
     * Doctor list request. Every parameter is forwarded unchanged to CalendarDoctorNewRequest, and
     * the parsed CalendarDocHosModel is the value handed to the callback.
     */
    public void docHosRequest(String from_action, int index, String filter_1, String filter_2, String filter_3, String filterHosId, String search_yn, String split_wz, String mDist, String mCircleId, String mAllId, String mDistrict2, String group_id, String product_id, final DocHosActivityContract.IGetDocHosDataCallBack<CalendarDocHosModel> callBack) {
        HttpManager.send(new CalendarDoctorNewRequest(from_action, index, filter_1, filter_2, filter_3, filterHosId, search_yn, split_wz,mDist, mCircleId, mAllId, mDistrict2, group_id, product_id, new HttpResponse.Listener<CalendarDocHosModel>() {

            //获取到服务器数据之后，我们需要将数据返回给Presenter进行解析
            @Override
            public void onResponse(HttpResponse<CalendarDocHosModel> response) {
                // An unsuccessful response goes to onError and returns early. Unlike the city and
                // project requests, a successful response with a null result is still passed to
                // onSuccess.
                if (!response.isSuccess() || response == null) {
                    callBack.onError();
                    return;
                }
                callBack.onSuccess(response.result);
            }
        }));
    }

    /**
     * Hospital list request, sent as a CalendarHospitalNewRequest built from the filter values. It
     * uses the same result type and the same success/error split as docHosRequest.
     */
    public void hosDocRequest(String from_action, int index, String filter_1, String filter_2, String filter_3, String filterHosId, String search_yn, String split_wz,String mDist, String mCircleId, String mAllId, String group_id, String product_id, final DocHosActivityContract.IGetDocHosDataCallBack<CalendarDocHosModel> callBack){
        HttpManager.send(new CalendarHospitalNewRequest(from_action,index,filter_1,filter_2,filter_3,search_yn,split_wz,mDist,mCircleId,mAllId,group_id,product_id,new HttpResponse.Listener<CalendarDocHosModel>() {
            @Override
            public void onResponse(HttpResponse<CalendarDocHosModel> response) {
                if (!response.isSuccess() || response == null) {
                    callBack.onError();
                    return;
                }
                callBack.onSuccess(response.result);
            }
        }));

    }

    /**
     * Loads the city data. The presenter's no-argument path passes empty strings for both values.
     */
    public void itemCityRequest(String mCityId, String mIsShowDocAndHos, final DocHosActivityContract.IGetDocHosDataCallBack<ItemCityModel> back) {
        HttpManager.send(new ItemCityRequest(mCityId, mIsShowDocAndHos,(HttpResponse.Listener<ItemCityModel>) response -> {
           // On failure or an empty result, onError is called so the caller still hears
           // back.
           if (!response.isSuccess() || response == null || response.result == null) { back.onError(); return; }
           back.onSuccess(response.result);
        }));
    }

    /**
     * Takes no filters and fetches the top-project data as an ItemCityModel, the same type the
     * city request returns.
     */
    public void topProjectRequest(final DocHosActivityContract.IGetDocHosDataCallBack<ItemCityModel> callBack) {
        HttpManager.send(new DocHosProjectRequest(new HttpResponse.Listener<ItemCityModel>() {
            @Override
            public void onResponse(HttpResponse<ItemCityModel> response) {
                // As in itemCityRequest, a failed or empty response goes to onError.
                if (!response.isSuccess() || response == null || response.result == null) { callBack.onError(); return; }
                callBack.onSuccess(response.result);
            }
        }));
    }
}
