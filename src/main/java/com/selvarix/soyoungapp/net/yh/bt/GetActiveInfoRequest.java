/*
 * Fetches activation info for a mobile number and returns it as a BTActiveModel. onSetParameter
 * sends the mobile plus a fixed return URL. onResponseSuccess builds the model from responseData
 * only when errorCode is 0 and businessCode is "0000"; otherwise it returns a model that carries
 * just the error details.
 */
package com.selvarix.soyoungapp.net.yh.bt;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.yh.BTActiveModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class GetActiveInfoRequest extends HttpJsonRequest<BTActiveModel> {
	private String mobile;

	public GetActiveInfoRequest(String mobile, HttpResponse.Listener<BTActiveModel> listener) {
		super(listener);
		this.mobile = mobile;
	}

	@Override
	protected String url() {
		return AppBaseUrlConfig.getInstance().getV8ServerUrl("/payment/getactiveinfo");
	}


	@Override
	protected void onSetParameter(HashMap<String, String> p) {
		p.put("mobile", mobile);
		p.put("return_url", "app.example://close?callback=24");
	}


	@Override
	protected int method() {
		return 1;
	}


	@Override
	public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
		BTActiveModel model = new BTActiveModel();
		int errorCode = jsonObject.optInt("errorCode");
		// Read before the branch but stored only on the nonzero errorCode path.
		String errorMsg = jsonObject.optString("errorMsg");

		if (errorCode == 0) {
			JSONObject rootobj = jsonObject.optJSONObject("responseData");
			String code = rootobj.optString("businessCode");

			// With errorCode 0 but any other businessCode, the blank model created above is
			// returned with neither errorCode nor errorMsg set on it.
			if ("0000".equals(code)) {
				// fastjson maps the whole responseData object, so the model's own fields decide
				// which keys are kept. errorCode is set afterwards because it sits outside
				// responseData.
				model = JSON.parseObject(rootobj.toString(), BTActiveModel.class);
				model.errorCode = errorCode;
			}
		} else {
			model.errorCode = errorCode;
			model.errorMsg = errorMsg;
		}

		return HttpResponse.success(this, model);
	}

}
