/*
 * Looks up one coupon code by POST to the V8 coupon info endpoint and passes the raw response
 * text, unparsed, to the listener as a success. The HttpStringRequest base class uses the
 * overridden method, URL, parameter and parse hooks.
 */
package com.selvarix.soyoungapp.net.work;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;

import java.util.HashMap;

public class GetCouponInfoRequest extends HttpStringRequest<String> {
    private String couponCode;

    public GetCouponInfoRequest(String couponCode, HttpResponse.Listener<String> l){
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
        // A null code is stored as-is, because HashMap accepts null values.
        map.put("code",couponCode);
    }

    @Override
    public HttpResponse parseResponse(String response) throws Exception {
        return HttpResponse.success(this, response);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/coupon/GetCouponInfo");
    }
}
