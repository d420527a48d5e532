/*
 * Posts a new product comment to the v8 "/Product/AddComment" path: its text, satisfaction values,
 * tags, images and an optional video. The outcome comes back as a DiaryCommSuccessData.
 * onSetParameter turns the constructor's values into form parameters. onResponseSuccess copies
 * errorCode and errorMsg and, only for code "0", decodes responseData into
 * DiaryCommSuccessSonData.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.DiaryCommSuccessData;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class DiaryCommonRequest extends HttpJsonRequest<DiaryCommSuccessData> {
    private String activityId;
    private String uid;
    private String pid;
    private String orderId;
    private String commentInfo;
    private String tagIds;
    private String tagNames;
    private String manYiDu;
    private String manYiDuAverage;
    private String imgs;
    private String videoUrl;
    private String videoDuration;
    private String videoCover;
    private String content;


    /**
     * Callers must pass values in this exact order, which differs from the field order: tags come
     * before satisfaction values, and video cover and duration precede videoUrl.
     */
    public DiaryCommonRequest(String activityId, String uid, String pid, String orderId, String commentInfo, String tagIds, String tagNames,
                              String manYiDu, String manYiDuAverage, String imgs, String videoCover, String videoDuration,
                              String videoUrl, String content,
                              HttpResponse.Listener<DiaryCommSuccessData> listener) {
        super(listener);
        this.activityId = activityId;
        this.uid = uid;
        this.pid = pid;
        this.orderId = orderId;
        this.commentInfo = commentInfo;
        this.tagIds = tagIds;
        this.tagNames = tagNames;
        this.manYiDu = manYiDu;
        this.manYiDuAverage = manYiDuAverage;
        this.imgs = imgs;
        this.videoCover = videoCover;
        this.videoDuration = videoDuration;
        this.videoUrl = videoUrl;
        this.content = content;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/Product/AddComment");
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        DiaryCommSuccessData DiaryCommSuccessData = new DiaryCommSuccessData();
        if (response != null) {
            DiaryCommSuccessData.errorCode = response.getString("errorCode");
            DiaryCommSuccessData.errorMsg = response.getString("errorMsg");
            // The comparison is on the string, so a code of "0" decodes responseData and a code
            // such as "00" or "1" does not.
            if ("0".equals(DiaryCommSuccessData.errorCode)) {
                try {
                    DiaryCommSuccessData.responseData = JSON.parseObject(response.getString("responseData"),
                            DiaryCommSuccessData.DiaryCommSuccessSonData.class);
                } catch (Exception e) {
                    DiaryCommSuccessData.responseData = null;
                }
            }
        }
        return HttpResponse.success(this,DiaryCommSuccessData);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        try {
            // activity_id is omitted when null or empty. uid, pid, order_id, comment_info and both
            // satisfaction values are always put, possibly as null.
            if (!TextUtils.isEmpty(activityId)) {
                params.put("activity_id", activityId);
            }
            params.put("uid", uid);
            params.put("pid", pid);
            params.put("order_id", orderId);
            params.put("comment_info",commentInfo);
            params.put("order_id", orderId);
            params.put("man_yi_du", manYiDu);
            params.put("man_yi_du_average", manYiDuAverage);
            try {
                // The comment text is UTF-8 URL-encoded. On any exception, including a null
                // content, an empty string is sent in its place.
                params.put("content", URLEncoder.encode(content, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
                params.put("content", "");
            }
            if (!TextUtils.isEmpty(tagIds)) {
                params.put("tag_ids",tagIds);
            }
            // Empty tag names are skipped entirely, while non-empty ones are encoded like content
            // and fall back to "" if encoding throws.
            if (!TextUtils.isEmpty(tagNames)) {
                try {
                    params.put("tag_names",URLEncoder.encode(tagNames, "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                    params.put("tag_names", "");
                }
            }
            if (!TextUtils.isEmpty(imgs)) {
                params.put("imgs", imgs);
            }
            // A non-empty videoUrl pulls in video_duration and video_cover as well, whatever their
            // values. Without a videoUrl none of the three is sent.
            if (!TextUtils.isEmpty(videoUrl)) {
                params.put("video_url",videoUrl);
                params.put("video_duration",videoDuration);
                params.put("video_cover",videoCover);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
