/*
 * Sends a notice id, and optionally a down_notice value, to the message updatenotice endpoint. It
 * wraps the reply's top-level errorCode and errorMsg in an UpdateNoticeModel and reads nothing
 * from responseData.
 */
package com.selvarix.soyoungapp.net.chat;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.net.msg.UpdateNoticeModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class UpdateNoticeRequest extends HttpJsonRequest<UpdateNoticeModel> {

    String noticeId;

    /**
     * The two-argument constructor leaves this null, and onSetParameter still puts down_notice
     * into the map with that null value.
     */
    String downNotice;

    public UpdateNoticeRequest(String noticeId, HttpResponse.Listener<UpdateNoticeModel> listener) {
        super(listener);
        this.noticeId = noticeId;
    }

    public UpdateNoticeRequest(String noticeId, String downNotice, HttpResponse.Listener<UpdateNoticeModel> listener) {
        super(listener);
        this.noticeId = noticeId;
        this.downNotice = downNotice;
    }

    @Override
    protected int method() {
        return 1;
    }



    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception {
        // optString gives an empty string rather than null when a key is absent, so the model
        // receives "" for a missing code or message.
        String errorCode = json.optString("errorCode");
        String errorMsg = json.optString("errorMsg");
        UpdateNoticeModel model = new UpdateNoticeModel();
        model.setErrorCode(errorCode);
        model.setErrorMsg(errorMsg);
        return HttpResponse.success(this, model);
    }

    @Override
    protected void onSetParameter(HashMap parameter) {
        parameter.put("notice_id", noticeId);
        parameter.put("down_notice", downNotice);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/message/updatenotice");
    }
}
