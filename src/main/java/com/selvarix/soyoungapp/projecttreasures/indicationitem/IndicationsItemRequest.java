/*
 * Requests the items for one indication id from the ITEM_INDICATIONS_ITEM endpoint, parses
 * responseData into a ProjectSecondTabBaseBean and copies errorCode and errorMsg onto it. Unlike
 * EffectsRequest, it parses responseData whatever the error code is.
 */
package com.selvarix.soyoungapp.projecttreasures.indicationitem;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.second.model.ProjectSecondTabBaseBean;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

public class IndicationsItemRequest extends HttpJsonRequest<ProjectSecondTabBaseBean> {
    private String id;
    public IndicationsItemRequest(String id, HttpResponse.Listener<ProjectSecondTabBaseBean> listener) {
        super(listener);
        this.id = id;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.ITEM_INDICATIONS_ITEM);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("id",id);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // getString and getInt throw a JSONException when a key is missing or cannot be converted,
        // and this method passes that exception up to its caller.
        String responseData = response.getString("responseData");
        int errorCode = response.getInt("errorCode");
        String errorMsg = response.getString("errorMsg");
        ProjectSecondTabBaseBean result = JSON.parseObject(responseData, ProjectSecondTabBaseBean.class);
        result.errorCode = errorCode;
        result.errorMsg = errorMsg;
        return HttpResponse.success(this, result);
    }
}
