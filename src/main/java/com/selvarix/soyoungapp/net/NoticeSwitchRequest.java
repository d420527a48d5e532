/*
 * Sends a status value to the activity notice-switch endpoint and reports the outcome in a
 * CallBackModel. The model carries the server's errorCode and errorMsg, plus the success value
 * when the code is "0".
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class NoticeSwitchRequest extends HttpJsonRequest<CallBackModel> {
    private String status;

    public NoticeSwitchRequest(String status, HttpResponse.Listener<CallBackModel> listener) {
        super(listener);
        this.status = status;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception {
        // errorCode and errorMsg are copied before any check, and org.json getString throws if
        // either key is absent.
        CallBackModel callBackModel = new CallBackModel();
        callBackModel.errorCode = json.getString("errorCode");
        callBackModel.errorMsg = json.getString("errorMsg");
        // success is read only when errorCode is the string "0"; for any other code it is not set
        // here. The result is still wrapped with HttpResponse.success, so the listener has to
        // inspect errorCode itself.
        if ("0".equals(callBackModel.errorCode)) {
            callBackModel.success = JSON.parseObject(json.getString("responseData")).getString("success");
        }
        return HttpResponse.success(NoticeSwitchRequest.this, callBackModel);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("status", status);
    }

    @Override
    protected String url() {
        // The path is resolved through getV8ServerUrl rather than concatenated onto getBaseUrl
        // like the other requests.
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/activity/noticeswitch");
    }
}
