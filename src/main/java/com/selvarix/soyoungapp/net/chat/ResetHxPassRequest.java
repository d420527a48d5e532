/*
 * Asks the passport server for new chat credentials and, when the reply's errorCode is 0, saves
 * the returned hx_id and hx_password through LoginDataCenterController, then logs in to the chat
 * SDK with them via ChatUtils.login. The request sends no parameters, its login callbacks do
 * nothing, and onResponseSuccess returns null on every path.
 */
package com.selvarix.soyoungapp.net.chat;

import com.hyphenate.EMCallBack;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.selvarix.soyoungapp.main.mine.chat.utils.ChatUtils;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class ResetHxPassRequest extends HttpJsonRequest<String> {

    public ResetHxPassRequest(HttpResponse.Listener<String> listener) {
        super(listener);
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {

    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getServerUrl("/passport/resethxpass");
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception {
        // optInt gives 0 when errorCode is absent, so a reply without that key also takes this
        // branch. getString then throws if responseData, hx_id or hx_password is missing.
        if (json.optInt("errorCode") == 0) {
            JSONObject jsonObject = json.optJSONObject("responseData");
          LoginDataCenterController.getInstance().saveUsername(jsonObject.getString("hx_id"));
          LoginDataCenterController.getInstance().savePassword(jsonObject.getString("hx_password"));
            //TODO 错误提示
            ChatUtils.login(jsonObject.getString("hx_id"), jsonObject.getString("hx_password"), new EMCallBack() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int code, String message) {

                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        }
        return null;
    }
}
