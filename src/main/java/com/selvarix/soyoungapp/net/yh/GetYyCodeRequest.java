/*
 * Asks the V8 /product/getyuyuecoupon endpoint for a code tied to a product id, sent as id. Only
 * the top-level errorCode and errorMsg are read; both are kept in public fields, and errorCode is
 * also the listener's result.
 */
package com.selvarix.soyoungapp.net.yh;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取预约码
 */
public class GetYyCodeRequest extends HttpJsonRequest<String> {
    private String id;
    public String errorCode;
    public String errorMsg;

    public GetYyCodeRequest(String productId, HttpResponse.Listener<String> listener) {
        super(listener);
        this.id = productId;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/product/getyuyuecoupon");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> hashMap) {
        hashMap.put("id", id);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject ret) throws Exception {
        errorCode = ret.optString("errorCode");
        errorMsg = ret.optString("errorMsg");
        // responseData is never read here, so any payload beyond the error pair is dropped.
        return HttpResponse.success(this, errorCode);
    }
}
