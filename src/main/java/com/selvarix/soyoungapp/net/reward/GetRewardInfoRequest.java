/*
 * Posts caller-supplied parameters to the reward info endpoint and maps responseData onto a
 * RewardInfo with fastjson. No errorCode is checked, so a failing reply still reaches the listener
 * as a success with whatever fields fastjson could map.
 */
package com.selvarix.soyoungapp.net.reward;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.reward.RewardInfo;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取悬赏令信息
 */
public class GetRewardInfoRequest extends HttpJsonRequest<RewardInfo> {
    private HashMap<String, String> params;

    public GetRewardInfoRequest(HashMap<String, String> params, HttpResponse.Listener<RewardInfo> listener) {
        super(listener);
        this.params = params;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/Reward/GetRewardInfo");
    }

    @Override
    protected int method() {
        return Request.Method.POST;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Adds nothing of its own; error handling is left entirely to the base class.
        super.onErrorResponse(error);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // getString throws when responseData is missing, which ends parsing with an exception.
        String str = jsonObject.getString("responseData");
        RewardInfo rewardInfo = JSON.parseObject(str, RewardInfo.class);
        return HttpResponse.success(this, rewardInfo);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // The stored map is merged in wholesale, so its keys alone decide the request body.
        params.putAll(this.params);
    }
}
