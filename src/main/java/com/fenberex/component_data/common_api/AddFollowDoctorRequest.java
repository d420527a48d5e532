/*
 * Request that sends a type and a doctor id, as the type and doctor_id parameters, to
 * addFollowDoctorUrl through the HttpJsonRequest base. It hands the listener the error string
 * found in the reply's responseData object.
 */
package com.fenberex.component_data.common_api;

import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class AddFollowDoctorRequest extends HttpJsonRequest<String> {

	private String doctorId;
	private String type;

	public AddFollowDoctorRequest(String type, String doctorId, HttpResponse.Listener<String> listener) {
		super(listener);
		this.type = type;
		this.doctorId = doctorId;
	}

	@Override
	protected int method() {
		return 1;
	}

	@Override
	protected String url() {
		return CommonNetWorkUrl.addFollowDoctorUrl;

	}

	@Override
	public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
		// getJSONObject throws when responseData is absent, and the exception propagates out of
		// this method. A missing error field does not throw, because optString is used.
		JSONObject responseJson = jsonObject.getJSONObject("responseData");
		String error = responseJson.optString("error");
		return HttpResponse.success(this, error);
	}

	@Override
	protected void onSetParameter(HashMap<String, String> params) {
		params.put("doctor_id", doctorId);
		params.put("type", type);
	}
}
