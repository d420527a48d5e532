/*
 * Requests the data behind V4 /item/menu2list and parses responseData into a Menu2ListBean. The
 * constructor's map is the only source of parameters.
 */
package com.selvarix.soyoungapp.net.projecttreasures;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.Menu2ListBean;

import java.util.HashMap;

import org.json.JSONObject;

public class Menu2ListRequest extends HttpJsonRequest<Menu2ListBean> {
    /**
     * Held by reference; onSetParameter copies it with putAll, which rejects a null map.
     */
    private HashMap<String, String> params;

    public Menu2ListRequest(HashMap<String, String> params,HttpResponse.Listener<Menu2ListBean> listener)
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

        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/item/menu2list");

    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception
    {

        // The reply's responseData string is handed to fastjson, which builds the Menu2ListBean; a
        // missing key throws from getString.
        Menu2ListBean restBean = JSON.parseObject(jsonObject.getString("responseData"), Menu2ListBean.class);

        return HttpResponse.success(this, restBean);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameters)
    {
        parameters.putAll(params);

    }

}
