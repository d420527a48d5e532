/*
 * Builds a string map of request parameters for each complaint operation, runs ParamsUtils.process
 * on it and passes it to the matching BaseApiService method. The service's observable is returned
 * unchanged. No request is made here, since the presenter subscribes later and chooses the
 * threads. Every method sends a type value. Both list methods hit the same myComplaints endpoint
 * and differ only in the type they put and whether last_id is present.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.model;

import com.fenberex.component_data.entity.ComplaintDetailBean;
import com.fenberex.component_data.entity.ComplaintOneBean;
import com.fenberex.component_data.entity.ComplaintResponseBean;
import com.fenberex.module_lifecosmetology.mvp.model.ResultBean;
import com.fenberex.module_lifecosmetology.net.BaseApiService;
import com.selvarix.soyoungapp.main.home.complaint.mvp.contract.ComplaintContract;
import com.selvarix.soyoungapp.utils.ParamsUtils;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.HashMap;

/**
 * mvp 投诉 model
 */
public class ComplaintModel implements ComplaintContract.Model, Serializable {
    /**
     * Set once by the constructor, and every request in this class goes through it.
     */
    private BaseApiService mApiService;

    public ComplaintModel(BaseApiService apiService) {
        this.mApiService = apiService;
    }


    @Override
    public Observable<ResultBean<Object>> appendComplaint(String orderId, String desc, String desc_imgs, String type) {
        HashMap<String, String> requestParams = new HashMap<>();

        requestParams.put("order_id", orderId);
        requestParams.put("desc", desc);
        requestParams.put("desc_imgs", desc_imgs);
        requestParams.put("type", type);
        // ParamsUtils.process runs only after every key is in the map, so whatever it does to the
        // parameters covers all of them; a key put after this call would skip that step.
        ParamsUtils.process(requestParams);
        return mApiService.appendComplaint(requestParams);
    }

    @Override
    public Observable<ResultBean<Object>> cancleComplaint(String orderId, String type) {
        HashMap<String, String> requestParams = new HashMap<>();

        requestParams.put("order_id", orderId);
        requestParams.put("type", type);
        ParamsUtils.process(requestParams);
        return mApiService.cancelComplaint(requestParams);
    }

    @Override
    public Observable<ResultBean<ComplaintResponseBean>> getComplaintTab1List(String uid) {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("uid", uid);
        // Tab 1 hard-codes type "1" and sends no last_id, while tab 2 below uses type "2" plus
        // last_id, both against myComplaints.
        requestParams.put("type", "1");
        ParamsUtils.process(requestParams);
        return mApiService.myComplaints(requestParams);
    }

    @Override
    public Observable<ResultBean<ComplaintResponseBean>> getComplaintTab2List(String uid, String last_id) {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("uid", uid);
        // last_id is put even when null, since HashMap accepts null values; what reaches the
        // service then depends on ParamsUtils and the service.
        requestParams.put("last_id", last_id);
        requestParams.put("type", "2");
        ParamsUtils.process(requestParams);
        return mApiService.myComplaints(requestParams);
    }

    @Override
    public Observable<ResultBean<ComplaintDetailBean>> getDetailData(String orderId, String type) {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("order_id", orderId);
        requestParams.put("type", type);
        ParamsUtils.process(requestParams);
        return mApiService.complaintDetails(requestParams);
    }

    @Override
    public Observable<ResultBean<Object>> saveComplaint(String order_id, String reason_id, String doc_id, String mobile, String desc, String desc_imgs, String type) {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("order_id", order_id);
        requestParams.put("reson_id", reason_id);
        requestParams.put("doc_id", doc_id);
        requestParams.put("mobile", mobile);
        requestParams.put("desc", desc);
        requestParams.put("desc_imgs", desc_imgs);
        requestParams.put("type", type);
        ParamsUtils.process(requestParams);
        return mApiService.saveComplaint(requestParams);
    }

    @Override
    public Observable<ResultBean<ComplaintOneBean>> showOneComplaint(String orderId, String type) {
        HashMap<String, String> requestParams = new HashMap<>();

        requestParams.put("order_id", orderId);
        requestParams.put("type", type);
        ParamsUtils.process(requestParams);
        return mApiService.showOneComplaint(requestParams);
    }
}
