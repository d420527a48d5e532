/*
 * Asks the server to send a code for binding a mobile number. Its overrides supply a POST to the
 * v8 passport path, and parameters made of the mobile, its country code, a key hashed from the
 * mobile and, when a rid is given, the rid plus the stored device id. onResponseSuccess reads the
 * reply's nested result into a CallBackModel and wraps it as a success response.
 */
package com.fenberex.login_module.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.encrypt.MD5;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class GetMobileBindCodeRequest extends HttpJsonRequest<CallBackModel> {

    private String mobile;
    private String countryCode;
    private String rid;

    /**
     * countryCode is marked non-null, but mobile and rid may be null or empty; an empty rid only
     * drops the rid and tokenId parameters.
     */
    public GetMobileBindCodeRequest(String mobile, String rid, @NonNull String countryCode, HttpResponse.Listener<CallBackModel> listener) {
        super(listener);
        this.mobile = mobile;
        this.countryCode = countryCode;
        this.rid = rid;
    }

    @Override
    protected int method() {
        // POST
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        LogUtils.e("response", response.toString());
        // responseData holds JSON as a string, so it is parsed a second time; getString throws if
        // the field is missing, and that exception leaves the method through its throws clause.
        JSONObject json = new JSONObject(response.getString("responseData"));
        // optString gives an empty string rather than null for any absent field, so the model's
        // fields are never null.
        String errer_code = json.optString("errorCode");
        String error_msg = json.optString("errorMsg");
        String code_id = json.optString("code_id");
        CallBackModel callBackModel = new CallBackModel();
        callBackModel.errorCode = errer_code;
        callBackModel.errorMsg = error_msg;
        callBackModel.code_id = code_id;
        HttpResponse httpResponse = HttpResponse.success(this, callBackModel);
        return httpResponse;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> param) {
        param.put("mobile", mobile);
        param.put("countrycode", countryCode);
        // rid and tokenId are sent together or not at all; tokenId is read from the device_id
        // preference at the moment parameters are built.
        if (!TextUtils.isEmpty(rid)) {
            param.put("rid", this.rid);
            param.put("tokenId", AppPreferencesHelper.getString("device_id"));
        }
        param.put("key", MD5.md5WithPrefix(mobile));
    }

    @Override
    protected String url() {
        // Uses the v8 host helper, while the other code requests in this package use the v4 one.
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/passport/getmobilebindcode");
    }
}
