/*
 * Requests the code used for one-step mobile login. It posts the mobile, its country code and a
 * key hashed from the mobile to the v4 quicklogincode path. When a rid is present it also sends
 * the rid and the device id from preferences. The nested responseData of the reply is parsed into
 * a CallBackModel with the error code, message and code_id, which is returned as a success
 * response.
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

public class QuickLoginCodeRequest extends HttpJsonRequest<CallBackModel> {

    private String mobile;
    private String countryCode;
    private String rid;

    public QuickLoginCodeRequest(String mobile, String rid, @NonNull String countryCode, HttpResponse.Listener<CallBackModel> listener) {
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
        // getString throws when responseData is absent or the wrong type, failing the parse rather
        // than yielding an empty model.
        JSONObject json = new JSONObject(response.getString("responseData"));
        String errer_code = json.optString("errorCode");
        String error_msg = json.optString("errorMsg");
        // code_id is kept in the model, most likely for the later login call; when it is absent it
        // becomes an empty string.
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
        param.put("key", MD5.md5WithPrefix(mobile));
        // A null or empty rid skips both the rid and the device id; otherwise the device id is
        // read at parameter-building time.
        if (!TextUtils.isEmpty(rid)) {
            param.put("rid", this.rid);
            param.put("sm_device_id", AppPreferencesHelper.getString("device_id"));
        }

    }

    @Override
    protected String url() {

        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/quicklogincode");
    }
}
