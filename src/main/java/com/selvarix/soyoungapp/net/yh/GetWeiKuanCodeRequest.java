/*
 * Requests a code for a coupon at a hospital from the V8 /hospitals/getweikuancode endpoint,
 * sending both ids. onResponseSuccess fills the public errorCode and errorMsg fields, which
 * callers can read after the listener fires. The value passed to the listener is the final
 * errorCode.
 */
package com.selvarix.soyoungapp.net.yh;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取尾款码
 */
public class GetWeiKuanCodeRequest extends HttpJsonRequest<String> {
    private String hospitalId;
    private String couponId;
    public String errorCode;
    public String errorMsg;

    public GetWeiKuanCodeRequest(String couponId, String hospitalId, HttpResponse.Listener<String> listener) {
        super(listener);
        this.hospitalId = hospitalId;
        this.couponId = couponId;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/hospitals/getweikuancode");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> hashMap) {
        hashMap.put("hospital_id", hospitalId);
        hashMap.put("couponId", couponId);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject ret) throws Exception {
        errorCode = ret.optString("errorCode");
        errorMsg = ret.optString("errorMsg");
        // When the outer errorCode is "0", both fields are replaced by responseData's code and
        // msg, so the listener gets the inner code: outer "0" with inner code "7" yields "7". Any
        // other outer code passes through unchanged.
        if ("0".equals(errorCode)) {
            JSONObject responseData = ret.optJSONObject("responseData");
            errorCode = responseData.optString("code");
            errorMsg = responseData.optString("msg");
        }
        return HttpResponse.success(this, errorCode);
    }
}
