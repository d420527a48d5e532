/*
 * Sends post_id, reply_id and type to the AddPostFavoritesReply endpoint. It turns the reply into
 * a CallBackModel holding the error code, error message and total count, all read from
 * responseData.
 */
package com.selvarix.soyoungapp.net.comment;

import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 点赞评论
 *
 */
public class AddPostFavoritesReplyRequest extends HttpJsonRequest<CallBackModel> {
    private String postId;
    private String replyId;
    private String type;

    public AddPostFavoritesReplyRequest(String postId, String replyId, String type, HttpResponse.Listener<CallBackModel> listener) {
        super(listener);
        this.postId = postId;
        this.replyId = replyId;
        this.type = type;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("post_id", postId);
        parameter.put("reply_id", replyId);
        parameter.put("type", type);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/AddPostFavoritesReply";
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception {
        // The outer errorCode is not read. getJSONObject throws when responseData is absent, so a
        // success result is built only for replies that carry it.
        JSONObject responseData = json.getJSONObject("responseData");
        String code = responseData.optString("error");
        String msg = responseData.optString("error_msg");
        // optInt gives 0 when total is missing or not numeric, so a count of 0 may also mean the
        // field was absent.
        int count = responseData.optInt("total");
        CallBackModel model = new CallBackModel();
        model.errorCode = code;
        model.errorMsg = msg;
        model.count = count;

        return HttpResponse.success(this, model);

    }
}
