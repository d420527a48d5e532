/*
 * POST request to the shop's luck endpoint that returns a LuckCLickBean whose errorCode and
 * errorMsg are always filled from the reply. When responseData is not the empty array [], fastjson
 * maps it into the bean first; for [], a blank bean is used instead. Either way the caller gets a
 * bean to inspect.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.request;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.scoremall.model.LuckCLickBean;

import java.util.HashMap;

import org.json.JSONObject;

public class LuckyClickRequest extends HttpJsonRequest<LuckCLickBean> {

    private HashMap<String, String> mParams;

    public LuckyClickRequest(HashMap<String, String> params, HttpResponse.Listener<LuckCLickBean> listener) {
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
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/xymoneyshop/luck");
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        String responseData = response.getString("responseData");
        // Both error fields are read with opt methods, so missing keys give 0 and an empty string
        // rather than throwing; responseData itself is still required by getString.
        int errorCode = response.optInt("errorCode");
        String errorMsg = response.optString("errorMsg");
        LuckCLickBean bean;
        if (!"[]".equals(responseData)) {
            bean = JSON.parseObject(responseData, LuckCLickBean.class);
        } else {
            bean = new LuckCLickBean();
        }

        // These assignments come after parsing, so the top-level values replace any errorCode or
        // errorMsg that fastjson may have set from responseData.
        bean.errorCode = errorCode;
        bean.errorMsg = errorMsg;

        return HttpResponse.success(this, bean);
    }
}
