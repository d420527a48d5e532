/*
 * POST request to the shop's index endpoint that returns responseData as an untyped fastjson
 * JSONObject instead of a bean, leaving field mapping to whoever takes the listener's result.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

/**
 * The type argument is fastjson's JSONObject, while onResponseSuccess receives org.json's
 * JSONObject, which is why the name is fully qualified there.
 */
public class GetScoreMallRequest extends HttpJsonRequest<JSONObject> {

    private HashMap<String, String> mParams;

    public GetScoreMallRequest(HashMap<String, String> params, HttpResponse.Listener<JSONObject> listener) {
        super(listener);

        this.mParams = params;
    }

    @Override
    protected int method() {
        return Request.Method.POST;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.putAll(mParams);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/xymoneyshop/index");
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

    @Override
    public HttpResponse onResponseSuccess(org.json.JSONObject response) throws Exception {
        // With no target class, JSON.parseObject gives back a fastjson JSONObject; getString
        // throws first if responseData is missing.
        JSONObject object = JSON.parseObject(response.getString("responseData"));
        return HttpResponse.success(this, object);
    }
}
