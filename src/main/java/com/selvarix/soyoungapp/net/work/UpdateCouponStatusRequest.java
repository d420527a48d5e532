/*
 * Marks a coupon code as used by POSTing it to the V8 UpdateCouponStatus endpoint. The whole
 * parsed JSON reply goes to the listener unread, so any status check is left to the caller.
 */
package com.selvarix.soyoungapp.net.work;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 使用优惠码
 */
public class UpdateCouponStatusRequest extends HttpJsonRequest<JSONObject> {

    private String couponCode;

    public UpdateCouponStatusRequest(String couponCode, HttpResponse.Listener<JSONObject> l) {
        super(l);
        this.couponCode = couponCode;
    }

    @Override
    protected int method() {
        // POST
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        // Uses the same code key as GetCouponInfoRequest.
        map.put("code", couponCode);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {

        return HttpResponse.success(this, response);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/coupon/UpdateCouponStatus");
    }
}
