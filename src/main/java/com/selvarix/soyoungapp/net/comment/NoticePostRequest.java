/*
 * Sends post_id and reply_id to the noticepost endpoint. Unlike the JSONObject-based requests
 * here, it receives the raw response string, parses it with fastjson and maps its responseData
 * member onto a ReplyContentModel.
 */
package com.selvarix.soyoungapp.net.comment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.ReplyContentModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;

import java.util.HashMap;

public class NoticePostRequest extends HttpStringRequest<ReplyContentModel> {

    private String postId;
    private String replyId;

    public NoticePostRequest(String postId, String replyId, HttpResponse.Listener<ReplyContentModel> listener) {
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
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/noticepost";
    }

    @Override
    public HttpResponse parseResponse(String json) throws Exception {
        JSONObject jsonObject = JSON.parseObject(json);
        // getString yields responseData as JSON text, which is parsed a second time into the
        // model. No errorCode is checked, so whatever parses is returned as a success.
        ReplyContentModel replyContentModel = JSON.parseObject(jsonObject.getString("responseData"), ReplyContentModel.class);
        return HttpResponse.success(this, replyContentModel);
    }
}
