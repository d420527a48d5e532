/*
 * Rebuilds the logged-in user from the "sharedpreference" store and wipes it again on logout.
 * getUserInfo uses the "is_aes" flag to pick one of two decryption readers for the credential
 * fields, and reads the profile fields as plain strings or ints. clearLoginInfo writes null, "0"
 * or empty values back to the same keys, so a later getUserInfo sees defaults for them.
 */
package com.fenberex.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.data.entity.UserInfo;

public class LoginSPUtil {

	public static UserInfo getUserInfo(Context context) {
        UserInfo userInfo = new UserInfo();
        // Only an "is_aes" value of exactly "2" selects getDecryptedString. A missing or empty
        // value, or any other value such as "1", takes the legacy path.
        if (TextUtils.isEmpty(SharedPreferenceUtils.getString3(context, "is_aes")) || !"2".equals(SharedPreferenceUtils.getString3(context, "is_aes"))){
            // uid is read with flag true, so a missing uid comes back as "0" rather than empty,
            // and both decrypt readers pass "0" through untouched. The other credential fields
            // default to "".
            userInfo.setUid(SharedPreferenceUtils.getLegacyDecryptedString(context, "uid", true));
            userInfo.setOpen_id(SharedPreferenceUtils.getLegacyDecryptedString(context, "open_id", false));
            userInfo.setAccess_token(SharedPreferenceUtils.getLegacyDecryptedString(context, "access_token", false));
            userInfo.setKey(SharedPreferenceUtils.getLegacyDecryptedString(context, "key", false));
            userInfo.setRefresh_token(SharedPreferenceUtils.getLegacyDecryptedString(context, "refresh_token", false));
            userInfo.setXy_token(SharedPreferenceUtils.getLegacyDecryptedString(context, "xy_token", false));
            userInfo.setLogin_mobile(SharedPreferenceUtils.getLegacyDecryptedString(context, "login_mobile", false));
        }else {
            userInfo.setUid(SharedPreferenceUtils.getDecryptedString(context, "uid", true));
            userInfo.setOpen_id(SharedPreferenceUtils.getDecryptedString(context, "open_id", false));
            userInfo.setAccess_token(SharedPreferenceUtils.getDecryptedString(context, "access_token", false));
            userInfo.setKey(SharedPreferenceUtils.getDecryptedString(context, "key", false));
            userInfo.setRefresh_token(SharedPreferenceUtils.getDecryptedString(context, "refresh_token", false));
            userInfo.setXy_token(SharedPreferenceUtils.getDecryptedString(context, "xy_token", false));
            userInfo.setLogin_mobile(SharedPreferenceUtils.getDecryptedString(context, "login_mobile", false));
        }
        userInfo.setIsbind(SharedPreferenceUtils.getString3(context, "isbind"));
        userInfo.setNickname(SharedPreferenceUtils.getString3(context, "nickname"));
        userInfo.setGender(SharedPreferenceUtils.getString3(context, "gender"));
        userInfo.setAvatar(SharedPreferenceUtils.getString3(context, "avatar"));
        userInfo.setLogin_type(SharedPreferenceUtils.getString3(context, "login_type"));

        userInfo.setExpires_in(SharedPreferenceUtils.getString3(context, "expires_in"));
        userInfo.setLike_beauty(SharedPreferenceUtils.getString3(context, "like_beauty"));
        userInfo.setCome_from(SharedPreferenceUtils.getString3(context, "come_from"));
        userInfo.setCertified_id(SharedPreferenceUtils.getString3(context, "certified_id"));
        userInfo.setCertified_type(SharedPreferenceUtils.getString3(context, "certified_type"));
        // The stored key is "complete_profile", which clearLoginInfo also clears.
        userInfo.setComplet_profile(SharedPreferenceUtils.getString3(context, "complete_profile"));
        // team_yn, live_yn and video_yn are read as ints with default 0. clearLoginInfo removes
        // team_yn by writing null, so this read then falls back to 0.
        userInfo.setTeam_yn(SharedPreferenceUtils.getInt2(context, "team_yn", 0));
        userInfo.setDoctor_type(SharedPreferenceUtils.getString3(context, "doctor_type"));

        userInfo.setLive_yn(SharedPreferenceUtils.getInt2(context, "live_yn", 0));
        userInfo.setVideo_yn(SharedPreferenceUtils.getInt2(context, "video_yn", 0));
        userInfo.countrycode = SharedPreferenceUtils.getString3(context, "countrycode");

        userInfo.kefu_hospital_uid = SharedPreferenceUtils.getString3(context, "kefu_hospital_uid");
        userInfo.kefu_hospital_xy_token = SharedPreferenceUtils.getString3(context, "kefu_hospital_xy_token");
        return userInfo;
    }
	/**
	 * Writing null removes a key. Some keys get fixed values instead: "focusedPostId",
	 * "doctor_type" and "insurance_flag" become "0", the two kefu keys become "", and live_yn and
	 * video_yn are stored as int 0, matching how getUserInfo reads them. "is_aes" is left
	 * untouched.
	 */
	public static void clearLoginInfo(Context context){
        SharedPreferenceUtils.putString(context, "uid", null);
        SharedPreferenceUtils.putString(context, "nickname", null);
        SharedPreferenceUtils.putString(context, "isbind", null);
        SharedPreferenceUtils.putString(context, "gender", null);
        SharedPreferenceUtils.putString(context, "avatar", null);
        SharedPreferenceUtils.putString(context, "login_type", null);
        SharedPreferenceUtils.putString(context, "open_id", null);
        SharedPreferenceUtils.putString(context, "access_token", null);
        SharedPreferenceUtils.putString(context, "key", null);
        SharedPreferenceUtils.putString(context, "refresh_token", null);
        SharedPreferenceUtils.putString(context, "expires_in", null);

        SharedPreferenceUtils.putString(context, "like_beauty", null);
        SharedPreferenceUtils.putString(context, "come_from", null);
        SharedPreferenceUtils.putString(context, "complete_profile", null);
        SharedPreferenceUtils.putString(context, "certified_type", null);
        SharedPreferenceUtils.putString(context, "certified_id", null);
        SharedPreferenceUtils.putString(context, "login_mobile", null);
        // A null write removes the key whatever type it held, so clearing team_yn through
        // putString does not clash with it being read as an int.
        SharedPreferenceUtils.putString(context, "team_yn", null);
        SharedPreferenceUtils.putString(context, "focusedPostId", "0");
        SharedPreferenceUtils.putString(context, "doctor_type", "0");
        SharedPreferenceUtils.putString(context, "xy_token", null);
        // "shopcart" lives in the AppPreferencesHelper store, not in "sharedpreference".
        AppPreferencesHelper.put("shopcart","0");
        SharedPreferenceUtils.putString(context, "kefu_hospital_uid", ""); //清除在线客服相关
        SharedPreferenceUtils.putString(context, "kefu_hospital_xy_token", "");
        SharedPreferenceUtils.putString(context, "auto_yn", null);
        SharedPreferenceUtils.putString(context, "auto_reply_content", null);

        // 退出清空保险标志
        SharedPreferenceUtils.putString(context, "insurance_flag", "0");
        // 退出清空直播标志
        SharedPreferenceUtils.putInt(context, "live_yn", 0);
        // 退出清空视频标志
        SharedPreferenceUtils.putInt(context, "video_yn", 0);
	}
}
