/*
 * Declares the Retrofit endpoints for the life cosmetology index and list, item cities, beauty
 * consults and complaints. Each method sends a POST whose caller-supplied map goes into the URL
 * query string through @QueryMap, not into a form body. Each returns an RxJava Observable that
 * wraps the parsed JSON in ResultBean. Every method also sends the header "urlname:dev". NetModule
 * turns this interface into a working instance with retrofit.create.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.net;

import com.fenberex.component_data.entity.BeautyAdVisorListBean;
import com.selvarix.soyoungapp.main.home.beautyadvisor.model.BeautyAdvisorDetailBean;
import com.selvarix.soyoungapp.main.home.beautyadvisor.model.BeautyAdvisorInfoDataBean;
import com.selvarix.soyoungapp.main.home.beautyadvisor.model.BeautyAdvisorInfoLastBean;
import com.selvarix.soyoungapp.main.home.beautyadvisor.model.BeautyAdvisorMainBean;
import com.selvarix.soyoungapp.main.home.complaint.mvp.model.ComplaintDetailBean;
import com.fenberex.component_data.entity.ComplaintOneBean;
import com.selvarix.soyoungapp.main.home.complaint.mvp.model.ComplaintResponseBean;
import com.fenberex.module_lifecosmetology.mvp.model.LifeCosmetologyBean;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.model.LifeListBean;
import com.fenberex.module_lifecosmetology.mvp.model.ResultBean;
import com.selvarix.soyoungapp.ui.main.model.additem.ItemCityModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Every path starts with "/", and Retrofit resolves such a path against the host of the base URL,
 * dropping any path part that base URL has. The cancel, append and save complaint calls declare
 * ResultBean<Object>, so their payload is not mapped to a specific model.
 */
public interface ApiService {
    // 获取爱美生活页数据
    @Headers(value = {"urlname:dev"})
    @POST("/v8/iconIndex/lifebeautindex")
    Observable<ResultBean<LifeCosmetologyBean>> fetchLifeCosmetologyIndex(@QueryMap Map<String, Object> map);

    // 获取爱美生活页列表数据
    @Headers(value = {"urlname:dev"})
    @POST("/v8/hospitals/getlifebeautlist")
    Observable<ResultBean<LifeListBean>> fetchLifeList(@QueryMap Map<String, Object> map);

    // 获取项目城市数据
    @Headers(value = {"urlname:dev"})
    @POST("/v4/itemcity")
    Observable<ResultBean<ItemCityModel>> fetchItemCity(@QueryMap Map<String, Object> map);

    // 添加咨询
    @Headers(value = {"urlname:dev"})
    @POST("/v8/consult/add")
    Observable<ResultBean<BeautyAdvisorInfoDataBean>> addConsult(@QueryMap Map<String, Object> map);


    // 获取咨询列表
    @Headers(value = {"urlname:dev"})
    @POST("/v8/consult/list")
    Observable<ResultBean<BeautyAdVisorListBean>> listConsults(@QueryMap Map<String, Object> map);


    // 获取咨询详情
    @Headers(value = {"urlname:dev"})
    @POST("/v8/consult/getinfo")
    Observable<ResultBean<BeautyAdvisorDetailBean>> getConsultInfo(@QueryMap Map<String, Object> map);

    // 获取上次填写的咨询信息
    @Headers(value = {"urlname:dev"})
    @POST("/v8/consult/getlast")
    Observable<ResultBean<BeautyAdvisorInfoLastBean>> getLastConsult(@QueryMap Map<String, Object> map);

    // 获取维权列表
    @Headers(value = {"urlname:dev"})
    @POST("/v8/complaints/mycomplaints")
    Observable<ResultBean<ComplaintResponseBean>> listComplaints(@QueryMap Map<String, Object> map);

    // 获取维权详情
    @Headers(value = {"urlname:dev"})
    @POST("/v8/complaints/details")
    Observable<ResultBean<ComplaintDetailBean>> getComplaintDetails(@QueryMap Map<String, Object> params);

    // 取消维权申请
    @Headers(value = {"urlname:dev"})
    @POST("/v8/complaints/cancel")
    Observable<ResultBean<Object>> cancelComplaint(@QueryMap Map<String, Object> map);

    // 追加维权申请信息
    @Headers(value = {"urlname:dev"})
    @POST("/v8/complaints/append")
    Observable<ResultBean<Object>> appendComplaint(@QueryMap Map<String, Object> map);

    // 查看维权申请
    @Headers(value = {"urlname:dev"})
    @POST("/v8/complaints/showone")
    Observable<ResultBean<ComplaintOneBean>> showComplaint(@QueryMap Map<String, Object> map);

    // 提交维权申请
    @Headers(value = {"urlname:dev"})
    @POST("/v8/complaints/save")
    Observable<ResultBean<Object>> saveComplaint(@QueryMap Map<String, Object> map);

    // 获取咨询所有选项
    @Headers(value = {"urlname:dev"})
    @POST("/v8/consult/selectOptions")
    Observable<ResultBean<BeautyAdvisorMainBean>> selectConsultOptions(@QueryMap Map<String, Object> map);


}
