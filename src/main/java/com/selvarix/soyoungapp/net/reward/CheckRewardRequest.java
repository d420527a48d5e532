/*
 * Posts the caller's form parameters to the reward check endpoint and turns the JSON reply into a
 * CheckReward. The reply is always reported through HttpResponse.success, so callers tell
 * acceptance from refusal by the errorCode and errorMsg copied onto the model.
 */
package com.selvarix.soyoungapp.net.reward;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.model.reward.CheckReward;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 检查用户是否可参与悬赏令
 */
public class CheckRewardRequest extends HttpJsonRequest<CheckReward> {
    private HashMap<String, String> params;

    public CheckRewardRequest(HashMap<String, String> params, HttpResponse.Listener<CheckReward> listener) {
        super(listener);
        this.params = params;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/Reward/checkReward");
    }

    @Override
    protected int method() {
        return Request.Method.POST;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        CheckReward checkReward = new CheckReward();
        int errorCode = jsonObject.optInt("errorCode");
        String errorMsg = jsonObject.optString("errorMsg");

        // getString throws when responseData is absent, even when errorCode is non-zero, so the
        // exception leaves this method instead of a model.
        String str = jsonObject.getString("responseData");
        LogUtils.e(str);
        // Only a zero errorCode is parsed. For any other code, e.g. 1001, the empty CheckReward
        // built above is returned carrying 1001 and the server message.
        if (errorCode == 0) {
            checkReward = JSON.parseObject(str, CheckReward.class);
        }
        checkReward.errorCode = errorCode;
        checkReward.errorMsg = errorMsg;
        return HttpResponse.success(this, checkReward);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // Every entry of the constructor map is copied into the request map, overwriting any key
        // already present there.
        params.putAll(this.params);
    }
}
