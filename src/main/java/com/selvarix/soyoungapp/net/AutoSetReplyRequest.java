/*
 * Sends the caller's parameter map to the SetUserMsgAuto endpoint and parses "responseData" of the
 * JSON reply into an AutoSetReplyModel for the listener. The body matches the fetch request above
 * except for the endpoint path.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.AutoSetReplyModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class AutoSetReplyRequest extends HttpJsonRequest<AutoSetReplyModel> {

    private HashMap<String,String> params;


    public AutoSetReplyRequest(HashMap<String, String> params, HttpResponse.Listener<AutoSetReplyModel> listener) {
        super(listener);
        this.params = params;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject root) throws Exception {
        String data = root.getString("responseData");
        AutoSetReplyModel serverBean = JSON.parseObject(data, AutoSetReplyModel.class);
        return HttpResponse.success(this, serverBean);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // putAll replaces any key already in params with the caller's value, so entries supplied
        // here win over same-named ones set earlier.
        params.putAll(this.params);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/users/SetUserMsgAuto");
    }
}
