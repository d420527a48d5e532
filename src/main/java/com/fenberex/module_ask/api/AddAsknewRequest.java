/*
 * Sends one new question to the publish endpoint: the constructor stores the form values,
 * onSetParameter turns them into request parameters, url() takes the address from the
 * AskNetWorkHelper singleton, and onResponseSuccess builds a PublishDiaryResultModel for the
 * listener.
 */
package com.fenberex.module_ask.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class AddAsknewRequest extends HttpJsonRequest<PublishDiaryResultModel> {
    String content;
    String indicationsId;
    String menu1Id;
    String stageId;
    String anonymous;
    String video;
    String videoCover;
    String extra;
    String images;
    boolean rewardYn = true;

    public AddAsknewRequest(String indicationsId, String stageId, String menu1Id, String content, String anonymous, String images, String video, String videoCover, String extra, boolean rewardYn, HttpResponse.Listener<PublishDiaryResultModel> listener) {
        super(listener);
        this.content = content;
        this.anonymous = anonymous;
        this.indicationsId = indicationsId;
        this.stageId = stageId;
        this.menu1Id = menu1Id;
        this.video = video;
        this.videoCover = videoCover;
        this.extra = extra;
        this.rewardYn = rewardYn;
        this.images = images;
    }

    @Override
    protected int method() {
        // The parent request class decides what this code means for sending.
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // optString gives an empty string for a missing key, so a reply without errorCode or
        // errorMsg still produces a model.
        String error_code = jsonObject.optString("errorCode");
        String error_msg = jsonObject.optString("errorMsg");
        // getString throws if responseData is missing, unlike the optString reads above, so such a
        // reply fails instead of yielding a model.
        PublishDiaryResultModel mPublishDiaryResultModel = JSON.parseObject(jsonObject.getString("responseData"), PublishDiaryResultModel.class);
        mPublishDiaryResultModel.setErrorMsg(error_msg);
        mPublishDiaryResultModel.setErrorCode(error_code);
        return HttpResponse.success(this, mPublishDiaryResultModel);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> hashMap) {
        try {
            // A null content makes encode throw, so the catch below sends an empty content
            // instead.
            hashMap.put("content", URLEncoder.encode(content, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            hashMap.put("content", "");
        }
        // Null or empty ids are left out rather than sent blank.
        if (!TextUtils.isEmpty(indicationsId)) {
            hashMap.put("indications_id", indicationsId);
        }
        if (!TextUtils.isEmpty(stageId)) {
            hashMap.put("stage_id", stageId);
        }
        if (!TextUtils.isEmpty(menu1Id)) {
            hashMap.put("menu1_id", menu1Id);
        }
        // Put unconditionally, so a null argument is stored as a null value.
        hashMap.put("anonymous", anonymous);
        hashMap.put("video", video);
        hashMap.put("video_cover", videoCover);
        // For example rewardYn true is sent as reward_yn=1.
        hashMap.put("reward_yn", rewardYn ? "1" : "0");
        if (!TextUtils.isEmpty(images)) {
            hashMap.put("images", images);
        }
    }

    @Override
    protected String url() {
        return AskNetWorkHelper.getInstance().publishUrl;
    }
}
