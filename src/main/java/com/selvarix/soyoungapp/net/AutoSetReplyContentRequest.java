/*
 * Sends the caller's parameter map to create an auto-reply entry and turns the JSON reply into an
 * AutoSetReplyModel. The top-level errorCode picks the branch: on "0" the model is parsed from
 * "responseData", and otherwise a blank model carries only errorCode and errorMsg. Both branches
 * reach the listener as a success, so the caller must check errorCode.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.AutoSetReplyModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class AutoSetReplyContentRequest extends HttpJsonRequest<AutoSetReplyModel> {

    private HashMap<String,String> params;


    public AutoSetReplyContentRequest(HashMap<String, String> params, HttpResponse.Listener<AutoSetReplyModel> listener) {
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
        AutoSetReplyModel model = new AutoSetReplyModel();
        // optString yields "" for a missing errorCode, so that case also takes the error branch,
        // where getString needs both errorCode and errorMsg to be present.
        if (!"0".equals(root.optString("errorCode"))) {
            model.errorCode = root.getString("errorCode");
            model.errorMsg = root.getString("errorMsg");
        } else {
            // Replaces the blank model built above, so no error fields are set on this path.
            model = JSON.parseObject(data, AutoSetReplyModel.class);
        }

        return HttpResponse.success(this, model);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.putAll(this.params);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/users/CreateMsgAutoReplyInfo");
    }
}
