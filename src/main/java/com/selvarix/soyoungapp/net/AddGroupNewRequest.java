/*
 * Sends the caller's parameter map to the addgroupnew path of the v4 server and builds an
 * AddGroupModel from the JSON reply. The overrides supply the method code, the URL and the
 * parameters, and onResponseSuccess turns the reply object into the listener's result.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.AddGroupModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class AddGroupNewRequest extends HttpJsonRequest<AddGroupModel> {

    /**
     * Caller's map, kept by reference, so entries the caller changes before parameters are built
     * are the ones sent.
     */
    private HashMap<String, String> params;

    public AddGroupNewRequest(HashMap<String, String> params, HttpResponse.Listener<AddGroupModel> listener) {
        super(listener);
        this.params = params;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/addgroupnew");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // On a key clash, the caller's value overwrites the entry already in the outgoing map.
        params.putAll(this.params);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        System.err.println("-----------" + jsonObject.toString());
        // responseData is parsed into AddGroupModel, which also carries errorCode and errorMsg.
        AddGroupModel model = null;
        // The null default makes a missing key come back as null, so the check below then skips
        // parsing.
        String responseData = jsonObject.optString("responseData", null);
        // Only text starting with a brace is parsed; an array or plain string falls through to an
        // empty model.
        if (responseData != null && responseData.startsWith("{"))
            model = JSON.parseObject(responseData, AddGroupModel.class);
        // Guarantees a non-null model when parsing is skipped or yields null, so the error fields
        // can always be set.
        if (model == null)
            model = new AddGroupModel();
        model.setErrorCode(jsonObject.optString("errorCode"));
        model.setErrorMsg(jsonObject.optString("errorMsg"));
        return HttpResponse.success(this, model);
    }

}
