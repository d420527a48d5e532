/*
 * Fetches one order by its id for the signed-in user and turns the reply into a YuehuiOrderinfo
 * for the listener. onSetParameter builds the form fields, url() names the GetShanhuiOrderInfo
 * endpoint, and parseResponse reads the raw string: error code and message first, then the
 * responseData object and its pay options only when the code is 0. The result always goes back
 * through HttpResponse.success, so callers must check errorCode to tell a server error from a good
 * order.
 */
package com.selvarix.soyoungapp.preferential_pay.req;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.yuehui.model.OrderInfoYouHui;
import com.selvarix.soyoungapp.ui.yuehui.model.PayOptions;
import com.selvarix.soyoungapp.ui.yuehui.model.YuehuiOrderinfo;

import java.util.HashMap;

import org.json.JSONObject;

public class ShanHuiOrderInfoRequest extends HttpStringRequest<YuehuiOrderinfo> {

    private String shOrderId;
    private String isActivateThirdPay;

    public ShanHuiOrderInfoRequest(String shOrderId, String isActivateThirdPay, HttpResponse.Listener<YuehuiOrderinfo> Listener) {
        super(Listener);
        this.shOrderId = shOrderId;
        this.isActivateThirdPay = isActivateThirdPay;
    }

    @Override
    public HttpResponse parseResponse(String response) throws Exception {
        YuehuiOrderinfo mData = new YuehuiOrderinfo();
        // optInt returns 0 when errorCode is absent, so a body without that key counts as success
        // and responseData is then parsed.
        mData.errorCode = new JSONObject(response).optInt("errorCode");
        mData.errorMsg = new JSONObject(response).optString("errorMsg");
        if (mData.errorCode == 0) {
            mData.mOrderInfoYouHui = JSON.parseObject(JSON.parseObject(response).getString("responseData"), OrderInfoYouHui.class);
            // order_id and price_deposit are copied from the parsed responseData, so they stay
            // unset whenever errorCode is nonzero.
            mData.order_id = mData.mOrderInfoYouHui.sh_id;
            mData.price_deposit = mData.mOrderInfoYouHui.pay_money;
            // pay_options is read again from the same responseData object, this time as an array
            // of PayOptions.
            mData.pay_options = JSON.parseArray(JSON.parseObject(response).getJSONObject("responseData").getString("pay_options") , PayOptions.class);
        }
        return HttpResponse.success(this, mData);
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("sh_order_id", shOrderId);
        params.put("uid", UserDataSource.getInstance().getUid());
        // Optional flag: null and "" both leave is_activate_third_pay out of the request.
        if (!TextUtils.isEmpty(isActivateThirdPay)) {
            params.put("is_activate_third_pay", isActivateThirdPay);
        }
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/Shanhui/GetShanhuiOrderInfo");
    }


}
