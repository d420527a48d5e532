/*
 * Requests the balance-payment details for one order and copies the server's answer into public
 * fields on this request object. The constructor captures the order ID and pay channel,
 * onSetParameter sends them, and onResponseSuccess fills the fields. It then hands this same
 * object to HttpResponse.success, so a listener reads the results from the request itself. The
 * listener's String result is "0" when errorCode is 0 and the server's errorMsg otherwise.
 */
package com.selvarix.soyoungapp.net.yh.bt;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.AntCheckLater;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CheckOrderBalancePaymentRequest extends HttpJsonRequest<String> {
    private String requestOrderId; // 订单ID
    private String pay_channel; // 支付渠道
    // 服务端返回数据
    public String title;
    /**
     * These result fields are written only by onResponseSuccess. They stay null until a response
     * with errorCode 0 arrives.
     */
    public String mobile;
    public String price_balancepayment; // 尾款金额
    public String access_token;
    public String prepayid;
    public String str_weixin;
    public String time_weixin_pay;
    public String noncestr;
    public String payment_serial_number; // 支付流水号
    public String is_support_iou;
    public String is_support_feng;
    public String balance_pay_status;
    public String fenqiUrl;
    public String hospital_name;
    public String is_support_meifenbao;
    public String is_display_meifenbao;
    public String meifenbao_toast;

    public String order_id;
    public String is_hb_fq;
    public String hb_fq_params;//花呗参数
    /**
     * Parsed with fastjson from the text of responseData.hb_fq. It is filled only when is_hb_fq is
     * present in the response.
     */
    public List<AntCheckLater> hb_fq;
    public CheckOrderBalancePaymentRequest(String orderId, String payChannel,
                                           HttpResponse.Listener<String> listener) {
        super(listener);
        this.requestOrderId = orderId;
        this.pay_channel = payChannel;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/payment/checkorderbalancepayment");
    }


    @Override
    protected void onSetParameter(HashMap<String, String> p) {
        p.put("order_id", requestOrderId);
        p.put("pay_channel", pay_channel);
    }


    @Override
    protected int method() {
        return 1;
    }


    /**
     * Assumes responseData is present whenever errorCode is 0, because rootobj is used without a
     * null check.
     */
    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // Starts as "0" so that the success path passes "0" to the listener.
        String errorMsg = "0";
        int errorCode = jsonObject.optInt("errorCode");

        if (errorCode == 0) {
            JSONObject rootobj = jsonObject.optJSONObject("responseData");
            order_id = rootobj.optString("order_id");
            title = rootobj.optString("title");
            mobile = rootobj.optString("mobile");
            price_balancepayment = rootobj.optString("price_balancepayment");
            access_token = rootobj.optString("access_token");
            prepayid = rootobj.optString("prepayid");
            str_weixin = rootobj.optString("str_weixin");
            time_weixin_pay = rootobj.optString("time_weixin_pay");
            noncestr = rootobj.optString("noncestr");
            payment_serial_number = rootobj.optString("payment_serial_number");
            is_support_iou = rootobj.optString("is_support_iou");
            is_support_feng = rootobj.optString("is_support_feng");
            // Keys read without a guard above become "" when absent, since optString defaults to
            // an empty string. Keys guarded by has() below keep their previous value, which is
            // null on a fresh request. This lets callers tell a key the server did not send from
            // one it sent empty.
            if (rootobj.has("is_support_meifenbao")) {
                is_support_meifenbao = rootobj.optString("is_support_meifenbao");
            }
            if (rootobj.has("is_display_meifenbao")) {
                is_display_meifenbao = rootobj.optString("is_display_meifenbao");
            }
            if (rootobj.has("balance_pay_status")) {
                balance_pay_status = rootobj.optString("balance_pay_status");
            }
            if(rootobj.has("fenqiUrl")){
                fenqiUrl = rootobj.optString("fenqiUrl");
            }
            if (rootobj.has("hospital_name")) {
                hospital_name = rootobj.optString("hospital_name");
            }
            if (rootobj.has("meifenbao_toast")) {
                meifenbao_toast = rootobj.optString("meifenbao_toast");
            }
            // is_hb_fq gates all three hb_fq fields together. When it is present, hb_fq_params and
            // hb_fq are read even if their own keys are missing.
            if (rootobj.has("is_hb_fq")){
                this.is_hb_fq = rootobj.optString("is_hb_fq");
                this.hb_fq_params=rootobj.optString("hb_fq_params");
                this.hb_fq = JSON.parseArray(rootobj.optString("hb_fq"),AntCheckLater.class);
            }



        } else {
            errorMsg = jsonObject.optString("errorMsg");
        }
        // Example: errorCode 0 passes "0" to the listener. A nonzero errorCode such as 2001 passes
        // the server's errorMsg text instead.
        return HttpResponse.success(this, errorMsg);
    }

}
