/*
 * Calls the same MyNotice endpoint with the same parameters as the notice list request, but maps
 * responseData wholesale onto MessageUserList with fastjson. It then copies the envelope's
 * errorCode and errorMsg onto that model as strings. Parsing failures are caught and printed, and
 * the handler then returns null instead of a response.
 */
package com.selvarix.soyoungapp.net.msg;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.msg.MessageUserList;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class ListNoticeUserRequest extends HttpJsonRequest<MessageUserList> {

	private int index;
	private int range;
	private String flag;

	public ListNoticeUserRequest(int index,String flag,  HttpResponse.Listener<MessageUserList> listener) {
		super(listener);
		this.index = index;
		// The range is fixed at 20 per page; only index and flag come from the caller.
		this.range = 20;
		this.flag = flag;
	}

	@Override
	protected int method() {
		return 1;
	}

	@Override
	protected String url() {
		return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/message/MyNotice";
	}

	@Override
	protected void onSetParameter(HashMap<String, String> param) {
		param.put("index", String.valueOf(index));
		param.put("range", String.valueOf(range));
		if(!TextUtils.isEmpty(flag)) {
			param.put("flag", flag);
		}
	}

	@Override
	public HttpResponse onResponseSuccess(JSONObject obj) {
		// getString throws if any of the three keys is missing, and control then passes to the
		// catch below.
		try {
			String errorCode = obj.getString("errorCode");
			String errorMsg = obj.getString("errorMsg");
			String dataJson = obj.getString("responseData");
			MessageUserList messageUserList = JSON.parseObject(dataJson,MessageUserList.class);
			messageUserList.errorCode = errorCode;
			messageUserList.errorMsg = errorMsg;
			return HttpResponse.success(this, messageUserList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, so in that case the caller gets null instead of a
		// thrown exception.
		return null;
	}
}
