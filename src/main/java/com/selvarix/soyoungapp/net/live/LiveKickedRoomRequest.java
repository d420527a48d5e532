/*
 * Removes user fid from live room zhibo_id through /live/outroom. The listener receives errorMsg,
 * and where that message is read from depends on the integer errorCode.
 */
package com.selvarix.soyoungapp.net.live;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 踢出房间
 * /live/outroom
 */
public class LiveKickedRoomRequest extends HttpJsonRequest<String> {
    private String fid;
    private String zhiboId;
    public int errorCode;
    public String errorMsg;

    @Override
    protected int method() {

        return 1;
    }

    public LiveKickedRoomRequest(String zhiboId, String fid, HttpResponse.Listener<String> listener) {
        super(listener);
        this.fid = fid;
        this.zhiboId = zhiboId;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        errorCode = response.optInt("errorCode");
        // On code 0 the message comes from responseData, and on any other code from the top level.
        // For example, errorCode 0 reads responseData.errorMsg, while errorCode 5 reads the outer
        // errorMsg.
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
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/live/outroom");
    }
}
