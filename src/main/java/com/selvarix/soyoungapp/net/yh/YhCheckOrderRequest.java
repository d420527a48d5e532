/*
 * Checks an order before payment and returns the payment details as a CheckOrderModel. payType
 * decides both the endpoint in url() and how the reply is parsed. For "4", selected fields are
 * copied by hand. For the other types, the whole responseData is mapped by fastjson. The caller's
 * map supplies the request parameters, and for tuan orders it is given an extra from_action entry
 * first.
 */
package com.selvarix.soyoungapp.net.yh;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.model.yh.CheckOrderModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class YhCheckOrderRequest extends HttpJsonRequest<CheckOrderModel> {

    /**
     * These public constants are the payType values that url() compares against. Type "4" has no
     * constant and is matched by its literal.
     */
    public static String TYPE_TUAN = "3"; // 团单支付
    public static String TYPE_COMMON_PAY = "2";
    public static String TYPE_DEPOSIT_PAY = "1";
    String payType;
    HashMap<String, String> extraParams;


    public YhCheckOrderRequest(String payType, HashMap<String, String> map, HttpResponse.Listener<CheckOrderModel> listener) {
        super(listener);
        this.payType = payType;
        this.extraParams = map;
    }


    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        CheckOrderModel checkOrder = new CheckOrderModel();
        String errorCode = response.optString("errorCode");
        String errorMsg = response.optString("errorMsg");
        LogUtils.log("===payinfo===" + errorCode);
        // errorCode is compared as text, so only the exact string "0" leads into parsing.
        if ("0".equals(errorCode)) {

            // The server names differ from the model's fields here, for example pay_money goes
            // into price_deposit and sh_order_id into order_id.
            if (payType.equals("4")) {
                // 闪惠
                JSONObject responseData = response.optJSONObject("responseData");
                checkOrder.price_deposit = responseData.optString("pay_money");
                checkOrder.prepayid = responseData.optString("prepayid");
                checkOrder.str_weixin = responseData.optString("str_weixin");
                checkOrder.time_weixin_pay = responseData.optString("time_weixin_pay");
                checkOrder.return_url = responseData.optString("return_url");
                checkOrder.expire_time = responseData.optString("expire_time");
                //微信参数
                checkOrder.noncestr = responseData.optString("noncestr");
                checkOrder.order_id = responseData.optString("sh_order_id");
                checkOrder.name = responseData.optString("name");
            } else {
                String checkOrderData = response.optString("responseData");
                // The parsed object replaces the empty model built above, so no field set earlier
                // survives. errorCode and errorMsg are therefore set after this branch.
                checkOrder = JSON.parseObject(checkOrderData, CheckOrderModel.class);

            }
        }
        // These two lines run for every outcome. On failure the result is an otherwise empty model
        // carrying just the error fields.
        checkOrder.errorCode = errorCode;
        checkOrder.errorMsg = errorMsg;
        return HttpResponse.success(this, checkOrder);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // from_action is written into the map passed to the constructor, so that map still holds
        // it afterwards. extraParams must be non-null because putAll reads it.
        if (TYPE_TUAN.equals(payType)) {
            extraParams.put("from_action", "pay.soyoungpay");
        }
        params.putAll(extraParams);
    }

    @Override
    protected String url() {
        // A payType that matches no branch leaves the URL as "".
        String url = "";
        if (TYPE_TUAN.equals(payType)) {
            url = AppBaseUrlConfig.getInstance().getV8ServerUrl("/payment/checktuanorder");
        } else if (TYPE_COMMON_PAY.equals(payType)||TYPE_DEPOSIT_PAY.equals(payType)) {
            url = AppBaseUrlConfig.getInstance().getV8ServerUrl("/payment/checkorder");
        } else if ("4".endsWith(payType)) {
            url = AppBaseUrlConfig.getInstance().getV8ServerUrl("/Shanhui/CheckShOrder");
        }
        return url;
    }
}
