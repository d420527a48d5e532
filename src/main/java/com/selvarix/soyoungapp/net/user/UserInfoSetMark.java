/*
 * Posts a caller-built parameter map to the v8 createmark endpoint and parses responseData into an
 * AutoSetReplyModel for the listener. No errorCode is checked here.
 */
package com.selvarix.soyoungapp.net.user;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.AutoSetReplyModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class UserInfoSetMark extends HttpJsonRequest<AutoSetReplyModel>  {
    private HashMap<String, String> pramas_map;

    public UserInfoSetMark(HashMap<String, String> pramas, HttpResponse.Listener<AutoSetReplyModel> listener) {
        super(listener);
        this.pramas_map = pramas;
    }

    @Override
    protected int method() {
        // POST
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/users/createmark");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> pramas) {
        // The map passed to the constructor is copied in whole, with no keys added or checked.
        pramas.putAll(pramas_map);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // Parsed whatever errorCode says; getString throws JSONException when responseData is
        // missing.
        AutoSetReplyModel autoSetReplyModel = JSON.parseObject(jsonObject.getString("responseData"), AutoSetReplyModel.class);
        return HttpResponse.success(this, autoSetReplyModel);
    }
}
