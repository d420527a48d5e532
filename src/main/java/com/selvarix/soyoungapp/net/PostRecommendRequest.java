/*
 * Fetches a page of posts recommended alongside a given post for a given uid, and parses them into
 * a BeautyContentRecommondPostModel. The reply's errorCode decides the path: 0 parses responseData
 * into the model, and any other code yields an empty model. Both paths carry the code and message
 * back to the listener.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.BeautyContentRecommondPostModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 晒单推荐
 */
public class PostRecommendRequest extends HttpJsonRequest<BeautyContentRecommondPostModel> {

    private String postId;
    public int index;
    private int range;
    private String uid = "";

    public PostRecommendRequest(String postId, String uid, int index, int range, HttpResponse.Listener<BeautyContentRecommondPostModel> listener) {
        super(listener);
        this.postId = postId;
        this.index = index;
        this.range = range;
        this.uid = uid;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception {
        BeautyContentRecommondPostModel beautyContentRecommondPostModel;
        String errorCode = json.optString("errorCode");
        String errorMsg = json.optString("errorMsg");
        // errorCode must be an integer string; a missing code gives "" from optString, and
        // parseInt then throws.
        int code = Integer.parseInt(errorCode);
        if (code == 0) {
            // On code 0, responseData must be an object, or getJSONObject throws.
            JSONObject responseData = json.getJSONObject("responseData");
            beautyContentRecommondPostModel = JSON.parseObject(responseData.toString(), BeautyContentRecommondPostModel.class);
        } else {
            beautyContentRecommondPostModel = new BeautyContentRecommondPostModel();
        }
        beautyContentRecommondPostModel.setErrorCode(errorCode);
        beautyContentRecommondPostModel.setErrorMsg(errorMsg);
        return HttpResponse.success(this, beautyContentRecommondPostModel);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        // index and range are sent as decimal strings; for example, index 2 and range 10 become
        // "2" and "10".
        map.put("post_id", postId);
        map.put("index", String.valueOf(index));
        map.put("range", String.valueOf(range));
        map.put("uid", uid);
    }


    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/posts/getRePost";
    }


}
