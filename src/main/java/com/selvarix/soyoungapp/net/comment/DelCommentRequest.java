/*
 * Sends post_id and comment_id to the delcomment endpoint and hands the listener the reply's
 * top-level errorMsg as a plain string, without reading errorCode.
 */
package com.selvarix.soyoungapp.net.comment;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 删除评论
 *
 */
public class DelCommentRequest extends HttpJsonRequest<String> {
    private String postId;
    private String   commentId;

    public DelCommentRequest(String postId, String commentId, HttpResponse.Listener<String> listener) {
        super(listener);
        this.postId = postId;
        this.commentId = commentId;

    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("post_id", postId);
        parameter.put("comment_id", commentId);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/delcomment";
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception {
        // optString gives an empty string when errorMsg is absent, so in that case the listener
        // receives "" rather than null.
        return HttpResponse.success(this, json.optString("errorMsg"));
    }
}
