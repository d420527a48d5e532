/*
 * Mutes user fid in live room zhibo_id through /live/forbidsay. It handles the response the same
 * way as LiveKickedRoomRequest, choosing where to read errorMsg from by the integer errorCode and
 * then passing that message to the listener.
 */
package com.selvarix.soyoungapp.net.live;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 静音用户
 * /live/forbidsay
 */
public class LiveSilentUserRequest extends HttpJsonRequest<String> {
    private String fid;
    private String zhiboId;
    public int errorCode;
    public String errorMsg;

    @Override
    protected int method() {

        return 1;
    }

    public LiveSilentUserRequest(String zhiboId, String fid, HttpResponse.Listener<String> listener) {
        super(listener);
        this.fid = fid;
        this.zhiboId = zhiboId;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        errorCode = response.optInt("errorCode");
        // Code 0, including a missing code that optInt turns into 0, reads responseData.errorMsg;
        // any other code reads the top-level errorMsg.
        JSONObject object = (errorCode==0) ? response.optJSONObject("responseData") : response;
        errorMsg = object.optString("errorMsg");
        return HttpResponse.success(this, errorMsg);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("zhibo_id", zhiboId);
        params.put("fid", fid);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/live/forbidsay");
    }
}
