/*
 * Builds a POST request that sends a live id and a meeting uid to /live/startmeeting on the V8
 * server and gives the reply's errorCode to the listener as an Integer. The base request calls
 * onSetParameter to fill the form and onResponseSuccess to read the reply. errorCode and errorMsg
 * are also kept on public fields so callers can read them afterwards.
 */
package com.selvarix.soyoungapp.net.live;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class LiveStartMeetingRequest extends HttpJsonRequest<String> {

    private String zhiboId;
    private String meetingUid;
    public int errorCode;
    public String errorMsg;

    public LiveStartMeetingRequest(String zhiboId, String meetingUid, HttpResponse.Listener<String> listener) {
        super(listener);
        this.zhiboId = zhiboId;
        this.meetingUid = meetingUid;
    }

    @Override
    protected int method() {
        // POST
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jobject) throws Exception {
        // optInt yields 0 when errorCode is absent or not numeric, so a reply without the key
        // looks the same as a real code 0.
        errorCode = jobject.optInt("errorCode");
        errorMsg = jobject.optString("errorMsg");
        LogUtils.e("startMeeting", errorCode + "");
        LogUtils.e("startMeeting", errorMsg);
        // The listener gets only the numeric code, boxed as an Integer; the message is available
        // only through errorMsg.
        return HttpResponse.success(this, Integer.valueOf(errorCode));
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("zhibo_id", zhiboId);
        params.put("meeting_uid", meetingUid);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/live/startmeeting");
    }
}
