/*
 * Checks an insurance order before payment at the V8 /insurance/checkorder endpoint. The
 * constructor takes the order id, pay channel, insurance price and insured user id, and
 * onSetParameter sends them under snake_case keys. onResponseSuccess stores the error pair and, on
 * success, the payment details from responseData in public fields. Callers read those fields after
 * the listener receives errorCode.
 */
package com.selvarix.soyoungapp.net.yh;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @description: 保险订单检查接口
 */
public class InsuranceCheckOrderRequest extends HttpJsonRequest<String> {
    private String orderId;
    /**
     * payChannel is public, unlike the other inputs, so callers can read back the channel this
     * check used.
     */
    public String payChannel;
    private String insurancePrice;
    private String insuranceUserId;
    public String errorCode;
    public String errorMsg;
    public String price;
    public String nonceStr;
    public String weixinStr;
    public String returnUrl;
    public String orderPrefix;
    public String responseOrderId;
    public String weixinPayTime;
    public String prepayId;

    public InsuranceCheckOrderRequest(String orderId, String payChannel, String insurancePrice,
                                      String insuranceUserId, HttpResponse.Listener<String> listener) {
        super(listener);
        this.orderId = orderId;
        this.payChannel = payChannel;
        this.insurancePrice = insurancePrice;
        this.insuranceUserId = insuranceUserId;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/insurance/checkorder");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> hashMap) {
        hashMap.put("order_id", orderId);
        hashMap.put("pay_channel", payChannel);
        hashMap.put("insurance_price", insurancePrice);
        hashMap.put("insurance_user_id", insuranceUserId);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject ret) throws Exception {
        errorCode = ret.optString("errorCode");
        errorMsg = ret.optString("errorMsg");
        // The payment fields are filled only when errorCode is "0". On any other code they keep
        // their earlier values, which are null on a fresh request; missing keys become empty
        // strings through optString.
        if ("0".equals(errorCode)) {
            JSONObject responseData = ret.optJSONObject("responseData");
            price = responseData.optString("price");
            nonceStr = responseData.optString("noncestr");
            weixinStr = responseData.optString("str_weixin");
            returnUrl = responseData.optString("return_url");
            orderPrefix = responseData.optString("order_prefix");
            // The server's order_id goes into responseOrderId, so the submitted orderId field is
            // not overwritten.
            responseOrderId = responseData.optString("order_id");
            weixinPayTime = responseData.optString("time_weixin_pay");
            prepayId = responseData.optString("prepayid");
        }
        return HttpResponse.success(this, errorCode);
    }
}
