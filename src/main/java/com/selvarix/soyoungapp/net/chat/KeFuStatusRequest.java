/*
 * Changes the kefu status through the v8 kefu/changestatus endpoint and passes the errorCode
 * string to the listener. The message text is not in that result: it is written into the public
 * errorMsg field during parsing, so callers read it from the request object once the response has
 * arrived.
 */
package com.selvarix.soyoungapp.net.chat;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class KeFuStatusRequest extends HttpJsonRequest<String> {
    public String errorMsg;
    public String kefuStatus;

    public KeFuStatusRequest(String kefuStatus,HttpResponse.Listener<String> listener) {
        super(listener);
        this.kefuStatus = kefuStatus;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/kefu/changestatus");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put("kefu_status", kefuStatus);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        String errorCode = jsonObject.optString("errorCode");
        JSONObject json;
        // Starts with the top-level errorMsg; on errorCode "0" it is replaced by
        // responseData.errorMsg, so a successful reply's message comes from the nested object.
        errorMsg = jsonObject.optString("errorMsg");

        if ("0".equals(errorCode)) {
            json = jsonObject.optJSONObject("responseData");
            errorMsg = json.optString("errorMsg");
        }
        return HttpResponse.success(this, errorCode);
    }
}
