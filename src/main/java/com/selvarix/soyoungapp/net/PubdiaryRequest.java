/*
 * Publishes a diary entry. The constructor stores the post's text, media and flags. onSetParameter
 * turns them into request parameters together with a few fixed values and the device location.
 * onResponseSuccess wraps the server's reply and its error fields into a PublishDiaryResultModel.
 * The location is read when parameters are built, not when the request is created.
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

public class PubdiaryRequest extends HttpJsonRequest<PublishDiaryResultModel> {
	String title; //日记标题
	String content;//日记内容
	String tagIds;
	String anonymous;
	String privateFlag;
	String groupId;
	String day;
	String coverImg;
	String calendarId;
	String pid;
	String imageUrl;
	String imageDescribe;
	String videoUrl;
	String videoImage;
	String videoDuration;
    /**
     * Starts as true, but the constructor overwrites it with its argument on every construction.
     */
    boolean rewardYn = true;
	/**
	 * tagIds is sent only when non-empty; every other argument is put even when null.
	 */
	public PubdiaryRequest(String title,
						   String content,
						   String tagIds,
						   String anonymous,
						   String privateFlag,
						   String groupId,
						   String day,
						   String coverImg,
						   String calendarId,
						   String pid,
						   String imageUrl,
                           String imageDescribe,
                           String videoUrl,
						   String videoImage,
						   String videoDuration,
						   boolean rewardYn,
						   HttpResponse.Listener<PublishDiaryResultModel> listener) {
		super(listener);
		this.title = title;
		this.content = content;
		this.anonymous = anonymous;
		this.privateFlag = privateFlag;
		this.groupId = groupId;
		this.day = day;
		this.coverImg = coverImg;
		this.calendarId = calendarId;
		this.pid = pid;
		this.imageUrl = imageUrl;
		this.imageDescribe = imageDescribe;
		this.videoUrl = videoUrl;
		this.videoImage = videoImage;
		this.videoDuration = videoDuration;
		this.rewardYn = rewardYn;
		this.tagIds = tagIds;

	}

	@Override
	protected String url() {
		return AppBaseUrlConfig.getInstance().getV4ServerUrl("/pubdiary");
	}

	@Override
	protected int method() {
		return 1;
	}

	@Override
	protected void onSetParameter(HashMap<String, String> params) {
		params.put("title", title);
		// type and shuiyin are fixed at "5" and "0" for every diary post; callers cannot change
		// them.
		params.put("type", "5");
		try {
			// Content is URL-encoded as UTF-8 before it goes into the map. Any exception here,
			// such as one from a null content, logs the stack trace and sends an empty content
			// instead of aborting the request.
			params.put("content", URLEncoder.encode(content, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			params.put("content", "");
		}
		params.put("anonymous", anonymous);
		params.put("private", privateFlag);
		params.put("group_id", groupId);
		params.put("day", day);
		params.put("cover_img", coverImg);
		params.put("calendar_id", calendarId);
		params.put("pid", pid);
		// Coordinates come from the shared LocationHelper singleton at the moment parameters are
		// built.
		params.put("lat", LocationHelper.getInstance().latitude);
		params.put("lng", LocationHelper.getInstance().longitude);
        params.put("image_url", imageUrl);
        params.put("image_describe", imageDescribe);

		params.put("video_url", videoUrl);
		params.put("video_image", videoImage);
		params.put("videoDuration", videoDuration);
		params.put("shuiyin", "0");
		// The boolean flag is sent as "1" for true and "0" for false.
		params.put("reward_yn", rewardYn ? "1" : "0");
		if (!TextUtils.isEmpty(tagIds)){
			params.put("tag_ids", tagIds);
		}


	}

	@Override
	public HttpResponse onResponseSuccess(JSONObject response)
			throws Exception {
		// optString returns "" for missing keys, so errorCode and msg are never null here.
		String errorCode = response.optString("errorCode");
		String msg = response.optString("errorMsg");
		// A responseData that parses to null is replaced by an empty model so the error code and
		// message still reach the listener. The result is reported as success even when errorCode
		// is non-zero, leaving callers to check it.
		PublishDiaryResultModel publishDiaryResultModel = JSON.parseObject(response.getString("responseData"), PublishDiaryResultModel.class);
		if (publishDiaryResultModel == null) {
			publishDiaryResultModel = new PublishDiaryResultModel();
		}
		publishDiaryResultModel.setErrorMsg(msg);
		publishDiaryResultModel.setErrorCode(errorCode);
		return HttpResponse.success(this, publishDiaryResultModel);
	}

}
