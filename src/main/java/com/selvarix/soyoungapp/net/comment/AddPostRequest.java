/*
 * Adds a comment to a post. content is URL-encoded, the key comes from
 * FlagSpUtils.buildSnsKeyForUser for the post id, post_id and anonymous are always sent, and
 * event_id and shensu_yn are optional. The reply is parsed as in AddCommentRequest: a "0" outer
 * errorCode hands over to responseData's error, error_msg and optional mission_status, and any
 * other code is kept with its outer message.
 */
package com.selvarix.soyoungapp.net.comment;

import android.text.TextUtils;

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

public class AddPostRequest extends HttpJsonRequest<CallBackModel> {
    private String content;
    private String postId;
    private String anonymous;
    private String eventId;//项目活动id
    /**
     * Stored as given; only the exact value "1" is ever sent, as shensu_yn.
     */
    private String shensuYn;


    public AddPostRequest(String content, String postId,String anonymous, String eventId,String shensuYn, HttpResponse.Listener<CallBackModel> listener) {
        super(listener);
        this.content = content;
        this.postId = postId;
        this.anonymous=anonymous;
        this.eventId = eventId;
        this.shensuYn=shensuYn;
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
            parameter.put("key", FlagSpUtils.buildSnsKeyForUser(Global.getAppContext(), postId));
            parameter.put("post_id", postId);
            parameter.put("anonymous", anonymous);
            // event_id is sent only when non-empty, so passing null or "" leaves it out.
            if (!TextUtils.isEmpty(eventId)) {
                parameter.put("event_id", eventId);
            }
            // Any value other than exactly "1", including "0", null or "", leaves shensu_yn out.
            if (!TextUtils.isEmpty(shensuYn)&&"1".equals(shensuYn)) {
                parameter.put("shensu_yn", shensuYn);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/posts/AddPostComment";
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception {
        LogUtils.e("======", json.toString());
        CallBackModel model = new CallBackModel();
        String errorCode = json.optString("errorCode");
        String errorMsg = json.optString("errorMsg");
        // Example: outer "0" with responseData {"error":"0","error_msg":"ok"} gives code "0" and
        // message "ok". Outer "1" keeps the outer errorMsg and never reads responseData.
        if ("0".equals(errorCode)) {
            JSONObject responseData = json.getJSONObject("responseData");
             errorCode =  responseData.optString("error");
             errorMsg =  responseData.optString("error_msg");
            if (responseData.has("mission_status")){
                model.mission_status = JSON.parseObject(responseData.optString("mission_status"), TaskToastMode.class);
            }
        }
        model.errorCode = errorCode;
        model.errorMsg = errorMsg;
        return HttpResponse.success(this, model);
    }
}
