/*
 * Searches the products of a doctor or hospital by keyword and page number, posting to the M
 * server's product-new search with from_chat=1. The caller passes the target type as a numeric
 * string and the id directly; no stored flags are read. The whole responseData object of the reply
 * is mapped onto SendGoods.
 */
package com.selvarix.soyoungapp.net.work;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.main.mine.chat.model.SendGoods;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取 医生的商品
 */
public class GetDoctorProductNewRequest extends HttpJsonRequest<SendGoods> {

    private String pageSize = "20";
    public int hasMore = 1;
    private int page;
    private String targetId;
    private String keyword;
    private int targetType = 0;


    public GetDoctorProductNewRequest(Context context, String type, String key,int page,String keyword, HttpResponse.Listener<SendGoods> listener) {
        super(listener);

        // A non-numeric type makes parseInt throw NumberFormatException here. "2" selects
        // hospital_id; any other number selects doctor_id.
        this.targetType = Integer.parseInt(type);
        this.targetId = key;
        this.page = page;
        this.keyword = keyword;
    }

    @Override
    protected int method() {
        // POST
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put((targetType == 2) ? "hospital_id" : "doctor_id", targetId);
        map.put("page_size", pageSize);
        map.put("keyword",keyword);
        map.put("from_chat","1");
        map.put("page", String.valueOf(page));
    }


    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // org.json getString throws JSONException when responseData is absent, so that failure
        // surfaces from this method.
        SendGoods sendGoods = JSON.parseObject(response.getString("responseData"),SendGoods.class);
        return HttpResponse.success(this,sendGoods);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getMServerUrl("/search/product-new");
    }

}
