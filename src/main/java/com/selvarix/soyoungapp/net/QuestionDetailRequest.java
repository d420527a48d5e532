/*
 * Fetches a page of one question's details and returns them as a QuestionDetailModel that also
 * carries the server's error code and message; paging uses the caller's index and range.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.QuestionDetailModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class QuestionDetailRequest extends HttpJsonRequest<QuestionDetailModel> {
	private String questionId;
	public int index;//表示当前数据的是从第几页加载的
	private int range;

	public QuestionDetailRequest(String questionId, int index, int range,
			HttpResponse.Listener<QuestionDetailModel> listener) {
		super(listener);
		this.questionId = questionId;
		this.index = index;
		this.range = range;
	}

	@Override
	protected String url() {
		// Appends the fixed "/v8/question/getQuestionInfo" path to the base URL rather than using
		// a versioned URL helper.
		return AppBaseUrlConfig.getInstance().getBaseUrl()+"/v8/question/getQuestionInfo";
	}

	@Override
	protected int method() {
		return 1;
	}

	@Override
	public HttpResponse onResponseSuccess(JSONObject response)
			throws Exception {

		String errorCode = response.optString("errorCode");
		String msg = response.optString("errorMsg");

		QuestionDetailModel questionDetailModel;
		// A non-zero errorCode yields an empty model instead of parsing responseData. errorCode
		// must be numeric text, because parseInt throws on anything else, including "", and the
		// parse then fails.
		if(Integer.parseInt(errorCode) != 0){
			questionDetailModel = new QuestionDetailModel();
		}else {
			questionDetailModel = JSON.parseObject(response.getJSONObject("responseData").toString(),QuestionDetailModel.class);
		}

		// Both branches get the code and message copied in, so listeners read success or failure
		// from the model rather than from the response wrapper.
		questionDetailModel.errorCode = errorCode;
		questionDetailModel.errorMsg = msg;

		return HttpResponse.success(this, questionDetailModel);
	}

	@Override
	protected void onSetParameter(HashMap<String, String> params) {
		params.put("question_id", questionId);
		params.put("index", String.valueOf(this.index));
		params.put("range", String.valueOf(this.range));
	}

}
