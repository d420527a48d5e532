/*
 * Posts a favorite action for one post to CommonNetWorkUrl.favoritesUrl with post_id, ftype and
 * optionally d, then turns the JSON reply into a ResponseDataModel holding the top-level
 * errorCode, responseData's error_msg and, when present, a parsed mission_status.
 */
package com.fenberex.component_data.common_api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.entity.ResponseDataModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 收藏的Request
 */
public class PostsFavoritesRequest extends HttpJsonRequest<ResponseDataModel> {

    /** 收藏的动态的id */
    private String postId;
    private String feedType;
    private String extra = "";

    public PostsFavoritesRequest(String postId, String feedType, HttpResponse.Listener<ResponseDataModel> callback) {
        super(callback);
        this.postId = postId;
        this.feedType = feedType;
        // The three-argument form leaves extra empty, so no d parameter is sent.
        extra = "";
    }

    public PostsFavoritesRequest(String postId, String feedType, String extra, HttpResponse.Listener<ResponseDataModel> callback) {
        super(callback);
        this.postId = postId;
        this.feedType = feedType;
        this.extra = extra;
    }

    @Override
    protected String url() {
        return CommonNetWorkUrl.favoritesUrl;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put("post_id", postId);
        map.put("ftype", feedType);
        // A null or empty extra leaves d out of the request.
        if (!TextUtils.isEmpty(extra)) {
            map.put("d", extra);
        }
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        LogUtils.e("====点赞", jsonObject.toString());
        ResponseDataModel object = new ResponseDataModel();
        // responseData must be present; org.json's getJSONObject throws when it is missing, and
        // the exception leaves this method.
        JSONObject responseData = jsonObject.getJSONObject("responseData");
        // optString gives "" when errorCode is absent.
        String code = jsonObject.optString("errorCode");
        String msg = responseData.optString("error_msg");
        object.setErrorCode(code);
        object.setErrorMsg(msg);
        if (responseData.has("mission_status")) {
            try {
                // A mission_status that fastjson cannot bind is set to null, so the reply still
                // succeeds.
                object.mission_status = JSON.parseObject(responseData.getString("mission_status"), TaskToastMode.class);
            } catch (Exception e) {
                object.mission_status = null;
            }
        }
        return HttpResponse.success(this, object);
    }
}
