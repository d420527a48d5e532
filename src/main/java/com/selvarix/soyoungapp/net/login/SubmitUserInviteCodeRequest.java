/*
 * Posts a single invite code, taken from the constructor, to the passport invite endpoint under
 * the key "invitecode". The top-level errorCode and errorMsg of the reply are wrapped in a
 * CallBackModel that is always returned as a success.
 */
package com.selvarix.soyoungapp.net.login;

import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class SubmitUserInviteCodeRequest extends HttpJsonRequest<CallBackModel> {
    public static String cachedInviteCode;

    private String inviteCode;

    public SubmitUserInviteCodeRequest(String inviteCode, HttpResponse.Listener<CallBackModel> listener) {
        super(listener);

        this.inviteCode = inviteCode;
    }

    @Override
    protected void onSetParameter(HashMap parameter) {
        parameter.put("invitecode", inviteCode);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // getString throws when errorCode is missing, while a missing errorMsg becomes an empty
        // string.
        String errorCode = jsonObject.getString("errorCode");
        String errorMsg = jsonObject.optString("errorMsg");

        CallBackModel callBackModel = new CallBackModel();
        callBackModel.errorCode = errorCode;
        callBackModel.errorMsg = errorMsg;

        return HttpResponse.success(this, callBackModel);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getApiUrl("/passport/SubmitUserInvitecode");
    }

    @Override
    protected int method() {
        return 1;
    }
}
