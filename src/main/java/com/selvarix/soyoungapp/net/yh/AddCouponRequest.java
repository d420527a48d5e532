/*
 * Builds the add-coupon call to the V4 /addCoupon endpoint with method code 1. The constructor
 * stores a product id and an order id, and onSetParameter sends them as pid and order_id. The
 * success handler builds no response object.
 */
package com.selvarix.soyoungapp.net.yh;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class AddCouponRequest extends HttpJsonRequest<String> {
    private String productId;
    private String orderId;

    public AddCouponRequest(String productId, String orderId, HttpResponse.Listener<String> listener) {
        super(listener);
        this.productId = productId;
        this.orderId = orderId;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/addCoupon");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> hashMap) {
        // The keys differ from the field names: productId goes out as pid.
        hashMap.put("pid", productId);
        hashMap.put("order_id", orderId);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject ret) throws Exception {
        return null;
    }
}
