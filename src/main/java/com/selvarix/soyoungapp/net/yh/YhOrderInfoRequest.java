/*
 * Fetches the details of one order by orderId and maps them to a YuehuiOrderinfo. The two
 * constructors differ only in whether orderAction and fromAction are given. Empty values are left
 * out of the request. The reply is read as raw text: errorCode and errorMsg come from the root,
 * and on success the whole responseData is mapped onto a fresh model.
 */
package com.selvarix.soyoungapp.net.yh;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.yuehui.model.YuehuiOrderinfo;

import java.util.HashMap;

import org.json.JSONObject;

public class YhOrderInfoRequest extends HttpStringRequest<YuehuiOrderinfo> {

    private String orderId;
    /**
     * The "" defaults let the shorter constructor leave these parameters out of the request
     * entirely.
     */
    private String orderAction = "";
    private String fromAction = "";
    private String isActivateThirdPay = "";

    public YhOrderInfoRequest(String orderId, String isActivateThirdPay, HttpResponse.Listener<YuehuiOrderinfo> listener) {
        super(listener);
        this.orderId = orderId;
        this.isActivateThirdPay = isActivateThirdPay;
    }


    public YhOrderInfoRequest(String orderId, String fromAction, String orderAction, String isActivateThirdPay, HttpResponse.Listener<YuehuiOrderinfo> listener) {
        super(listener);
        this.orderId = orderId;
        this.orderAction = orderAction;
        this.fromAction = fromAction;
        this.isActivateThirdPay = isActivateThirdPay;
    }

    @Override
    protected int method() {
        return 1;
    }


    @Override
    public HttpResponse parseResponse(String response) throws Exception {
        // responseData is kept as raw JSON text so that it can be parsed twice below.
        String data = JSON.parseObject(response).getString("responseData");
        YuehuiOrderinfo mYuehuiOrderinfo = new YuehuiOrderinfo();
        mYuehuiOrderinfo.errorCode = new JSONObject(response).optInt("errorCode");
        mYuehuiOrderinfo.errorMsg = new JSONObject(response).optString("errorMsg");
        if (mYuehuiOrderinfo.errorCode == 0) {
            // On success the model is replaced by the parse of responseData. errorCode is then
            // forced back to 0, and errorMsg from the root is not carried over.
            mYuehuiOrderinfo = JSON.parseObject(data, YuehuiOrderinfo.class);
            mYuehuiOrderinfo.errorCode = 0;
            // goto_apliay_yn is read in its own step. If this parse throws, the error is only
            // printed and the model from the line above is still returned.
            try {
                mYuehuiOrderinfo.goto_apliay_yn = JSON.parseObject(data).getString("goto_apliay_yn");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return HttpResponse.success(this, mYuehuiOrderinfo);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/payment/getorderinfo");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // order_id is always sent, and the three optional parameters only when they hold text.
        params.put("order_id", orderId);
        if (!TextUtils.isEmpty(orderAction)) {
            params.put("order_action", orderAction);
        }
        if (!TextUtils.isEmpty(fromAction)) {
            params.put("from_action", fromAction);
        }
        if (!TextUtils.isEmpty(isActivateThirdPay)) {
            params.put("is_activate_third_pay", isActivateThirdPay);
        }
    }
}
