/*
 * Loads the drug home data from V4 /item/drugshome into an OtherItemBean, the same bean type the
 * instrument and material home requests fill. Parameters come only from the constructor's map.
 */
package com.selvarix.soyoungapp.net.projecttreasures;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.OtherItemBean;

import java.util.HashMap;

import org.json.JSONObject;

public class DrugsHomeRequest extends HttpJsonRequest<OtherItemBean> {
    /**
     * Read in onSetParameter; a null map would make putAll throw, so an empty map is needed when
     * there is nothing to send.
     */
    private HashMap<String, String> params;

    public DrugsHomeRequest(HashMap<String, String> params,HttpResponse.Listener<OtherItemBean> listener)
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

        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/item/drugshome");

    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception
    {

        // Only responseData is parsed; other top-level fields of the reply are not read here.
        OtherItemBean restBean = JSON.parseObject(jsonObject.getString("responseData"), OtherItemBean.class);

        return HttpResponse.success(this, restBean);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameters)
    {
        parameters.putAll(params);

    }

}
