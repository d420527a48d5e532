/*
 * Posts doctor_id and type to the follow-doctor endpoint. The success value is the "error" string
 * inside responseData, or "" when that key is absent.
 */
package com.selvarix.soyoungapp.net.focus;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class AddFollowDoctorRequest extends HttpJsonRequest<String> {
	
	private String type ;
	private String doctorId ;
	
	public AddFollowDoctorRequest(String type,String doctorId,HttpResponse.Listener<String> listener) {
		super(listener);
		this.doctorId = doctorId ;
		this.type = type ;
	}


	@Override
	public HttpResponse<String> onResponseSuccess(JSONObject jsonObject) throws Exception {
		// Throws out of this method when responseData is missing, so no success response is built.
		JSONObject responseData = jsonObject.getJSONObject("responseData");
		String data = responseData.optString("error");
		return HttpResponse.success(this,data);
	}

	@Override
	protected void onSetParameter(HashMap<String, String> parameter) {
		parameter.put("doctor_id", doctorId);
		// Both values are put as given, with no null or empty check.
		parameter.put("type", type);
	}

	@Override
	protected String url() {
		return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/addfollowdoctor";
	}

	@Override
	protected int method() {
		return 1;
	}

}
