/*
 * Requests the app wake endpoint with no parameters. It hands the listener the "area" string from
 * responseData, or "0" whenever errorCode is non-zero. Either way the result is reported as a
 * success, so callers tell outcomes apart only by the string.
 */
package com.selvarix.soyoungapp.net.login;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class AppWakeRequest extends HttpJsonRequest<String> {
    public AppWakeRequest(HttpResponse.Listener<String> responseListener) {
        super(responseListener);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // optInt yields 0 when errorCode is absent, so a reply without it also takes this branch.
        if (jsonObject.optInt("errorCode") == 0) {
            return HttpResponse.success(this, jsonObject.optJSONObject("responseData").optString("area"));
        } else {
            return HttpResponse.success(this, "0");
        }
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getAppUrl("/app/appWake");
    }

    @Override
    protected int method() {
        return 1;
    }
}
