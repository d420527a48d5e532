/*
 * Adds or edits a record card by posting the caller's parameters to one of two v4 paths, chosen by
 * the action string. The reply's errorCode and errorMsg, read from inside responseData, are kept
 * on public fields of the request. Only errorCode is passed to the listener as the result.
 */
package com.selvarix.soyoungapp.net.old;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class RecordCardRequest extends HttpJsonRequest<String> {
    /**
     * These are filled by onResponseSuccess, so they hold values only after a response has been
     * handled.
     */
    public String errorCode;
    public String errorMsg;

    private String action = "";
    private HashMap<String, String> params;

    /**
     * action selects the endpoint in url(), and params is copied into the request parameters
     * whole.
     */
    public RecordCardRequest(String action, HashMap<String, String> params, HttpResponse.Listener<String> listener) {
        super(listener);
        this.action = action;
        this.params = params;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> param) {
        param.putAll(params);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject obj) throws Exception {
        errorCode = obj.getJSONObject("responseData").optString("errorCode");
        errorMsg=obj.getJSONObject("responseData").optString("errorMsg");
        return HttpResponse.success(this, errorCode);
    }

    @Override
    protected String url() {
        // Only the exact string "add" selects cardadd; any other action, including null, goes to
        // cardedit, because equals is called on the literal.
        return "add".equals(action) ?
                AppBaseUrlConfig.getInstance().getV4ServerUrl("/cardadd") :
                AppBaseUrlConfig.getInstance().getV4ServerUrl("/cardedit");
    }
}
