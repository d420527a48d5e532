/*
 * Sends a uid to the addhxdata endpoint of the v4 server and, on success, stores the returned
 * hx_id and hx_password before handing hx_id to the listener. The base class supplies the round
 * trip: url(), method() and onSetParameter() describe the call, and onResponseSuccess() receives
 * the parsed JSON reply.
 */
package com.selvarix.soyoungapp.net.chat;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.selvarix.soyoungapp.main.mine.chat.utils.ChatUtils;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests the hx credentials for a uid and stores them through LoginDataCenterController. The
 * listener receives the hx id once both are stored, and null for any other answer.
 */
public class AddHxDataRequest extends HttpJsonRequest<String> {

    private String uid;

    public AddHxDataRequest(String uid, HttpResponse.Listener<String> listener) {
        super(listener);
        this.uid = uid;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/addhxdata");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put("str_uid", uid);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // optInt returns 0 when errorCode is absent, so a reply without that key also takes the
        // success branch.
        if (jsonObject.optInt("errorCode") == 0) {
            JSONArray jsonArray = jsonObject.optJSONArray("responseData");
            // Only the first element of responseData is read; getString throws on a missing key,
            // so an absent hx_id stops the method before anything is saved.
            JSONObject info = jsonArray.optJSONObject(0);
            LoginDataCenterController.getInstance().saveUsername(info.getString("hx_id"));
            LoginDataCenterController.getInstance().savePassword(info.getString("hx_password"));
            // getMyInfo runs only after both values have been stored through
            // LoginDataCenterController.
            ChatUtils.getMyInfo();
            return HttpResponse.success(this, info.getString("hx_id"));
        }
        return null;
    }
}
