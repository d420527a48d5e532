/*
 * Posts a live id to /live/updatelivestatus on the V8 server and passes the reply's errorCode to
 * the listener as a string. Unlike the sibling live requests, errorCode is kept as text, so
 * callers compare it as a String rather than an int.
 */
package com.selvarix.soyoungapp.net.live;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class LiveUpdateStatusRequest extends HttpJsonRequest<String> {

    private String zhiboId;
    public String errorCode;
    public String errorMsg;

    public LiveUpdateStatusRequest(String zhiboId, HttpResponse.Listener<String> listener) {
        super(listener);
        this.zhiboId = zhiboId;
    }

    @Override
    protected int method() {
        // POST
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jobject) throws Exception {
        // optString returns an empty string when errorCode is missing, so the listener then gets
        // "" rather than null.
        errorCode = jobject.optString("errorCode");
        errorMsg = jobject.optString("errorMsg");
        return HttpResponse.success(this, errorCode);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("zhibo_id", zhiboId);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/live/updatelivestatus");
    }
}
