/*
 * Loads the material home data from V4 /item/materialhome and parses it into an OtherItemBean.
 * Parameters come only from the map given at construction.
 */
package com.selvarix.soyoungapp.net.projecttreasures;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.OtherItemBean;

import java.util.HashMap;

import org.json.JSONObject;

public class MaterialHomeRequest extends HttpJsonRequest<OtherItemBean> {
    /**
     * Not copied in the constructor; the entries present when onSetParameter runs are the ones
     * sent.
     */
    private HashMap<String, String> params;

    public MaterialHomeRequest(HashMap<String, String> params,HttpResponse.Listener<OtherItemBean> listener)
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

        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/item/materialhome");
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception
    {

        // getString requires responseData to exist; fastjson then fills OtherItemBean from that
        // nested JSON string.
        OtherItemBean restBean = JSON.parseObject(jsonObject.getString("responseData"), OtherItemBean.class);

        return HttpResponse.success(this, restBean);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameters)
    {
        parameters.putAll(params);

    }

}
