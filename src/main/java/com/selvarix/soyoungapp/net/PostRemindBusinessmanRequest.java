/*
 * Asks the seller to ship an order by sending its order_id, and returns a ResponseDataModel
 * holding only the reply's error code and message.
 */
package com.selvarix.soyoungapp.net;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.ResponseDataModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @className PostRemindBusinessmanRequest
 * @description 提醒商家发货
 */
public class PostRemindBusinessmanRequest extends HttpJsonRequest<ResponseDataModel> {

    private String orderId;

    public PostRemindBusinessmanRequest(String orderId, HttpResponse.Listener<ResponseDataModel> listener) {
        super(listener);
        this.orderId = orderId;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception {
        ResponseDataModel orderResponse = new ResponseDataModel();
        String errorCode = json.optString("errorCode");
        // The message is read from errorMsg here, while the confirm-receipt request reads
        // error_msg; missing keys give empty strings through optString.
        String errorMsg = json.optString("errorMsg");
        orderResponse.setErrorMsg(errorMsg);
        orderResponse.setErrorCode(errorCode);
        return HttpResponse.success(this, orderResponse);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        // orderId is sent as given, with no check for null or empty.
        map.put("order_id", orderId );
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/yuyue/RemindOrder");
    }




}
