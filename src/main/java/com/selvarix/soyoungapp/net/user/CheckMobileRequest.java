/*
 * Posts a mobile number and country code to the v8 checkMobile endpoint and maps the reply into a
 * CallBackModel. When errorCode is zero, code holds the responseData checkMobile value; otherwise
 * errorMsg is filled and logged.
 */
package com.selvarix.soyoungapp.net.user;

import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class CheckMobileRequest extends HttpJsonRequest<CallBackModel> {
    /**
     * The empty default is replaced by whatever the constructor receives, null included.
     */
    private String mobile = "";
    private String countryCode;

    public CheckMobileRequest(String mobile, String countryCode, HttpResponse.Listener<CallBackModel> listener) {
        super(listener);
        this.mobile = mobile;
        this.countryCode = countryCode;
    }

    @Override
    protected int method() {
        // POST
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/users/checkMobile");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> pramas) {
        pramas.put("login_mobile", mobile);
        pramas.put("countrycode", countryCode);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        CallBackModel model = new CallBackModel();
        // optInt yields 0 when errorCode is missing, so a reply without it takes the success
        // branch.
        model.errorCode4INT = jsonObject.optInt("errorCode");
        if (model.errorCode4INT == 0) {
            model.code = jsonObject.optJSONObject("responseData").optString("checkMobile");
        } else {
            // On failure code stays unset, and callers read errorMsg instead.
            model.errorMsg = jsonObject.optString("errorMsg");
            LogUtils.d("onResponseSuccess:errorCode!=0&errorMsg= " + jsonObject.optString("errorMsg"));
        }
        return HttpResponse.success(this, model);
    }
}
