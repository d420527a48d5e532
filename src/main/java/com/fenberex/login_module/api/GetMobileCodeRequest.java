/*
 * Asks the server to send a verification code to a mobile number, with a caller-chosen type. The
 * parameters are the mobile, country code, type and a key hashed from the mobile, plus the rid and
 * stored device id when a rid is given. The request is a POST to the v4 getmobilecode path. The
 * reply's nested responseData is parsed into a CallBackModel holding the error code, message and
 * code_id, then returned as a success response.
 */
package com.fenberex.login_module.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.encrypt.MD5;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class GetMobileCodeRequest extends HttpJsonRequest<CallBackModel> {

    private String mobile;
    private String type;
    private String countryCode;
    private String rid;

    public GetMobileCodeRequest(String mobile, String rid, String type, @NonNull String countryCode, HttpResponse.Listener<CallBackModel> listener) {
        super(listener);
        this.mobile = mobile;
        this.type = type;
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

        // A missing responseData makes getString throw; the caller of onResponseSuccess receives
        // that exception.
        JSONObject json = new JSONObject(response.getString("responseData"));
        String errer_code = json.optString("errorCode");
        String error_msg = json.optString("errorMsg");
        String code_id = json.optString("code_id");
        CallBackModel callBackModel = new CallBackModel();
        callBackModel.errorCode = errer_code;
        callBackModel.errorMsg = error_msg;
        callBackModel.code_id = code_id;
        HttpResponse result = HttpResponse.success(this, callBackModel);

        return result;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> param) {

        param.put("mobile", mobile);
        param.put("countrycode", countryCode);
        param.put("type", type);
        param.put("key", MD5.md5WithPrefix(mobile));
        // Unlike the bind-code request, the device id goes under sm_device_id rather than tokenId.
        // Parameter order does not matter because they sit in a HashMap.
        if (!TextUtils.isEmpty(rid)) {
            param.put("rid", this.rid);
            param.put("sm_device_id", AppPreferencesHelper.getString("device_id"));
        }

    }

    @Override
    protected String url() {

        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/getmobilecode");
    }
}
