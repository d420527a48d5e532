/*
 * Logs a user in by POSTing a uid and xy_token to /passport/loginbytoken on the main server and
 * maps the reply into a UserInfo for the listener. onSetParameter URL-encodes both values as UTF-8
 * before they enter the form. onResponseSuccess always returns a UserInfo carrying errorCode and
 * errorMsg, and fills the profile fields only when errorCode is the string "200".
 */
package com.selvarix.soyoungapp.net.login;

import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class AppLoginRequestSecond extends HttpJsonRequest<UserInfo> {

    private String uid;
    private String xyToken;

    public AppLoginRequestSecond(String uid, String xyToken, HttpResponse.Listener<UserInfo> listener) {
        super(listener);
        this.uid = uid;
        this.xyToken = xyToken;
    }

    @Override
    protected int method() {
        // POST
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jobject) throws Exception {
        String errorCode = jobject.optString("errorCode");
        UserInfo userInfo = new UserInfo();
        userInfo.setErrorCode(errorCode);
        userInfo.setErrorMsg(jobject.optString("errorMsg"));
        // Only "200" counts as success here; any other code, including "0", returns a UserInfo
        // holding just the error fields. On a "200" reply, getJSONObject throws if responseData is
        // missing, and that exception leaves this method.
        if ("200".equals(errorCode)) {
            JSONObject responseData = jobject.getJSONObject("responseData");
            userInfo.setUid(responseData.optString("uid"));
            // Set to "1" on every success rather than read from the reply.
            userInfo.setIsbind("1");
            userInfo.setAvatar(responseData.optString("avatar"));
            userInfo.setNickname(responseData.optString("nickname"));
            userInfo.setComplet_profile(responseData.optString("complete_profile"));
            userInfo.setXy_token(responseData.optString("xy_token"));
            userInfo.setGender(responseData.optString("gender"));
            userInfo.setLike_beauty(responseData.optString("like_post"));
            userInfo.setCertified_id(responseData.optString("certified_id"));
            userInfo.setCertified_type(responseData.optString("certified_type"));
            userInfo.setDoctor_type(responseData.optString("doctor_type"));
            userInfo.setLogin_type(responseData.optString("open"));
            // come_from is fixed to "EMAIL" for every successful login through this request.
            userInfo.setCome_from("EMAIL");
            userInfo.setTeam_yn(responseData.optInt("team_yn"));
            userInfo.new_user = responseData.optString("new_user");
            // Reads responseData from the envelope again; this is the same responseData used
            // above.
            userInfo.setLogin_mobile(jobject.getJSONObject("responseData").optString("login_mobile"));

        }
        return HttpResponse.success(this, userInfo);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // If encoding throws, the stack trace is printed and any key not yet added stays out, so a
        // failure on uid leaves both keys out.
        try {
            params.put("uid", URLEncoder.encode(uid,"UTF-8"));
            params.put("xy_token", URLEncoder.encode(xyToken,"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getServerUrl("/passport/loginbytoken");
    }
}
