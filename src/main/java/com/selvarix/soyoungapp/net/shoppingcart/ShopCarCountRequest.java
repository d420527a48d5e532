/*
 * Asks the cart count endpoint, with no parameters, for the number of items in the shopping cart.
 * It hands the allnum value from responseData to the listener as a string.
 */
package com.selvarix.soyoungapp.net.shoppingcart;

import com.android.volley.Request;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class ShopCarCountRequest extends HttpJsonRequest<String> {

    public ShopCarCountRequest(HttpResponse.Listener<String> listener) {

        super(listener);

    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/shopcart/count");
    }

    @Override
    protected int method() {
        return Request.Method.POST;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // optString gives an empty string when allnum is absent. A missing responseData object
        // makes the chained call throw instead.
        return HttpResponse.success(this, jsonObject.optJSONObject("responseData").optString("allnum"));
    }


    /**
     * Empty because this endpoint takes no fields of its own.
     */
    @Override
    protected void onSetParameter(HashMap<String, String> params) {


    }

}
