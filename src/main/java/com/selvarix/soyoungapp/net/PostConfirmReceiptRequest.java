/*
 * Confirms receipt of an order by sending its order_id, and turns the reply into a
 * ResponseDataModel holding only the error code and message; any responseData is not read.
 */
package com.selvarix.soyoungapp.net;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.ResponseDataModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @className PostConfirmReceiptRequest
 * @description 确认收货
 */
public class PostConfirmReceiptRequest extends HttpJsonRequest<ResponseDataModel> {

    private String orderId;

    public PostConfirmReceiptRequest(String orderId, HttpResponse.Listener<ResponseDataModel> listener) {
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
        // The message is read from error_msg, not errorMsg; optString gives an empty string when
        // either key is missing, so neither field is set to null.
        String errorMsg = json.optString("error_msg");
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
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/yuyue/ConfirmReceipt");
    }




}
