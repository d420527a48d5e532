/*
 * Withdraws a pending co-hosting application by sending zhibo_id to /live/cancelapplyaddzhibo.
 * onResponseSuccess stores errorCode and errorMsg on public fields and passes the string errorCode
 * to the listener, so the caller judges the outcome by comparing that string.
 */
package com.selvarix.soyoungapp.net.live;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 取消连麦申请
 * /live/cancelapplyaddzhibo
 */
public class LiveConnectCancleRequest extends HttpJsonRequest<String> {

    private String zhiboId;
    public String errorCode;
    public String errorMsg;

    @Override
    protected int method() {
        return 1;
    }

    public LiveConnectCancleRequest(String zhiboId, HttpResponse.Listener<String> listener) {
        super(listener);
        this.zhiboId = zhiboId;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // optString gives "" rather than null when errorCode is missing, so the listener never
        // receives a null code from this line.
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
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/live/cancelapplyaddzhibo");
    }
}
