/*
 * Fetches a group-buy order and maps it to a YuehuiOrderinfo. When errorCode is 0, the order is
 * parsed from responseData. If responseData also holds a tuan_pay_success_info object, its
 * product, tuan and user sections are copied into a TuanSuccessModel attached to the order.
 * Parameters follow the same rule as the plain order-info request: order_id always, other values
 * only when non-empty.
 */
package com.selvarix.soyoungapp.net.yh;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.OrderTuanInfoUserModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.yuehui.model.TuanSuccessModel;
import com.selvarix.soyoungapp.ui.yuehui.model.YuehuiOrderinfo;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class YhTuanOrderInfoRequest extends HttpStringRequest<YuehuiOrderinfo> {

    private String orderId;
    private String orderAction = "";
    private String fromAction = "";
    private String isActivateThirdPay = "";

    public YhTuanOrderInfoRequest(String orderId, String fromAction, String orderAction, String isActivateThirdPay, HttpResponse.Listener<YuehuiOrderinfo> listener) {
        super(listener);
        this.fromAction = fromAction;
        this.orderAction = orderAction;
        this.orderId = orderId;
        this.isActivateThirdPay = isActivateThirdPay;
    }

    @Override
    protected int method() {
        return 1;
    }


    @Override
    public HttpResponse parseResponse(String response) throws Exception {
        String data = JSON.parseObject(response).getString("responseData");
        YuehuiOrderinfo mYuehuiOrderinfo = new YuehuiOrderinfo();
        // This model is attached only when the success info passes the check below. Otherwise
        // tuanSuccessModel on the order is never assigned here.
        TuanSuccessModel tuanSuccessModel = new TuanSuccessModel();

        mYuehuiOrderinfo.errorCode = new JSONObject(response).optInt("errorCode");
        mYuehuiOrderinfo.errorMsg = new JSONObject(response).optString("errorMsg");
        if (mYuehuiOrderinfo.errorCode == 0) {
            // The model built above is discarded and replaced by this parse, so errorMsg from the
            // root is not kept on success.
            mYuehuiOrderinfo = JSON.parseObject(data, YuehuiOrderinfo.class);
            String tuan_pay_success_info = JSON.parseObject(data).getString("tuan_pay_success_info");
            // The text must be non-empty and longer than three characters before it is parsed. For
            // example "[]" has length 2 and is skipped, while any real object with a product key
            // is longer.
            if (!TextUtils.isEmpty(tuan_pay_success_info) && tuan_pay_success_info.length() > 3) {
                // Every line re-parses the same text and expects a "product" or "tuan" object. If
                // that object is missing, getJSONObject yields null and the next call throws, so
                // the whole parse fails.
                tuanSuccessModel.pid = JSON.parseObject(tuan_pay_success_info).getJSONObject("product").getString("pid");
                tuanSuccessModel.title = JSON.parseObject(tuan_pay_success_info).getJSONObject("product").getString("title");
                tuanSuccessModel.img_cover = JSON.parseObject(tuan_pay_success_info).getJSONObject("product").getString("img_cover");
                tuanSuccessModel.tuan_id = JSON.parseObject(tuan_pay_success_info).getJSONObject("product").getString("tuan_id");
                tuanSuccessModel.status = JSON.parseObject(tuan_pay_success_info).getJSONObject("tuan").getString("status");
                tuanSuccessModel.last_time = JSON.parseObject(tuan_pay_success_info).getJSONObject("tuan").getString("last_time");
                tuanSuccessModel.tuan_price = JSON.parseObject(tuan_pay_success_info).getJSONObject("tuan").getString("tuan_price");
                tuanSuccessModel.tuan_surplus_str = JSON.parseObject(tuan_pay_success_info).getJSONObject("tuan").getString("tuan_surplus_str");
                tuanSuccessModel.real_tuan_cnt = JSON.parseObject(tuan_pay_success_info).getJSONObject("tuan").getString("real_tuan_cnt");
                tuanSuccessModel.tuan_cnt = JSON.parseObject(tuan_pay_success_info).getJSONObject("tuan").getString("tuan_cnt");
                tuanSuccessModel.tuan_surplus_num = JSON.parseObject(tuan_pay_success_info).getJSONObject("tuan").getString("tuan_surplus_num");
                // The "user" array maps to a list of OrderTuanInfoUserModel.
                List<OrderTuanInfoUserModel> users = JSON.parseArray(JSON.parseObject(tuan_pay_success_info).getString("user"), OrderTuanInfoUserModel.class);
                tuanSuccessModel.users = users;
                mYuehuiOrderinfo.tuanSuccessModel = tuanSuccessModel;
            }
            // errorCode is set to 0 again because the object parsed from responseData replaced the
            // one that held it.
            mYuehuiOrderinfo.errorCode = 0;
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
        // The URL is the base URL with a fixed "/v8/payment/tuanorderinfo" path appended by string
        // concatenation.
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/payment/tuanorderinfo";
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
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
