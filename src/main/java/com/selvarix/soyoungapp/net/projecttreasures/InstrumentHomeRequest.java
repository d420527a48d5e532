/*
 * Loads the instrument home data from V4 /item/instrumenthome and parses responseData into an
 * OtherItemBean for the listener handed to the base class.
 */
package com.selvarix.soyoungapp.net.projecttreasures;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.OtherItemBean;

import java.util.HashMap;

import org.json.JSONObject;

public class InstrumentHomeRequest extends HttpJsonRequest<OtherItemBean> {
    /**
     * Kept as given and copied entry by entry into the outgoing map, so its keys are sent under
     * the same names.
     */
    private HashMap<String, String> params;

    public InstrumentHomeRequest(HashMap<String, String> params,HttpResponse.Listener<OtherItemBean> listener)
    {
        super(listener);
        this.params = params;

    }

    @Override
    protected int method()
    {
        return 1;
    }

    @Override
    protected String url() {

        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/item/instrumenthome");
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception
    {

        // If responseData is absent, getString throws and the exception is passed out of
        // onResponseSuccess instead of being wrapped in a success.
        OtherItemBean restBean = JSON.parseObject(jsonObject.getString("responseData"), OtherItemBean.class);

        return HttpResponse.success(this, restBean);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameters)
    {
        parameters.putAll(params);

    }

}
