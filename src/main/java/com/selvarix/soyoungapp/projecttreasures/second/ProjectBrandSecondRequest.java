/*
 * Requests the brand second-level data for one id from the v8 server and turns the reply into a
 * ProjectSecondBaseBean for the listener.
 */
package com.selvarix.soyoungapp.projecttreasures.second;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.second.model.ProjectSecondBaseBean;

import java.util.HashMap;

import org.json.JSONObject;

public class ProjectBrandSecondRequest extends HttpJsonRequest<ProjectSecondBaseBean> {

    private String id;

    public ProjectBrandSecondRequest(String id, HttpResponse.Listener<ProjectSecondBaseBean> listener) {
        super(listener);
        this.id = id;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // The payload sits as a JSON string under "responseData". fastjson maps it onto the bean,
        // and any parse failure propagates as the declared exception.
        String home = response.getString("responseData");
        ProjectSecondBaseBean bean = JSON.parseObject(home, ProjectSecondBaseBean.class);
        return HttpResponse.success(this, bean);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/item/BrandSecond");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        // The id given to the constructor is the only request parameter.
        parameter.put("id", id);
    }
}
