/*
 * Ends a co-hosting session. zhibo_id and meeting_uid together tell /live/endmeeting which link in
 * which room to close. The response handling records errorCode and errorMsg on public fields and
 * forwards errorCode as a string to the listener.
 */
package com.selvarix.soyoungapp.net.live;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 退出连麦
 * live/endmeeting meeting_uid
 */
public class LiveConnectExitRequest extends HttpJsonRequest<String> {
    private String zhiboId;
    private String meetingUid;

    public String errorCode;
    public String errorMsg;

    @Override
    protected int method() {
        return 1;
    }

    public LiveConnectExitRequest(String zhiboId, String meetingUid, HttpResponse.Listener<String> listener) {
        super(listener);
        this.zhiboId = zhiboId;
        this.meetingUid = meetingUid;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        errorCode = response.optString("errorCode");
        errorMsg = response.optString("errorMsg");
        return HttpResponse.success(this,errorCode);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // Both values are sent exactly as passed to the constructor, and nothing here checks them
        // for null or emptiness.
        params.put("zhibo_id", zhiboId);
        params.put("meeting_uid", meetingUid);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/live/endmeeting");
    }
}
