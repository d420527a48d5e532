/*
 * Loads one page of reward posts. Unlike the JSON requests, it overrides parseResponse to take the
 * raw response string and parses it itself with fastjson. It reads responseData.post_list for the
 * post list and the has_more flag.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.ListPostModel;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;

import java.util.HashMap;
import java.util.List;

/**
 * 悬赏贴请求
 */

public class RewardPostRequest extends HttpStringRequest<ListPostModel> {

	private int index;
	private int range;

	public RewardPostRequest(int index, HttpResponse.Listener<ListPostModel> listener) {
		super(listener);

		this.index = index;
		// Page size is fixed at 20; only the page index comes from the caller.
		this.range = 20;
	}

	@Override
	protected String url() {
		return AppBaseUrlConfig.getInstance().getV8ServerUrl("/Reward/getRewardPost");
	}

	@Override
	protected int method() {
		return 1;
	}

	@Override
	protected void onSetParameter(HashMap<String, String> params) {

		params.put("index", String.valueOf(this.index));
		params.put("range", String.valueOf(this.range));
	}

	@Override
	public HttpResponse parseResponse(String response) throws Exception {

		ListPostModel listPostInfo = new ListPostModel();
		JSONObject responseData = JSON.parseObject(response).getJSONObject("responseData");

		JSONObject postListObject = responseData.getJSONObject("post_list");
		// getIntValue gives 0 when has_more is absent.
		int has_more = postListObject.getIntValue("has_more");

		// The post list is set only when the list key is present; otherwise the model keeps
		// whatever post value it was constructed with.
		if (postListObject.getString("list") != null) {
			List<Post> postList = JSON.parseArray(postListObject.getString("list"), Post.class);
			listPostInfo.setPost(postList);
		}
		listPostInfo.setHas_more(has_more);

		return HttpResponse.success(this, listPostInfo);
	}

}
