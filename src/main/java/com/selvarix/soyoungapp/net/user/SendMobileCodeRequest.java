/*
 * Asks the v4 sendmobilecode endpoint to send a code to a mobile number. The request kind goes in
 * type, and the country code is added only when it is present. The listener receives only the code
 * string, and the error details are left on public fields of this request object.
 */
package com.selvarix.soyoungapp.net.user;

import android.text.TextUtils;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class SendMobileCodeRequest extends HttpJsonRequest<String> {

    /**
     * These fields are written by onResponseSuccess, so read them only after the response has
     * arrived.
     */
    public String code;
    public String errorCode;
    public String errorMsg;
    private String mobile;
    private String type;
    private String countryCode;

    public SendMobileCodeRequest(String mobile, String type, String countryCode, HttpResponse.Listener<String> listener) {
        super(listener);
        this.mobile = mobile;
        this.type = type;
        this.countryCode = countryCode;
    }

    @Override
    protected int method() {
        // POST
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/users/sendmobilecode");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> pramas) {
        pramas.put("mobile", mobile);
        pramas.put("type", type);
        // A null or empty countryCode omits the field entirely rather than sending a blank value.
        if (!TextUtils.isEmpty(countryCode))
            pramas.put("countryCode", countryCode);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // errorCode is compared as text, and optString gives "" when it is absent, so a missing
        // errorCode counts as failure.
        errorCode = jsonObject.optString("errorCode");
        if ("0".equals(errorCode)) {
            code = jsonObject.optJSONObject("responseData").optJSONObject("info").optString("code");
        } else {
            errorMsg = jsonObject.optString("errorMsg");
        }
        // On failure code is never assigned, so the listener gets its earlier value, which is null
        // for a fresh request.
        return HttpResponse.success(this, code);

    }

}
