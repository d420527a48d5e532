/*
 * Asks the v4 cardinfo endpoint about other_uid on behalf of uid, with an optional type. The raw
 * "responseData" text goes to the listener without further parsing.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class CardinfoRequest extends HttpJsonRequest<String> {

	private  String uid;
	private  String other_uid;
	private  String type;


	/**
	 * Argument order differs from the other constructor: other_uid comes second here and third
	 * there. type defaults to "".
	 */
	public CardinfoRequest(String uid, String other_uid, HttpResponse.Listener<String> listener) {
		this(uid,"",other_uid,listener);
	}
	public CardinfoRequest(String uid,String type,String other_uid, HttpResponse.Listener<String> listener) {
		super(listener);
		this.uid = uid;
		this.type = type;
		this.other_uid = other_uid;
	}

	@Override
	protected int method() {
		return 1;
	}


	@Override
	public HttpResponse onResponseSuccess(JSONObject root) throws Exception {
		String app = root.getString("responseData");
		return HttpResponse.success(this,app);
	}

	@Override
	protected void onSetParameter(HashMap<String, String> params) {
		params.put("uid", uid);
		// type is sent only when non-empty, so the two-id constructor never sends it.
		if(!TextUtils.isEmpty(type)){
			params.put("type", type);
		}
		params.put("other_uid", other_uid);
	}

	@Override
	protected String url() {
		return AppBaseUrlConfig.getInstance().getV4ServerUrl("/cardinfo");
	}
}
