/*
 * Requests video details from the V8 server at the path held in MyURL.VIDEO_GETVIDEO_INFO and
 * parses responseData into a VideoDetailBean. Parameters come solely from the caller's map.
 */
package com.selvarix.soyoungapp.net.projecttreasures;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.videodetail.model.VideoDetailBean;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

public class VideoDetailRequest extends HttpJsonRequest<VideoDetailBean> {

	private HashMap<String, String> params;

	public VideoDetailRequest(HashMap<String, String> params, HttpResponse.Listener<VideoDetailBean> listener) {
		super(listener);
		this.params = params;
	}

	@Override
	protected int method() {
		return 1;
	}

	@Override
	protected String url() {
		// The path constant lives in MyURL, so changing the endpoint means editing that constant
		// rather than this class.
		String url = AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.VIDEO_GETVIDEO_INFO);
		return url;
	}

	@Override
	public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {

		VideoDetailBean videoDetailBean = JSON.parseObject(jsonObject.getString("responseData"), VideoDetailBean.class);

		return HttpResponse.success(this, videoDetailBean);
	}

	@Override
	protected void onSetParameter(HashMap<String, String> parameters) {
		// putAll overwrites any existing key of the same name in parameters with the caller's
		// value.
		parameters.putAll(params);

	}

}
