/*
 * Describes the request for one treasures item's second-level data. The id goes into the
 * parameters under "id", and the URL is the v8 server base plus the IndustrialSecond path. A
 * successful reply is parsed by reading responseData as a JSON string and mapping it to
 * ProjectSecondBaseBean with fastjson, and the result is passed to the listener.
 */
package com.selvarix.soyoungapp.projecttreasures.second;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.second.model.ProjectSecondBaseBean;

import java.util.HashMap;

import org.json.JSONObject;

public class ProjectSecondRequest extends HttpJsonRequest<ProjectSecondBaseBean> {

    private String id;


    public ProjectSecondRequest(String id, HttpResponse.Listener<ProjectSecondBaseBean> listener) {
        super(listener);
        this.id = id;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/item/IndustrialSecond");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> param) {
        param.put("id", id);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception {
        return HttpResponse.success(this, JSON.parseObject(json.getString("responseData"), ProjectSecondBaseBean.class));
    }
}
