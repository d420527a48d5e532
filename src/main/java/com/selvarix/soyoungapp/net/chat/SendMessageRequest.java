/*
 * Builds the form fields for a chat message to the user fid whose content is derived from pid, and
 * hands the raw JSON reply to the listener unchanged. The content is the URL-encoded pid alone,
 * or, once setEventId has been given a non-empty id, a URL-encoded JSON object holding the
 * URL-encoded pid and event_id. setEventId must therefore run before the parameters are built.
 */
package com.selvarix.soyoungapp.net.chat;

import android.text.TextUtils;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageRequest extends HttpJsonRequest<JSONObject> {
    private String fid;
    private String type;
    private String pid;
    private String eventId;//项目活动id

    public SendMessageRequest(String fid, String type, String pid, HttpResponse.Listener<JSONObject> listener) {
        super(listener);
        this.fid = fid;
        this.type = type;
        this.pid = pid;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        // Any exception is printed and swallowed, so the map may hold only the fields put before
        // the failure.
        try {
            JSONObject object = new JSONObject();
            try {
                object.put("pid", URLEncoder.encode(pid, "UTF-8"));
                object.put("event_id",eventId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            parameter.put("fid", fid);
            parameter.put("type", type);
            // Example: eventId "5" and pid "a b" give content as the encoded text of
            // {"pid":"a+b","event_id":"5"}, so the pid inside passes through URLEncoder twice.
            if (!TextUtils.isEmpty(eventId)) {
                parameter.put("content", URLEncoder.encode(object.toString(), "UTF-8"));
            } else {
                parameter.put("content", URLEncoder.encode(pid, "UTF-8"));
            }
            // time is always sent empty and seq is always "0" for messages built here.
            parameter.put("time", "");
            parameter.put("seq", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/message/sendmessage";
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception {
        return HttpResponse.success(this, json);
    }
}
