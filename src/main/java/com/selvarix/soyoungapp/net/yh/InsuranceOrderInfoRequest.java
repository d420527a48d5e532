/*
 * Fetches an insurance order's details and pay options from the V8 /insurance/orderinfo endpoint
 * for one order_id. onResponseSuccess saves the error pair in public fields. When errorCode is "0"
 * it also copies the insured name, product name, pay status, amount, insurance id and option list
 * out of responseData. The listener gets only errorCode, so callers read the rest from the fields.
 */
package com.selvarix.soyoungapp.net.yh;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.yuehui.model.PayOptions;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @description: 获取保险支付方式
 */

public class InsuranceOrderInfoRequest extends HttpJsonRequest<String> {

    public String errorCode;
    public String errorMsg;
    private String orderId;
    public String insuranceUsername;
    public String insuranceName;
    public String payStatus;
    public String insuranceAmount;
    public String insuranceId;
    public List<PayOptions> payOptions;

    public InsuranceOrderInfoRequest(String orderId, HttpResponse.Listener<String> listener) {
        super(listener);
        this.orderId = orderId;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(
                "/insurance/orderinfo");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> hashMap) {
        hashMap.put("order_id", orderId);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject ret) throws Exception {
        errorCode = ret.optString("errorCode");
        errorMsg = ret.optString("errorMsg");
        if ("0".equals(errorCode)) {
            JSONObject responseData = ret.optJSONObject("responseData");
            insuranceUsername = responseData.optString("insurance_username");
            // This key is camelCase, while its neighbours are snake_case.
            insuranceName = responseData.optString("insuranceName");
            payStatus = responseData.optString("pay_status");
            insuranceAmount = responseData.optString("insurance_amount");
            insuranceId = responseData.optString("insurance_id");
            // pay_options is read back as a JSON string and re-parsed by fastjson into PayOptions
            // objects; the other fields stay plain strings.
            payOptions = JSON.parseArray(responseData.optString("pay_options"), PayOptions.class);
        }
        return HttpResponse.success(this, errorCode);
    }

}
