/*
 * Sends a sign-in action with no parameters and maps the reply's responseData onto SignInModel.
 * url() gives the v8 activity path, onSetParameter adds nothing, and onResponseSuccess logs the
 * whole reply before parsing it.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.model.SignInModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

//签到
public class SignInRequest extends HttpJsonRequest<SignInModel> {

	public SignInRequest( HttpResponse.Listener<SignInModel> listener) {
		super(listener);
	}

	@Override
	protected String url() {
		return AppBaseUrlConfig.getInstance().getV8ServerUrl("/activity/sign_in");
	}

	@Override
	protected int method() {
		return 1;
	}

	@Override
	public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
		// The full reply, not just responseData, is logged at error level under a fixed tag on
		// every successful response.
		LogUtils.e("========SignInRequest", response.toString());
		SignInModel model = JSON.parseObject(response.getString("responseData"), SignInModel.class);

		return HttpResponse.success(this, model);
	}

	/**
	 * Left empty: this request adds no form fields of its own.
	 */
	@Override
	protected void onSetParameter(HashMap<String, String> params) {
	}
}
