/*
 * Declares the module's Retrofit endpoints, which the Retrofit built in NetModule turns into a
 * live client. Every method is a POST whose map entries travel as URL query parameters rather than
 * a body, and every one sends the same urlname header. Each result arrives as an Observable of
 * ResultBean around the response type, and the request runs only when that Observable is
 * subscribed. Paths start with '/', so Retrofit resolves them from the host root of the base URL.
 */
package com.fenberex.module_lifecosmetology.net;

import com.fenberex.component_data.entity.BeautyAdVisorListBean;
import com.fenberex.component_data.entity.BeautyAdvisorDetailBean;
import com.fenberex.component_data.entity.BeautyAdvisorInfoDataBean;
import com.fenberex.component_data.entity.BeautyAdvisorInfoLastBean;
import com.fenberex.component_data.entity.BeautyAdvisorMainBean;
import com.fenberex.component_data.entity.ComplaintDetailBean;
import com.fenberex.component_data.entity.ComplaintOneBean;
import com.fenberex.component_data.entity.ComplaintResponseBean;
import com.fenberex.component_data.entity.ItemCityModel;
import com.fenberex.module_lifecosmetology.mvp.model.LifeCosmetologyBean;
import com.fenberex.module_lifecosmetology.mvp.model.LifeListBean;
import com.fenberex.module_lifecosmetology.mvp.model.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit throws when the call is made if a query map holds a null value, so callers must drop
 * empty keys first.
 */
public interface BaseApiService {


    /**
     * Returns the index payload as LifeCosmetologyBean; the caller supplies every query key, since
     * none are added here.
     */
    @POST("/v8/iconIndex/lifebeautindex")
    @Headers({"urlname:dev"})
    public Observable<ResultBean<LifeCosmetologyBean>> lifeBeautyIndex(@QueryMap Map<String, String> map);



    /**
     * List request; any filter keys must already be in the map, because the interface adds none.
     */
    @POST("/v8/hospitals/getlifebeautlist")
    @Headers({"urlname:dev"})
    public Observable<ResultBean<LifeListBean>> lifeBeautyList(@QueryMap Map<String, String> map);

    /**
     * Unlike the two methods above it has no explicit public modifier, which changes nothing,
     * because interface methods are public anyway.
     */
    @POST("/v4/itemcity")
    @Headers({"urlname:dev"})
    Observable<ResultBean<ItemCityModel>> itemCity(@QueryMap Map<String, String> map);

    /**
     * 医美顾问提交表单
     */
    @POST("/v8/consult/add")
    @Headers({"urlname:dev"})
    Observable<ResultBean<BeautyAdvisorInfoDataBean>> addConsult(@QueryMap Map<String, String> params);
    /**
     * 我的医美顾问列表
     */
    @POST("/v8/consult/list")
    @Headers({"urlname:dev"})
    Observable<ResultBean<BeautyAdVisorListBean>> consultList(@QueryMap Map<String, String> params);
    /**
     * 获取医美顾问详情信息
     */
    @POST("/v8/consult/getinfo")
    @Headers({"urlname:dev"})
    Observable<ResultBean<BeautyAdvisorDetailBean>> consultInfo(@QueryMap Map<String, String> params);
    /**
     * 获取医美顾问最近一次提交的详情信息
     */
    @POST("/v8/consult/getlast")
    @Headers({"urlname:dev"})
    Observable<ResultBean<BeautyAdvisorInfoLastBean>> lastConsult(@QueryMap Map<String, String> params);

    /**
     * 我的投诉
     */
    @POST("/v8/complaints/mycomplaints")
    @Headers({"urlname:dev"})
    Observable<ResultBean<ComplaintResponseBean>> myComplaints(@QueryMap Map<String, String> params);

    /**
     * 医美投诉详情
     */
    @POST("/v8/complaints/details")
    @Headers({"urlname:dev"})
    Observable<ResultBean<ComplaintDetailBean>> complaintDetails(@QueryMap Map<String, String> params);
    /**
     * 取消投诉
     */
    @POST("/v8/complaints/cancel")
    @Headers({"urlname:dev"})
    Observable<ResultBean<Object>> cancelComplaint(@QueryMap Map<String, String> params);
    /**
     * 投诉追加
     */
    @POST("/v8/complaints/append")
    @Headers({"urlname:dev"})
    Observable<ResultBean<Object>> appendComplaint(@QueryMap Map<String, String> params);
    /**
     * 某一项投诉选项信息
     */
    @POST("/v8/complaints/showone")
    @Headers({"urlname:dev"})
    Observable<ResultBean<ComplaintOneBean>> showOneComplaint(@QueryMap Map<String, String> params);
    /**
     * 提交投诉
     */
    @POST("/v8/complaints/save")
    @Headers({"urlname:dev"})
    Observable<ResultBean<Object>> saveComplaint(@QueryMap Map<String, String> params);
    /**
     * 医美顾问提交表单时的信息
     */
    @POST("/v8/consult/selectOptions")
    @Headers({"urlname:dev"})
    Observable<ResultBean<BeautyAdvisorMainBean>> consultOptions(@QueryMap Map<String, String> params);
}
