/*
 * Asks the server for the refuse info of one group cash-back, identified by its group id, and
 * hands that text to the listener as the String result.
 */
package com.selvarix.soyoungapp.net;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class GroupCashBackRequest extends HttpJsonRequest<String> {

    private String groupId;

    public GroupCashBackRequest(HttpResponse.Listener listener, String groupId) {
        super(listener);
        this.groupId = groupId;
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
        // org.json's getJSONObject and getString throw a JSONException when the key is missing, so
        // a reply without responseData or refuseInfo fails here and the exception leaves
        // onResponseSuccess instead of producing a null result.
        JSONObject responseData = jsonObject.getJSONObject("responseData");
        String refuseInfo = responseData.getString("refuseInfo");
        return HttpResponse.success(this, refuseInfo);
    }

    @Override
    protected void onSetParameter(HashMap parameter) {
        parameter.put("group_id", groupId);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/GroupCashBack/GetRefuseInfo";
    }
}
