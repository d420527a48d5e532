/*
 * Sends a comment reply with URL-encoded content, the post, reply and comment ids, an anonymous
 * flag, and a key built by FlagSpUtils from the post and reply ids. The reply becomes a
 * CallBackModel. When the outer errorCode is "0", responseData's error and error_msg replace the
 * outer pair, and any mission_status is parsed into a TaskToastMode. Otherwise the outer code and
 * message are kept.
 */
package com.selvarix.soyoungapp.net.comment;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class AddCommentRequest extends HttpJsonRequest<CallBackModel> {
    private String content;
    private String postId;
    private String replyId;
    private String commentId;
    private String anonymous;

    public AddCommentRequest(String content, String postId, String replyId,String anonymous,String commentId, HttpResponse.Listener<CallBackModel> listener) {
        super(listener);
        this.content = content;
        this.postId = postId;
        this.replyId = replyId;
        this.anonymous=anonymous;
        this.commentId = commentId;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        try {
            // If encoding throws, the exception is printed and every later put, including key and
            // post_id, is skipped.
            parameter.put("content", URLEncoder.encode(content, "UTF-8"));
            parameter.put("key",  FlagSpUtils.buildSnsKey(Global.getAppContext(), postId,  replyId));
            parameter.put("post_id", postId);
            parameter.put("reply_id", replyId);
            parameter.put("anonymous", anonymous);
            parameter.put("comment_id", commentId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/posts/AddCommentReply";
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception {
        LogUtils.e("======", json.toString());
        CallBackModel model = new CallBackModel();
        String errorCode = json.optString("errorCode");
        String errorMsg = json.optString("errorMsg");
        // Example: {"errorCode":"0","responseData":{"error":"1","error_msg":"x"}} gives errorCode
        // "1" and errorMsg "x". An outer code such as "2" passes through with the outer errorMsg.
        // In the "0" case, getJSONObject throws if responseData is missing.
        if ("0".equals(errorCode)) {
            JSONObject responseData = json.getJSONObject("responseData");
             errorCode =  responseData.optString("error");
             errorMsg =  responseData.optString("error_msg");
            // mission_status is parsed from its string form with fastjson only when the key is
            // present; otherwise the model's field keeps its default.
            if (responseData.has("mission_status")){
                model.mission_status = JSON.parseObject(responseData.optString("mission_status"), TaskToastMode.class);
            }
        }
        model.errorCode = errorCode;
        model.errorMsg = errorMsg;
        return HttpResponse.success(this, model);
    }
}
