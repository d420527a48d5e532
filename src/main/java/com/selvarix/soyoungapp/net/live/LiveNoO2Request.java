/*
 * Calls /live/nousergongyang for a live room with only zhibo_id, without the first_yn flag that
 * LiveGiveO2Request sends. The reply's string errorCode goes to the listener, and errorCode and
 * errorMsg are also kept on public fields.
 */
package com.selvarix.soyoungapp.net.live;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 没有默认红人加氧
 * /live/nousergongyang
 */
public class LiveNoO2Request extends HttpJsonRequest<String> {

    private String zhiboId;

    public String errorCode;
    public String errorMsg;

    @Override
    protected int method() {
        return 1;
    }

    public LiveNoO2Request( String zhiboId, HttpResponse.Listener<String> listener) {
        super(listener);
        this.zhiboId = zhiboId;

    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // A missing errorCode becomes "" through optString, so the listener gets an empty string
        // rather than null.
        errorCode = response.optString("errorCode");
        errorMsg = response.optString("errorMsg");
        return HttpResponse.success(this,errorCode);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("zhibo_id", zhiboId);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/live/nousergongyang");
    }
}
