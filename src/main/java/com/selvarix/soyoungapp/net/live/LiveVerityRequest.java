/*
 * Submits a live title and announcement by POST to /live/verify and reports the server's numeric
 * errorCode to the listener. Both fields go into the form as given, without encoding. The reply's
 * errorCode and errorMsg are also stored on public fields for later reading.
 */
package com.selvarix.soyoungapp.net.live;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class LiveVerityRequest extends HttpJsonRequest<Integer> {

    private String title;
    private String announcement;
    public int errorCode;
    public String errorMsg;

    public LiveVerityRequest(String title, String announcement, HttpResponse.Listener<Integer> listener) {
        super(listener);
        this.title = title;
        this.announcement = announcement;
    }

    @Override
    protected int method() {
        // POST
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jobject) throws Exception {
        // Through optInt, a missing or non-numeric errorCode reads as 0, which a caller would
        // treat the same as a real 0.
        errorCode = jobject.optInt("errorCode");
        errorMsg = jobject.optString("errorMsg");
        return HttpResponse.success(this, Integer.valueOf(errorCode));
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("title", title);
        params.put("announcement", announcement);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/live/verify");
    }
}
