/*
 * Builds the form for publishing a post to the v4 /addthreadnew endpoint and turns the reply into
 * a PublishDiaryResultModel. The constructor only stores its arguments. onSetParameter reads them
 * later together with the current location. onResponseSuccess parses responseData and copies the
 * root errorCode and errorMsg onto the model, so the listener sees the server's error fields even
 * though the reply is wrapped as a success.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class DoctorSpeakPublishRequest extends HttpJsonRequest<PublishDiaryResultModel> {
    String title;
    String content;
    String tagIds;
    String type;
    String topicId;
    String groupId;
    String videoUrl;
    String videoImage;
    String videoDuration;
    boolean rewardYn = true;

    public DoctorSpeakPublishRequest(String title, String tagIds, String type, String content, String topicId, String groupId, String videoUrl, String videoImage, String videoDuration, boolean rewardYn, HttpResponse.Listener<PublishDiaryResultModel> listener) {
        super(listener);
        this.title=title;
        this.content=content;
        this.tagIds=tagIds;
        this.type=type;
        this.topicId=topicId;
        this.groupId=groupId;
        this.videoUrl=videoUrl;
        this.videoImage=videoImage;
        this.videoDuration=videoDuration;
        this.rewardYn=rewardYn;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject result) throws Exception {
        String errorCode = result.optString("errorCode");
        String errorMsg = result.optString("errorMsg");
        // getString throws JSONException when responseData is absent, and that exception leaves
        // this method through its throws clause.
        PublishDiaryResultModel flowInfoModel = JSON.parseObject(result.getString("responseData"), PublishDiaryResultModel.class);
        flowInfoModel.setErrorMsg(errorMsg);
        flowInfoModel.setErrorCode(errorCode);
        return HttpResponse.success(this, flowInfoModel);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/addthreadnew");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put("title", title);
        try {
            // Only content is percent-encoded before it goes into the map, so "a b" is stored as
            // "a+b". A null content makes encode throw NullPointerException, which the catch turns
            // into an empty content value.
            map.put("content", URLEncoder.encode(content, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            map.put("content", "");
        }
        // TextUtils.isEmpty is true for both null and "", so tag_ids is left out in either case.
        if (!TextUtils.isEmpty(tagIds)) {
            map.put("tag_ids", tagIds);
        }
        map.put("type", type);
        map.put("group_id", groupId);
        // Latitude and longitude come from the LocationHelper singleton when parameters are built,
        // not when the request is constructed.
        map.put("lat", LocationHelper.getInstance().latitude);
        map.put("lng", LocationHelper.getInstance().longitude);
        map.put("video_url", videoUrl);
        map.put("video_image", videoImage);
        map.put("videoDuration",videoDuration);
        map.put("shuiyin", ("0"));
        // rewardYn true is sent as "1" and false as "0".
        map.put("reward_yn", (rewardYn?"1":"0"));
    }

}
