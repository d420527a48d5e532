/*
 * Publishes a post to the v4 addthreadnew path, or an answer when a question id is set. It sends
 * the title, encoded content, tags, location, media and flags. Two constructors fill the fields,
 * and only the longer one sets images and mode. setQuestionId must run before parameters are built
 * for the answer form to be sent. The reply is parsed into a PublishDiaryResultModel that always
 * carries the reply's error code and message.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class AddthreadnewRequest extends HttpJsonRequest<PublishDiaryResultModel> {

    String title;

    String content;

    String anonymous;

    String isPrivate;

    String tagIds;

    String eventId;
    /**
     * Empty by default, so the request goes out as type 2 unless setQuestionId supplies an id.
     */
    String questionId = "";

    boolean isReposted;

    String imageUrl;

    String images;

    String imageDescribe;

    String videoUrl;

    String videoImage;

    String videoDuration;
    /**
     * Default true, but both constructors overwrite it with their argument.
     */
    boolean rewardYn = true;
    String mode;

    public AddthreadnewRequest(String title, String tagIds, String eventId, String content, String anonymous,
                               String isPrivate, boolean isReposted, String imageUrl, String images, String imageDescribe, String videoUrl,
                               String videoImage, String videoDuration, boolean rewardYn, String mode,
                               HttpResponse.Listener<PublishDiaryResultModel> listener) {
        super(listener);

        this.title = title;
        this.content = content;
        this.anonymous = anonymous;
        this.isPrivate = isPrivate;
        this.tagIds = tagIds;
        this.eventId = eventId;
        this.isReposted = isReposted;
        this.imageUrl = imageUrl;
        this.imageDescribe = imageDescribe;
        this.videoUrl = videoUrl;
        this.videoImage = videoImage;
        this.videoDuration = videoDuration;
        this.rewardYn = rewardYn;
        this.mode = mode;
        this.images = images;
    }

    /**
     * Shorter form: images and mode stay null, so onSetParameter omits both keys because
     * TextUtils.isEmpty treats null as empty.
     */
    public AddthreadnewRequest(String title, String tagIds, String eventId, String content, String anonymous,
                               String isPrivate, boolean isReposted, String imageUrl, String imageDescribe, String videoUrl,
                               String videoImage, String videoDuration, boolean rewardYn,
                               HttpResponse.Listener<PublishDiaryResultModel> listener) {
        super(listener);

        this.title = title;
        this.content = content;
        this.anonymous = anonymous;
        this.isPrivate = isPrivate;
        this.tagIds = tagIds;
        this.eventId = eventId;
        this.isReposted = isReposted;
        this.imageUrl = imageUrl;
        this.imageDescribe = imageDescribe;
        this.videoUrl = videoUrl;
        this.videoImage = videoImage;
        this.videoDuration = videoDuration;
        this.rewardYn = rewardYn;
    }

    /**
     * Takes effect only if called before onSetParameter runs; a null or empty id leaves the plain
     * post type.
     */
    public void setQuestionId(String id) {
        this.questionId = id;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/addthreadnew");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("title", title);
        try {
            // Content is URL-encoded as UTF-8, so a space becomes a plus sign; a null content
            // throws, and the catch then sends an empty string.
            params.put("content", URLEncoder.encode(content,"UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            params.put("content","");
        }
        // Tag and event ids are sent only when non-empty, whereas anonymous and private below are
        // always put, even when null.
        if (!TextUtils.isEmpty(this.tagIds)) {
            params.put("tag_ids", this.tagIds);
        }
        if (!TextUtils.isEmpty(this.eventId)) {
            params.put("event_id", this.eventId);
        }
        params.put("anonymous", this.anonymous);
        params.put("private", this.isPrivate);
        // Coordinates are read from the shared location helper at the moment parameters are built.
        params.put("lat", LocationHelper.getInstance().latitude);
        params.put("lng", LocationHelper.getInstance().longitude);
        params.put("image_describe", this.imageDescribe);
        params.put("video_url", this.videoUrl);
        params.put("video_image", this.videoImage);
        params.put("videoDuration", this.videoDuration);
        // shuiyin is always sent as 0.
        params.put("shuiyin", "0");
        // The boolean becomes a digit; for example, true gives reward_yn=1.
        params.put("reward_yn", this.rewardYn ? "1" : "0");
        if (!TextUtils.isEmpty(this.mode)) {
            params.put("mode", this.mode);
        }

        // Image URL and images are optional and are left out when null or empty.
        if(!TextUtils.isEmpty(imageUrl)) {
            params.put("image_url", this.imageUrl);
        }

        if(!TextUtils.isEmpty(images)) {
            params.put("images", images);
        }

        // a question id marks the post as an answer (type 10)
        if (!TextUtils.isEmpty(this.questionId)) {
            params.put("question_id", this.questionId);
            params.put("type", "10");
        } else {
            params.put("type", "2");
        }
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // optString gives an empty string for a missing key, while getString on responseData
        // throws if that key is absent.
        String errorCode = jsonObject.optString("errorCode");
        String errorMsg = jsonObject.optString("errorMsg");
        String responseData = jsonObject.getString("responseData");
        PublishDiaryResultModel model = null;
        // A parse failure is reported to the crash reporter and swallowed, leaving model null for
        // the fallback below.
        try {
            model = JSON.parseObject(responseData, PublishDiaryResultModel.class);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }

        // Fallback so the listener always gets a model carrying the error code and message.
        if(model==null) {
            model = new PublishDiaryResultModel();
        }

        model.setErrorMsg(errorMsg);
        model.setErrorCode(errorCode);

        return HttpResponse.success(this, model);
    }

}
