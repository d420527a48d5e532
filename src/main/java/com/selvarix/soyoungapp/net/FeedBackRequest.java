/*
 * Sends a feedback content string and a contact string to /v4/feedback and hands the reply's
 * errorCode to the listener as the result.
 */
package com.selvarix.soyoungapp.net;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedBackRequest extends HttpJsonRequest<String> {
    /**
     * Filled by onResponseSuccess, so they hold values only after a reply has arrived. errorMsg
     * can be read only here, because the listener receives errorCode alone.
     */
    public String errorCode;
    public String errorMsg;
    private String contact;
    private String content;


    /**
     * Argument order puts content before contact, the reverse of the field order.
     */
    public FeedBackRequest(String content, String contact, HttpResponse.Listener<String> listener) {
        super(listener);
        this.contact = contact;
        this.content = content;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/feedback" ;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject result) throws Exception {
        // optString returns "" for a missing key, so a reply without errorCode yields an empty
        // string rather than an exception.
        errorCode = result.optString("errorCode");
        errorMsg = result.optString("errorMsg");

        return HttpResponse.success(this, errorCode);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put("content", content);
        map.put("contact", contact);
    }
}
