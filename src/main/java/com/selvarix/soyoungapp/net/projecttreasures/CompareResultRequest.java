/*
 * Asks the V4 path /item/getcompareresult for a comparison result and parses the responseData
 * field into a PKResultBean. The map given to the constructor is the whole parameter set.
 */
package com.selvarix.soyoungapp.net.projecttreasures;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.PKResultBean;

import java.util.HashMap;

import org.json.JSONObject;

public class CompareResultRequest extends HttpJsonRequest<PKResultBean> {
    /**
     * Stored by reference, so edits the caller makes before onSetParameter runs still reach the
     * request.
     */
    private HashMap<String, String> params;

    public CompareResultRequest(HashMap<String, String> params,HttpResponse.Listener<PKResultBean> listener)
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

        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/item/getcompareresult");

    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception
    {

        // fastjson maps the responseData JSON string onto PKResultBean; a missing key makes
        // getString throw rather than yield an empty bean.
        PKResultBean restBean = JSON.parseObject(jsonObject.getString("responseData"), PKResultBean.class);

        return HttpResponse.success(this, restBean);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameters)
    {
        parameters.putAll(params);

    }

}
