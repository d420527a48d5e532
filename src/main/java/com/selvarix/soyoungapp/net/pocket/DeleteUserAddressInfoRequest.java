/*
 * Deletes one saved address by id and reports the outcome in two places. The message goes to the
 * listener as a success, and a status code is left in the public resultCode field for the caller
 * to read.
 */
package com.selvarix.soyoungapp.net.pocket;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class DeleteUserAddressInfoRequest extends HttpJsonRequest<String> {
    /**
     * Ends as "0" only when errorCode is "0" and responseData.result is "1". Otherwise it holds
     * the server errorCode or the result value; for example, errorCode "0" with result "2" leaves
     * "2" and an empty message.
     */
    public String resultCode = "";
    private String addressId;

    public DeleteUserAddressInfoRequest(String addressId, HttpResponse.Listener<String> listener) {
        super(listener);
        this.addressId = addressId;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("id", addressId);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        String resultMsg = "";
        resultCode = jsonObject.optString("errorCode");
        if ("0".equals(resultCode)) {
            resultCode = jsonObject.optJSONObject("responseData").optString("result");
            if ("1".equals(resultCode)) {
                resultCode = "0";
                resultMsg = "删除成功";
            }
        } else {
            resultMsg = jsonObject.optString("errorMsg");
        }
        return HttpResponse.success(this, resultMsg);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getUserApiUrl("/users/deleteuseraddressinfo");
    }

    @Override
    protected int method() {
        return 1;
    }
}
