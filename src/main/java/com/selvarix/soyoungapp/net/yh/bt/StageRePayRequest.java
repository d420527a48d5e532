/*
 * Starts a stage repayment for a mobile number and exposes the server's answer through public
 * fields on this request. The listener receives only the errorCode as text. Callers therefore read
 * code, msg, businessCode and the data fields from the request object afterwards.
 */
package com.selvarix.soyoungapp.net.yh.bt;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class StageRePayRequest extends HttpJsonRequest<String> {
    private String mobile;
    // 服务端返回数据
    public String code;
    public String msg;
    /**
     * Also serves as the listener's result once it is converted with "" + errorCode.
     */
    public int errorCode;
    public String errorMsg;
    public String businessCode;
    public String redirect;
    public String status;
    public String remainingAmount;

    public StageRePayRequest(String mobile, HttpResponse.Listener<String> listener) {
        super(listener);
        this.mobile = mobile;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/payment/StageRePay");
    }


    @Override
    protected void onSetParameter(HashMap<String, String> p) {
        p.put("mobile", mobile);
        p.put("return_url", "app.example://close?callback=25");
    }


    @Override
    protected int method() {
        return 1;
    }


    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        errorCode = jsonObject.optInt("errorCode");

        if (errorCode == 0) {
            JSONObject rootobj = jsonObject.optJSONObject("responseData");
            code = rootobj.optString("code");
            msg = rootobj.optString("msg");
            businessCode = rootobj.optString("businessCode");

            // redirect, status and remainingAmount are filled only for businessCode "0000" and
            // stay null otherwise. code, msg and businessCode are set either way.
            if ("0000".equals(businessCode)) {
                JSONObject dataobj = rootobj.optJSONObject("data");
                redirect = dataobj.optString("redirect");
                status = dataobj.optString("status");
                remainingAmount = dataobj.optString("remainingAmount");
            }
        } else {
            // errorMsg is set only on this path. On success it keeps its previous value.
            errorMsg = jsonObject.optString("errorMsg");
        }
        // Example: errorCode 0 yields "0". A response with no errorCode key also yields "0",
        // because optInt defaults to 0 and that path is treated as success.
        return HttpResponse.success(this, "" + errorCode);
    }

}
