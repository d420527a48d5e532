/*
 * Loads a page of products for a doctor or hospital, using the type and id the caller gives and
 * passing close_yn through. The reply is parsed into a FollowProduct list for the listener. The
 * more-pages flag is written to the public hasMore field as a side effect, so callers read it from
 * this request object once parsing has run.
 */
package com.selvarix.soyoungapp.net.work;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.model.FollowProduct;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取 医生的商品
 */
public class GetDoctorProductRequest extends HttpJsonRequest<List<FollowProduct>> {

    private String pageSize = "20";
    /**
     * Holds 1 until onResponseSuccess overwrites it with the server value.
     */
    public int hasMore = 1;
    private int begin;
    private String targetId;
    private String closeYn;
    private int targetType = 0;


    public GetDoctorProductRequest(Context context, String type, String key,int begin,String closeYn, HttpResponse.Listener<List<FollowProduct>> listener) {
        super(listener);

        this.targetType = Integer.parseInt(type);
        this.targetId = key;
        this.begin = begin;
        this.closeYn = closeYn;
    }

    @Override
    protected int method() {
        // POST
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put((targetType == 2) ? "hospital_id" : "doctor_id", targetId);
        map.put("begin", String.valueOf(begin));
        map.put("limit", pageSize);
        map.put("close_yn", closeYn);
    }


    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {

        String list = "";
        // Hospital replies nest list and hasMore in responseData, while other replies use
        // top-level has_more and data. The test here must match the one in url().
        if (targetType == 2) {
            hasMore = response.optJSONObject("responseData").optInt("hasMore");
            list = response.optJSONObject("responseData").getString("list");
        } else {
            // optInt returns 0 when has_more is missing, while getString below throws
            // JSONException when data is missing.
            hasMore = response.optInt("has_more");
            list = response.getString("data");
        }
        return HttpResponse.success(this, JSON.parseArray(list, FollowProduct.class));
    }

    @Override
    protected String url() {
        return (targetType == 2) ? AppBaseUrlConfig.getInstance().getV4ServerUrl("/hospitals/gethospitalproduct") : AppBaseUrlConfig.getInstance().getV4ServerUrl("/getdoctorproduct");
    }

}
