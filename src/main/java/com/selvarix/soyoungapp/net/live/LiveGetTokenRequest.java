/*
 * Requests the audio/video meeting token for a live room from /live/getmeetingtoken.
 * onResponseSuccess reads errorCode and errorMsg, and for code "0" it copies responseData.token
 * into the public token field. The listener receives only the errorCode string, so the token
 * itself has to be read from the request's token field after the callback.
 */
package com.selvarix.soyoungapp.net.live;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.model.LiveApplyTokenMode;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取音视频token
 * /live/getmeetingtoken
 */
public class LiveGetTokenRequest extends HttpJsonRequest<String> {
    private String zhiboId;

    /**
     * Set only on a "0" reply; otherwise it keeps its earlier value, which is null on a fresh
     * request.
     */
    public String token;
    public String errorCode;
    public String errorMsg;

    @Override
    protected int method() {
        return 1;
    }

    public LiveGetTokenRequest(String zhiboId, HttpResponse.Listener<String> listener) {
        super(listener);
        this.zhiboId = zhiboId;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {

        LiveApplyTokenMode mode = new LiveApplyTokenMode();
        errorCode = response.optString("errorCode");
        errorMsg = response.optString("errorMsg");

        if ("0".equals(errorCode)) {
            // getJSONObject throws JSONException when responseData is absent or not an object, so
            // a "0" reply is expected to contain it.
            JSONObject jsData = response.getJSONObject("responseData");
            // optString yields "" when token is missing, so a "0" reply without a token leaves
            // token empty, not null.
            token = jsData.optString("token");
            mode.token = token;
        }
        mode.errorCode = errorCode;
        mode.errorMsg = errorMsg;
        try {
            return HttpResponse.success(this,errorCode);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            return HttpResponse.success(this,errorCode);
        }
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("zhibo_id", zhiboId);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/live/getmeetingtoken");
    }
}
