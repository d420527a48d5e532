/*
 * Submits an edited product comment to the v8 short-comment edit endpoint: its text, satisfaction
 * values, tags, images and an optional video, along with the id of the comment being edited.
 * onSetParameter fills the form map from the values the constructor stored and URL-encodes the
 * free text. onResponseSuccess maps the reply to a DiaryCommSuccessData and decodes responseData
 * only when errorCode is "0". Apart from the endpoint and the extra product_comment_id parameter,
 * the parameters and reply handling match DiaryCommonRequest.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.DiaryCommSuccessData;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.MyURL;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class DiaryCommonEditRequest extends HttpJsonRequest<DiaryCommSuccessData> {
    private String activityId;
    private String uid;
    private String pid;
    private String orderId;
    private String commentInfo;
    private String manYiDu;
    private String manYiDuAverage;
    private String productCommentId;
    private String content;
    private String tagIds;
    private String tagNames;
    private String imgs;
    private String videoUrl;
    private String videoDuration;
    private String videoCover;

    /**
     * Arguments are positional and do not follow field order. tagIds and tagNames come before
     * manYiDu, and the video values arrive as cover, duration, url. A swapped pair would be sent
     * under the wrong keys without any error.
     */
    public DiaryCommonEditRequest(String activityId, String uid, String pid, String orderId, String commentInfo,
                                  String tagIds, String tagNames, String manYiDu, String manYiDuAverage, String imgs, String videoCover,
                                  String videoDuration, String videoUrl, String productCommentId, String content, HttpResponse.Listener<DiaryCommSuccessData> listener) {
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
        this.productCommentId = productCommentId;
        this.content = content;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.PRODUCT_EDIT_SHORT_COMMENT);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        DiaryCommSuccessData DiaryCommSuccessData = new DiaryCommSuccessData();
        if (response != null) {
            DiaryCommSuccessData.errorCode = response.getString("errorCode");
            DiaryCommSuccessData.errorMsg = response.getString("errorMsg");
            // Any code other than "0" leaves responseData null, and the caller gets only errorCode
            // and errorMsg to act on.
            if ("0".equals(DiaryCommSuccessData.errorCode)) {
                try {
                    DiaryCommSuccessData.responseData = JSON.parseObject(response.getString("responseData"),
                            DiaryCommSuccessData.DiaryCommSuccessSonData.class);
                } catch (Exception e) {
                    DiaryCommSuccessData.responseData = null;
                }
            }
        }
        return HttpResponse.success(this, DiaryCommSuccessData);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        try {
            // Only activity_id is conditional. The identifiers and satisfaction values below go
            // into the map even when null.
            if (!TextUtils.isEmpty(activityId)) {
                params.put("activity_id", activityId);
            }
            params.put("uid", uid);
            params.put("pid", pid);
            params.put("order_id", orderId);
            params.put("comment_info", commentInfo);
            params.put("order_id", orderId);
            params.put("man_yi_du", manYiDu);
            params.put("man_yi_du_average", manYiDuAverage);
            params.put("product_comment_id", productCommentId);
            try {
                // Content is URL-encoded as UTF-8 before it enters the map, so "a b" becomes
                // "a+b". If encoding throws, for instance on null content, the parameter is sent
                // as an empty string and the request still goes out.
                params.put("content", URLEncoder.encode(content, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
                params.put("content", "");
            }

            if (!TextUtils.isEmpty(tagIds)) {
                params.put("tag_ids", tagIds);
            }
            if (!TextUtils.isEmpty(tagNames)) {
                try {
                    // tag_names is encoded with the same empty-string fallback, while tag_ids and
                    // imgs pass through as given.
                    params.put("tag_names", URLEncoder.encode(tagNames, "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                    params.put("tag_names", "");
                }
            }
            if (!TextUtils.isEmpty(imgs)) {
                params.put("imgs", imgs);
            }
            // The three video parameters are sent together and only when videoUrl is non-empty.
            // Duration and cover are not checked on their own.
            if (!TextUtils.isEmpty(videoUrl)) {
                params.put("video_url", videoUrl);
                params.put("video_duration", videoDuration);
                params.put("video_cover", videoCover);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
