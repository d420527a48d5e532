/*
 * Applies to co-host a live room by sending zhibo_id to /live/applyaddzhibo. When the string
 * errorCode is "0", responseData is parsed into a LiveConnectModel; for any other code an empty
 * model is used. In both cases the code and message are copied onto the model before it reaches
 * the listener.
 */
package com.selvarix.soyoungapp.net.live;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.live.LiveConnectModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 申请连麦
 * /live/applyaddzhibo
 */
public class LiveConnectRequest extends HttpJsonRequest<LiveConnectModel> {
    private String zhiboId;

    public String errorCode;
    public String errorMsg;

    @Override
    protected int method() {
        return 1;
    }

    public LiveConnectRequest(String zhiboId, HttpResponse.Listener<LiveConnectModel> listener) {
        super(listener);
        this.zhiboId = zhiboId;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        errorCode = response.optString("errorCode");
        errorMsg = response.optString("errorMsg");
        LiveConnectModel mode = new LiveConnectModel();
        if ("0".equals(errorCode)) {
            // This replaces the empty model with the parsed one. The error fields are set after
            // this line, so they hold the top-level code and message rather than anything the
            // parsed object carried.
            mode = JSON.parseObject(response.optString("responseData"), LiveConnectModel.class);
        }
        mode.errorCode = errorCode;
        mode.errorMsg = errorMsg;
        return HttpResponse.success(this,mode);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("zhibo_id", zhiboId);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/live/applyaddzhibo");
    }
}
