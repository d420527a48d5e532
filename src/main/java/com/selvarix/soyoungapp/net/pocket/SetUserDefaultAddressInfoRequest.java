/*
 * Marks one saved address as the default by sending its id. The outcome is exposed through the
 * public resultCode and resultMsg fields, and resultMsg is also passed to the listener as a
 * success.
 */
package com.selvarix.soyoungapp.net.pocket;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class SetUserDefaultAddressInfoRequest extends HttpJsonRequest<String> {
    public String resultCode;
    public String resultMsg;
    private String addressId;

    public SetUserDefaultAddressInfoRequest(String addressId, HttpResponse.Listener<String> listener) {
        super(listener);
        this.addressId = addressId;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("id", addressId);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        resultCode = jsonObject.optString("errorCode");
        // resultCode ends as "0" with "设置成功" only when errorCode is "0" and result is "1". For
        // result "2", resultCode stays "2" and resultMsg falls back to the top-level errorMsg,
        // which is empty if absent. A non-zero errorCode is kept as is, together with its
        // errorMsg.
        if ("0".equals(resultCode)) {
            resultCode = jsonObject.optJSONObject("responseData").optString("result");
            if ("1".equals(resultCode)) {
                resultCode = "0";
                resultMsg = "设置成功";
            } else {
                resultMsg = jsonObject.optString("errorMsg");
            }
        } else {
            resultMsg = jsonObject.optString("errorMsg");
        }
        return HttpResponse.success(this, resultMsg);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getUserApiUrl("/users/setuserdefaultaddressinfo");
    }

    @Override
    protected int method() {
        return 1;
    }
}
