/*
 * Performs a phone-and-code login by POSTing the mobile, the verification code, the country code
 * and a key derived from the mobile to /quicklogin on the V4 server. The reply is mapped into a
 * UserInfo that always carries errorCode and errorMsg; profile fields are filled only when
 * errorCode is "0". A successful reply also writes the static Constant.isLoggedIn flag, so this
 * request changes shared app state as well as returning data.
 */
package com.selvarix.soyoungapp.net.login;

import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.encrypt.MD5;
import com.fenberex.component_data.Constant;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class QuickLoginRequest extends HttpJsonRequest<UserInfo> {

    private String mobile;
    private String code;
    private String countryCode;

    public QuickLoginRequest(final String mobile, String code, String countryCode, HttpResponse.Listener<UserInfo> listener) {
        super(listener);
        this.mobile = mobile;
        this.code = code;
        this.countryCode = countryCode;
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
        // The success code here is "0", not the "200" used by the token login. The field mapping
        // otherwise has the same shape and adds live_yn and video_yn.
        if ("0".equals(errorCode)) {
            JSONObject responseData = jobject.getJSONObject("responseData");
            userInfo.setUid(responseData.optString("uid"));
            userInfo.setIsbind("1");
            userInfo.setAvatar(responseData.optString("avatar"));
            userInfo.setNickname(responseData.optString("nickname"));
            userInfo.setComplet_profile(responseData.optString("complete_profile"));
            // The shared flag becomes true only when the returned countrycode is exactly "00886"
            // or "886". Any other value, or a missing one (read as ""), sets it to false on each
            // successful login.
            Constant.isLoggedIn = "00886".equals(responseData.optString("countrycode")) || "886".equals(responseData.optString("countrycode"));
            userInfo.setXy_token(responseData.optString("xy_token"));
            userInfo.setGender(responseData.optString("gender"));
            userInfo.setLike_beauty(responseData.optString("like_post"));
            userInfo.setCertified_id(responseData.optString("certified_id"));
            userInfo.setCertified_type(responseData.optString("certified_type"));
            userInfo.setDoctor_type(responseData.optString("doctor_type"));
            userInfo.setLogin_type(responseData.optString("open"));
            userInfo.setCome_from("EMAIL");
            userInfo.setTeam_yn(responseData.optInt("team_yn"));
            // optInt gives 0 when live_yn or video_yn is absent.
            userInfo.setLive_yn(responseData.optInt("live_yn"));
            userInfo.setVideo_yn(responseData.optInt("video_yn"));
            userInfo.new_user = responseData.optString("new_user");
            userInfo.setLogin_mobile(jobject.getJSONObject("responseData").optString("login_mobile"));

        }

        return HttpResponse.success(this, userInfo);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("mobile", mobile);
        params.put("code", code);
        // The caller does not pass key; it is computed here from mobile through MD5.md5WithPrefix,
        // so it always matches the mobile field sent beside it.
        params.put("key", MD5.md5WithPrefix(mobile));
        params.put("countrycode", countryCode);
    }


    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/quicklogin");
    }
}
