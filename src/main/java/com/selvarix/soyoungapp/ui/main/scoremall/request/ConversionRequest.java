/*
 * POST request that sends a caller-supplied parameter map to the shop's getlist endpoint and uses
 * fastjson to turn the responseData field of the reply into a ConversionRecordBean. Its overrides
 * give the HttpJsonRequest base class the method, URL and parameters. The parsed bean is wrapped
 * as a success for the listener handed to the base constructor.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.request;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ConversionRecordBean;

import java.util.HashMap;

import org.json.JSONObject;

public class ConversionRequest extends HttpJsonRequest<ConversionRecordBean> {

    private HashMap<String, String> mParams;

    public ConversionRequest(HashMap<String, String> params, HttpResponse.Listener<ConversionRecordBean> listener) {
        super(listener);

        this.mParams = params;
    }

    @Override
    protected int method() {
        return Request.Method.POST;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        // putAll copies every stored entry into the base parameter map, so a key that is already
        // there is overwritten by the caller's value.
        parameter.putAll(mParams);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/xymoneyshop/getlist");
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // getString throws when responseData is missing, and the exception leaves this method
        // through its throws Exception clause.
        ConversionRecordBean bean = JSON.parseObject(response.getString("responseData"), ConversionRecordBean.class);
        return HttpResponse.success(this, bean);
    }


}
