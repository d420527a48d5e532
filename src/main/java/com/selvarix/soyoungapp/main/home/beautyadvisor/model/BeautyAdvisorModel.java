/*
 * Builds request parameter maps for the beauty advisor endpoints and passes each map to the
 * matching BaseApiService call, leaving subscription to the caller. Each method puts its keys into
 * a fresh HashMap, runs ParamsUtils.process on the finished map, and only then calls the service.
 * The methods share no state other than the API service given at construction.
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.model;

import com.fenberex.component_data.entity.BeautyAdVisorListBean;
import com.fenberex.component_data.entity.BeautyAdvisorDetailBean;
import com.fenberex.component_data.entity.BeautyAdvisorInfoDataBean;
import com.fenberex.component_data.entity.BeautyAdvisorInfoLastBean;
import com.fenberex.component_data.entity.BeautyAdvisorInfoParamBean;
import com.fenberex.component_data.entity.BeautyAdvisorMainBean;
import com.fenberex.module_lifecosmetology.mvp.model.ResultBean;
import com.fenberex.module_lifecosmetology.net.BaseApiService;
import com.selvarix.soyoungapp.utils.ParamsUtils;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BeautyAdvisorModel implements Serializable {
    private BaseApiService mApiService;

    public BeautyAdvisorModel(BaseApiService mApiService) {
        this.mApiService = mApiService;
    }

    /**
     * Requests consultations for uid. The index is sent as decimal text, so 3 becomes "3", and
     * range is always the fixed string "8".
     */
    public Observable<ResultBean<BeautyAdVisorListBean>> listConsult(int index, String uid) {
        Map<String, String> params = new HashMap<>();

        params.put("uid",uid);
        params.put("index",index + "");
        params.put("range","8");
        // Called only after every key is in place, so it receives the complete map.
        ParamsUtils.process(params);
        return mApiService.consultList(params);
    }

    /**
     * 获取选择选项
     */
    public Observable<ResultBean<BeautyAdvisorMainBean>> getSelectOptions(String uid){
        Map<String, String> params = new HashMap<>();
        params.put("uid",uid);
        ParamsUtils.process(params);
        return mApiService.consultOptions(params);
    }

    /**
     * 根据问诊信息的id获取详细的问诊信息
     */
    public Observable<ResultBean<BeautyAdvisorDetailBean>> getInfoConsult(String seq, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("seq",seq);
        params.put("uid",uid);
        ParamsUtils.process(params);
        return mApiService.consultInfo(params);
    }


    /**
     * Like getSelectOptions, sends uid alone, in this case to the lastConsult call.
     */
    public Observable<ResultBean<BeautyAdvisorInfoLastBean>> getConsultLast(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid",uid);
        ParamsUtils.process(params);
        return mApiService.lastConsult(params);
    }
    /**
     * Copies the twelve bean fields under keys that match their names; a null field is stored in
     * the HashMap as a null value rather than leaving the key out.
     */
    public Observable<ResultBean<BeautyAdvisorInfoDataBean>> addConsult(BeautyAdvisorInfoParamBean bean){
        Map<String, String> params = new HashMap<>();
        params.put("age_type", bean.age_type);
        params.put("beautiful_time_type", bean.beautiful_time_type);
        params.put("budget_range", bean.budget_range);
        params.put("consultation_type", bean.consultation_type);
        params.put("img_list", bean.img_list);
        params.put("mobile", bean.mobile);
        params.put("other_desc", bean.other_desc);
        params.put("sex", bean.sex);
        params.put("surname", bean.surname);
        params.put("tel_visit_time_type", bean.tel_visit_time_type);
        params.put("type", bean.type);
        params.put("uid", bean.uid);
        ParamsUtils.process(params);
        return mApiService.addConsult(params);
    }

}
