/*
 * Fetches the user's auto-reply settings. The caller's parameter map is stored at construction and
 * copied into the outgoing parameters when the request is built. The "responseData" field of the
 * JSON reply is bound to an AutoSetReplyModel and handed to the listener.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.AutoSetReplyModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class AutoGetReplyServiceContentRequest extends HttpJsonRequest<AutoSetReplyModel> {

    /**
     * Held by reference, so edits the caller makes to this map before parameters are built are
     * sent too.
     */
    private HashMap<String,String> params;


    public AutoGetReplyServiceContentRequest(HashMap<String, String> params, HttpResponse.Listener<AutoSetReplyModel> listener) {
        super(listener);
        this.params = params;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject root) throws Exception {
        // org.json getString throws when "responseData" is absent, so that case leaves this method
        // as an exception rather than a null model.
        String data = root.getString("responseData");
        AutoSetReplyModel serverBean = JSON.parseObject(data, AutoSetReplyModel.class);
        return HttpResponse.success(this, serverBean);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.putAll(this.params);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/users/getUserAutoReply");
    }
}
