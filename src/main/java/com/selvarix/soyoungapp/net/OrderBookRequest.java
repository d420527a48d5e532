/*
 * Fetches the details of one yuyue order by its id for the stored user, and returns the nested
 * yuyueInfo object as an OrderBookDetail.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.main.mine.order.model.OrderBookDetail;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;

import java.util.HashMap;

public class OrderBookRequest extends HttpStringRequest<OrderBookDetail> {
    private String orderId;

    public OrderBookRequest(String orderId, HttpResponse.Listener<OrderBookDetail> listener) {
        super(listener);
        this.orderId = orderId;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // String.valueOf on a null orderId yields the text "null". uid comes from the stored
        // userid preference, and ParameterHandler fills uid only when it is null or empty, so a
        // non-empty value here is the one kept there.
        params.put("order_id", String.valueOf(orderId));
        params.put("uid", AppPreferencesHelper.getString("userid"));
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/yuyue/getYuyueInfo";
    }


    @Override
    public HttpResponse parseResponse(String json) throws Exception {
        // The detail sits two levels down, responseData then yuyueInfo, and each level arrives as
        // a JSON string that is parsed on its own.
        String responseData = JSON.parseObject(json).getString("responseData");
        String yuyueInfo = JSON.parseObject(responseData).getString("yuyueInfo");
        OrderBookDetail detail = JSON.parseObject(yuyueInfo, OrderBookDetail.class);
        return HttpResponse.success(OrderBookRequest.this, detail);
    }
}
