/*
 * Sends a mobile number and country code to the change-mobile code endpoint and converts the reply
 * into a CallBackModel holding errorCode, errorMsg and code_id. onSetParameter builds the request
 * parameters from the constructor arguments. The reply is always delivered as a success, so the
 * caller must check the model's errorCode.
 */
package com.selvarix.soyoungapp.net.login;

import android.support.annotation.NonNull;

import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.encrypt.MD5;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class ChangeMobileCodeRequest extends HttpJsonRequest<CallBackModel> {
    private String mobile;
    private String countryCode;

    public ChangeMobileCodeRequest(String mobile, @NonNull String countryCode, HttpResponse.Listener<CallBackModel> listener) {
        super(listener);

        this.mobile = mobile;
        this.countryCode = countryCode;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // responseData is read as a string and parsed again, so errorCode and errorMsg come from
        // inside responseData rather than from the top level; getString throws if responseData is
        // absent.
        String responData = jsonObject.getString("responseData");
        JSONObject jsonObject_data = new JSONObject(responData);
        String errorCode = jsonObject_data.optString("errorCode");
        String errorMsg = jsonObject_data.optString("errorMsg");
        String code_id = jsonObject_data.optString("code_id");
        CallBackModel callBackModel = new CallBackModel();
        callBackModel.errorCode = errorCode;
        callBackModel.errorMsg = errorMsg;
        callBackModel.code_id = code_id;

        return HttpResponse.success(this, callBackModel);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("mobile", mobile);
        parameter.put("countrycode", countryCode);
        // key is the MD5 hex digest of the mobile number exactly as given.
        parameter.put("key", MD5.md5Hex(mobile));
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getUserApiUrl("/changemobilecode");
    }

    @Override
    protected int method() {
        return 1;
    }
}
