/*
 * Deletes a shopping cart entry by id and reports the server's errorCode and errorMsg in a
 * CallBackModel.
 */
package com.selvarix.soyoungapp.net.shoppingcart;

import com.android.volley.Request;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class ShopCartDelRequest extends HttpJsonRequest<CallBackModel> {
    private String delId;

    public ShopCartDelRequest(String id,  HttpResponse.Listener<CallBackModel> listener) {
        super(listener);
        this.delId = id;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/shopcart/del");
    }

    @Override
    protected int method() {
        return Request.Method.POST;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        CallBackModel data = new CallBackModel();

        // errorCode is kept as text, so callers compare it against "0" rather than an int; no
        // responseData is read.
        data.errorCode = jsonObject.optString("errorCode");
        data.errorMsg = jsonObject.optString("errorMsg");


        return HttpResponse.success(this, data);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {

        // The constructor id is sent unchanged under delid, and it is the only field posted.
        params.put("delid", delId);


    }

}
