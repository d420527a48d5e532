/*
 * Asks the v8 passport service to text a bind code to mobile. It posts mobile, country code and a
 * key derived from mobile alone, and turns the JSON answer into a CallBackModel.
 */
package com.selvarix.soyoungapp.net.sms;

import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.encrypt.MD5;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.request.response.ApiResponse;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Sends a text-message code to bind a phone number to an account signed in through another platform. The answer carries the server's code and message and the id of the code sent.
 */
public class ThirdLoginSmsRequest extends HttpJsonRequest<CallBackModel> {

    private final String mobile;
    private final String countryCode;

    public ThirdLoginSmsRequest(String mobile, String countryCode, ApiResponse.ResponseCallback<CallBackModel> callback) {
        super(ApiResponse.listener(callback));
        this.mobile = mobile;
        this.countryCode = countryCode;
    }

    @Override
    protected String url() {
        // Unlike the other code requests here, this path is on the v8 server.
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/passport/getmobilebindcode");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("mobile", mobile);
        params.put("countrycode", countryCode);
        // The key depends only on mobile, not on countryCode.
        params.put("key", MD5.md5WithPrefix(mobile));
    }

    @Override
    public HttpResponse<CallBackModel> onResponseSuccess(JSONObject response) throws Exception {
        JSONObject data = response.optJSONObject("responseData");
        CallBackModel model = new CallBackModel();
        model.errorCode = response.optString("errorCode");
        model.errorMsg = response.optString("errorMsg");
        // A missing responseData gives an empty code_id instead of an exception.
        model.code_id = data != null ? data.optString("code_id") : "";
        // Success is returned whatever errorCode says; the callback must read errorCode and
        // errorMsg to tell that a send was refused.
        return HttpResponse.success(this, model);
    }
}
