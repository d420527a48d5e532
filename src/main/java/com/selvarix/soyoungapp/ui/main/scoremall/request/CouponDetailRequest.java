/*
 * POST request to the shop's exchangeCoupon endpoint that forwards the caller's parameters and
 * uses fastjson to map the reply's responseData field into a CouponDetailBean, which it passes on
 * as a successful HttpResponse.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.request;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.scoremall.model.CouponDetailBean;

import java.util.HashMap;

import org.json.JSONObject;

public class CouponDetailRequest extends HttpJsonRequest<CouponDetailBean> {

    private HashMap<String, String> mParams;

    public CouponDetailRequest(HashMap<String, String> params, HttpResponse.Listener<CouponDetailBean> listener) {
        super(listener);

        this.mParams = params;
    }

    @Override
    protected int method() {
        return Request.Method.POST;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        // putAll adds every caller entry to the base parameter map, and a key already present is
        // replaced.
        parameter.putAll(mParams);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/xymoneyshop/exchangeCoupon");
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // The whole responseData string goes to fastjson; the top-level errorCode and errorMsg are
        // not read here, and a missing responseData key throws.
        CouponDetailBean bean = JSON.parseObject(response.getString("responseData"), CouponDetailBean.class);

        return HttpResponse.success(this, bean);
    }
}
