/*
 * Fetches the details of an order just created from the cart and maps them onto a YuehuiOrderinfo.
 * The raw reply is parsed with org.json to read errorCode. A zero code maps responseData with
 * fastjson, while any other code returns an empty model holding the code and message.
 * order_action, from_action and is_activate_third_pay are optional and are sent only when
 * non-empty.
 */
package com.selvarix.soyoungapp.net.shoppingcart;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.yuehui.model.YuehuiOrderinfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车--生成订单成功
 *
 */
public class ShopCartOrderInfoRequest extends HttpStringRequest<YuehuiOrderinfo> {
    private String orderId;
    /**
     * The empty-string defaults are replaced by the constructor, which accepts null;
     * onSetParameter treats null and empty alike.
     */
    private String orderAction = "";
    private String fromAction = "";
    private String isActivateThirdPay = "";
    public ShopCartOrderInfoRequest(String orderId, String fromAction, String orderAction, String isActivateThirdPay, HttpResponse.Listener<YuehuiOrderinfo> listener) {
        super(listener);
        this.orderId = orderId;
        this.orderAction = orderAction;
        this.fromAction = fromAction;
        this.isActivateThirdPay = isActivateThirdPay;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/payment/getorderinfo");
    }

    @Override
    protected int method() {
        return Request.Method.POST;
    }

    @Override
    public HttpResponse parseResponse(String response) throws Exception {
        // new JSONObject throws JSONException on a body that is not a JSON object, and the
        // exception leaves parseResponse.
        JSONObject jsonObject = new JSONObject(response);
        YuehuiOrderinfo orderinfoBean = new YuehuiOrderinfo();
        String dataStr = jsonObject.optString("responseData");
        int errorCode = jsonObject.optInt("errorCode");
        if (errorCode == 0) {
            // The fastjson result replaces the empty model built above, which is why errorCode is
            // then set to 0 on it explicitly.
            orderinfoBean = JSON.parseObject(dataStr, YuehuiOrderinfo.class);
            orderinfoBean.errorCode = 0;
            try {
                // goto_apliay_yn is read again straight from the raw responseData text and
                // overrides the value fastjson mapped. If that text does not parse, the error is
                // printed and the model is still returned.
                JSONObject dataObj = new JSONObject(dataStr);
                orderinfoBean.goto_apliay_yn = dataObj.optString("goto_apliay_yn");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // E.g. errorCode 2 yields an otherwise empty model with errorCode 2 and the server's
            // errorMsg.
            orderinfoBean.errorCode = errorCode;
            orderinfoBean.errorMsg = jsonObject.optString("errorMsg");
        }
        return HttpResponse.success(this, orderinfoBean);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("order_id", orderId);
        if (!TextUtils.isEmpty(orderAction))
            params.put("order_action", orderAction);
        if (!TextUtils.isEmpty(fromAction))
            params.put("from_action", fromAction);
        if (!TextUtils.isEmpty(isActivateThirdPay)) {
            params.put("is_activate_third_pay", isActivateThirdPay);
        }
    }
}
