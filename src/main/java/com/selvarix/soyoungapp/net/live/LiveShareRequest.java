/*
 * Calls /live/shareroom for one zhibo_id. Only errorCode, as an int, and errorMsg are read from
 * the reply, and the listener gets errorMsg. Nothing from responseData is read here.
 */
package com.selvarix.soyoungapp.net.live;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 分享信息
 * /live/shareroom
 */
public class LiveShareRequest extends HttpJsonRequest<String> {
    private String zhiboId;

    public int errorCode;
    public String errorMsg;

    public LiveShareRequest( String zhiboId, HttpResponse.Listener<String> listener) {
        super(listener);
        this.zhiboId = zhiboId;

    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // optInt stores 0 when the code is missing or not numeric.
        errorCode = response.optInt("errorCode");
        errorMsg = response.optString("errorMsg");
        return HttpResponse.success(this,errorMsg);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {

        params.put("zhibo_id", zhiboId);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/live/shareroom");
    }
}
