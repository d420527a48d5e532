/*
 * Marks an answer as adopted for a question by sending both ids to the v8 question Adopt path. The
 * reply body is not parsed; only errorCode and errorMsg are copied into a fresh ResponseDataModel,
 * so callers judge success from the code.
 */
package com.selvarix.soyoungapp.net;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.ResponseDataModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class AnswerAcceptRequest extends HttpJsonRequest<ResponseDataModel> {

    private String answerId;
    private String questionId;

    public AnswerAcceptRequest(String answerId, String questionId, HttpResponse.Listener<ResponseDataModel> listener) {
        super(listener);
        this.answerId = answerId;
        this.questionId = questionId;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/question/Adopt";
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("answer_id", answerId);
        params.put("question_id", questionId);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        ResponseDataModel responseDataModel = new ResponseDataModel();
        // optString yields an empty string for a missing key, so neither status nor msg is ever
        // null.
        String status = jsonObject.optString("errorCode");
        String msg = jsonObject.optString("errorMsg");
        responseDataModel.setErrorCode(status);
        responseDataModel.setErrorMsg(msg);
        return HttpResponse.success(this, responseDataModel);
    }

}
