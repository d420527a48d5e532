/*
 * Loads one order's details by POST to the V8 getOrderInfo endpoint. The caller may give a doctor
 * id, a hospital id or both; empty ones are left out of the parameters. The reply's
 * responseData.orderInfo is parsed into a single MyYuyueModel for the listener.
 */
package com.selvarix.soyoungapp.net.work;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;

import java.util.HashMap;

/**
 * 获取 订单
 */
public class GetOrderInfoRequest extends HttpStringRequest<MyYuyueModel> {

    private String orderId;
    private String hospitalId;
    private String doctorId;

    public GetOrderInfoRequest(String orderId, String doctorId,String hos, HttpResponse.Listener<MyYuyueModel> listener) {
        super(listener);
        this.orderId =orderId;
        this.doctorId = doctorId;
        this.hospitalId = hos;
    }

    @Override
    protected int method() {
        // POST
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put("order_id",orderId);
        // TextUtils.isEmpty treats null and "" alike, so passing null for an unused id sends no
        // key at all.
        if (!TextUtils.isEmpty(hospitalId)){
            map.put("hospital_id", hospitalId);
        }
        if (!TextUtils.isEmpty(doctorId)){
            map.put("doctor_id", doctorId);
        }
    }

    @Override
    public HttpResponse parseResponse(String response) throws Exception {

        // getString turns orderInfo back into text, which is then parsed again into the model.
        MyYuyueModel responseData = JSON.parseObject(JSON.parseObject(response).getJSONObject("responseData").getString("orderInfo"), MyYuyueModel.class);
        return HttpResponse.success(this,responseData);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/Yuyue/getOrderInfo");
    }
}
