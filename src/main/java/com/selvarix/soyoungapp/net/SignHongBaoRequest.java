/*
 * Sends a sign-in red-packet request that has no parameters and maps the reply's responseData onto
 * SignHongbaoModel. url() gives the v8 activity path, onSetParameter adds nothing, and
 * onResponseSuccess logs the whole reply before parsing it.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.model.SignHongbaoModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

//签到
public class SignHongBaoRequest extends HttpJsonRequest<SignHongbaoModel> {


	public SignHongBaoRequest( HttpResponse.Listener<SignHongbaoModel> listener) {
		super(listener);

	}

	@Override
	protected String url() {
		return AppBaseUrlConfig.getInstance().getV8ServerUrl("/activity/sign_in_cash_red_packet");
	}


	@Override
	protected int method() {
		return 1;
	}

	@Override
	public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
		// The full reply, not just responseData, is logged at error level under a fixed tag on
		// every successful response.
		LogUtils.e("========SignHongBaoRequest", response.toString());
		SignHongbaoModel model = JSON.parseObject(response.getString("responseData"), SignHongbaoModel.class);

		return HttpResponse.success(this, model);
	}

	/**
	 * Left empty: this request adds no form fields of its own.
	 */
	@Override
	protected void onSetParameter(HashMap<String, String> params) {
	}
}
