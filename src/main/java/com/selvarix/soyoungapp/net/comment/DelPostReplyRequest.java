/*
 * Sends post_id and reply_id to the delpostreply endpoint and passes the error_msg found inside
 * responseData to the listener as a string; no error code is read.
 */
package com.selvarix.soyoungapp.net.comment;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class DelPostReplyRequest extends HttpJsonRequest<String> {
    private String postId;
    private String replyId;

    public DelPostReplyRequest(String postId, String replyId, HttpResponse.Listener<String> listener) {
        super(listener);
        this.postId = postId;
        this.replyId = replyId;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("post_id", postId);
        parameter.put("reply_id", replyId);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/delpostreply";
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception {
        // getJSONObject throws when responseData is missing, so a success result is built only for
        // replies that carry it. A missing error_msg inside it becomes an empty string.
        JSONObject object = json.getJSONObject("responseData");

        return HttpResponse.success(this, object.optString("error_msg"));
    }
}
