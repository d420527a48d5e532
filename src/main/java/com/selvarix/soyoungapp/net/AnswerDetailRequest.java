/*
 * Loads one answer post, with its author and question, from the v8 GetAnswerInfo path using a post
 * id, index and range. On error code 0 it parses the child object into a BeautyContentModel. It
 * then fills user, question, paging, report, complaint, title, privacy and ad fields from the
 * sibling objects. Any other code yields an empty model, and both paths finish by setting the
 * reply's error code and message.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.AdvertisementBean;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.model.PostUser;
import com.selvarix.soyoungapp.model.Question_Info;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class AnswerDetailRequest extends HttpJsonRequest<BeautyContentModel> {

	private String postId;
	/**
	 * Public and mutable; onSetParameter reads it when parameters are built, so changing it before
	 * then alters the request.
	 */
	public int index;
	private int range;

	public AnswerDetailRequest(String postId, int index, int range, HttpResponse.Listener<BeautyContentModel> listener) {
		super(listener);
		this.postId = postId;
		this.index = index;
		this.range = range;
	}

	@Override
	protected int method() {
		return 1;
	}

	@Override
	protected String url() {
		return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/posts/GetAnswerInfo";
	}

	@Override
	protected void onSetParameter(HashMap<String, String> params) {
		params.put("post_id", postId);
		params.put("index", String.valueOf(index));
		params.put("range", String.valueOf(range));
	}

	@Override
	public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
			BeautyContentModel beautyContentModel;
		String errorCode = jsonObject.optString("errorCode");
		String errorMsg = jsonObject.optString("errorMsg");
		// parseInt throws NumberFormatException when errorCode is missing, because optString then
		// returns an empty string.
		if(Integer.parseInt(errorCode) == 0) {
			// Each getJSONObject throws if its key is absent, so child, user and question_info
			// must all be present on success.
			JSONObject data = jsonObject.getJSONObject("responseData");
			JSONObject child = data.getJSONObject("child");
			JSONObject user = data.getJSONObject("user");

			JSONObject questionInfo = data.getJSONObject("question_info");

			beautyContentModel = JSON.parseObject(child.toString(), BeautyContentModel.class);
            beautyContentModel.user = JSON.parseObject(user.toString(), PostUser.class);
			beautyContentModel.question_info = JSON.parseObject(questionInfo.toString(), Question_Info.class);
			// optInt yields 0 for a missing key, so an absent has_more reads as 0.
			beautyContentModel.setHas_more(data.optInt("has_more"));
			beautyContentModel.setDisplay_report(data.optInt("display_report"));
			beautyContentModel.can_complain = data.optString("can_complain");
			beautyContentModel.title = data.optString("title");
			// The private flag lives inside child.post and is copied onto the model's post;
			// getJSONObject throws if child has no post.
			String privat = child.getJSONObject("post").optString("private");
			beautyContentModel.getPost().setIsPrivate(privat);
			beautyContentModel.yunying_adpic = JSON.parseObject(data.optString("yunying_adpic"), AdvertisementBean.class);
		}
        else {
			// Non-zero codes skip parsing, so the listener gets an empty model with only the error
			// fields set.
			beautyContentModel= new BeautyContentModel();
		}
		beautyContentModel.setErrorCode(errorCode);
		beautyContentModel.setErrorMsg(errorMsg);
		return HttpResponse.success(this, beautyContentModel);
	}

}
