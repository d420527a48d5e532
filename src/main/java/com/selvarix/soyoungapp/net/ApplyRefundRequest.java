/*
 * Requests a cash-back refund for a group by sending group_id to the v8 GroupCashBack ApplyRefund
 * path, and delivers the reply's errorMsg string as the result.
 */
package com.selvarix.soyoungapp.net;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class ApplyRefundRequest extends HttpJsonRequest<String> {

    private String groupId;

    /**
     * The listener is a raw type, so the String result it receives is not type-checked at compile
     * time.
     */
    public ApplyRefundRequest(HttpResponse.Listener listener,String groupId) {
        super(listener);
        this.groupId= groupId;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // getString throws when errorMsg is absent, so a reply without it fails instead of
        // yielding a message.
        return HttpResponse.success(this, jsonObject.getString("errorMsg"));
    }

    @Override
    protected void onSetParameter(HashMap params) {
        params.put("group_id",groupId);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/GroupCashBack/ApplyRefund";
    }
}
