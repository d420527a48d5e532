/*
 * Data holder for the user. The app sets its public fields directly or through the matching
 * getters and setters. genWeixinString builds the login query from the fields that are set, and
 * toString is limited to identity and status fields. UserDataSource persists only part of the
 * fields; others, such as level, identity_no, open_type, unionid and mission_status, exist only on
 * the object that was parsed or built in memory.
 */
package com.fenberex.common.data.entity;

import android.text.TextUtils;

import com.fenberex.common.bean.BaseMode;
import com.fenberex.common.bean.TaskToastMode;

/**
 * The signed-in user as the login and profile requests return it; kept by UserDataSource.
 */
public class UserInfo implements BaseMode {
    /**
     * Error code and message of the response this object was parsed from. UserDataSource stores
     * neither, so a loaded user has both null.
     */
    public String errorCode;
    public String errorMsg;
    /**
     * In the copy loaded by UserDataSource, "0" stands for no signed-in user; an object parsed
     * from a response keeps whatever it received.
     */
    public String uid;
    public String nickname;
    public String gender;
    public String avatar;
    /**
     * Saved encrypted, and also updated on its own through saveLogin_mobile.
     */
    public String login_mobile;
    /**
     * Spelled without the final e here and in its accessors, but stored under the key
     * "complete_profile".
     */
    public String complet_profile;
    /**
     * Like open_id, access_token, key and refresh_token, stored encrypted by UserDataSource.
     */
    public String xy_token;
    public String isbind;
    public String like_beauty;
    public String certified_id;
    public String certified_type;
    public String login_type;
    public String doctor_type;
    public String is_certified;
    public String open_id;
    public String access_token;
    public String key;
    public String refresh_token;
    public String expires_in;
    public String come_from;
    public String is_new_user;
    public String identity_no;
    public String identity_name;
    public String user_name;
    public String level;
    public String daren_level;
    /**
     * The three ints default to 0, both for a new object and when read back from preferences that
     * hold no value.
     */
    public int team_yn;
    public int live_yn;
    public int video_yn;
    /**
     * Neither boolean is persisted, so both are false on a user loaded after a restart.
     */
    public boolean is_tw_user;
    public boolean TW_886;
    public String new_user;
    public String is_jumpitem;
    public String birth_year;
    public String birth_month;
    public String birth_day;
    public String province_name;
    public String city_name;
    public String province_id;
    public String city_id;
    /**
     * Sent by genWeixinString but not persisted, so it must be set on the object that builds the
     * login query.
     */
    public String open_type;
    public String kefu_hospital_uid;
    public String kefu_hospital_xy_token;
    public String countrycode;
    public String intro;
    public String unionid;
    public TaskToastMode mission_status;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getUid() {
        return uid;
    }

    /**
     * load always passes a non-empty value here; other callers may pass anything, which getUid
     * then guards.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLogin_mobile() {
        return login_mobile;
    }

    public void setLogin_mobile(String login_mobile) {
        this.login_mobile = login_mobile;
    }

    public String getComplet_profile() {
        return complet_profile;
    }

    public void setComplet_profile(String complet_profile) {
        this.complet_profile = complet_profile;
    }

    public String getXy_token() {
        return xy_token;
    }

    public void setXy_token(String xy_token) {
        this.xy_token = xy_token;
    }

    public String getIsbind() {
        return isbind;
    }

    public void setIsbind(String isbind) {
        this.isbind = isbind;
    }

    public String getLike_beauty() {
        return like_beauty;
    }

    public void setLike_beauty(String like_beauty) {
        this.like_beauty = like_beauty;
    }

    public String getCertified_id() {
        return certified_id;
    }

    public void setCertified_id(String certified_id) {
        this.certified_id = certified_id;
    }

    public String getCertified_type() {
        return certified_type;
    }

    public void setCertified_type(String certified_type) {
        this.certified_type = certified_type;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public String getDoctor_type() {
        return doctor_type;
    }

    public void setDoctor_type(String doctor_type) {
        this.doctor_type = doctor_type;
    }

    public String getIs_certified() {
        return is_certified;
    }

    public void setIs_certified(String is_certified) {
        this.is_certified = is_certified;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    /**
     * Sent as the key parameter by genWeixinString and saved encrypted by UserDataSource.
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getCome_from() {
        return come_from;
    }

    public void setCome_from(String come_from) {
        this.come_from = come_from;
    }

    public String getIs_new_user() {
        return is_new_user;
    }

    public void setIs_new_user(String is_new_user) {
        this.is_new_user = is_new_user;
    }

    public String getIdentity_no() {
        return identity_no;
    }

    public void setIdentity_no(String identity_no) {
        this.identity_no = identity_no;
    }

    public String getIdentity_name() {
        return identity_name;
    }

    public void setIdentity_name(String identity_name) {
        this.identity_name = identity_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getDaren_level() {
        return daren_level;
    }

    public void setDaren_level(String daren_level) {
        this.daren_level = daren_level;
    }

    public int getTeam_yn() {
        return team_yn;
    }

    /**
     * UserDataSource.setTeamYn calls this and also writes the preference; calling it directly
     * changes only this object.
     */
    public void setTeam_yn(int team_yn) {
        this.team_yn = team_yn;
    }

    public int getLive_yn() {
        return live_yn;
    }

    public void setLive_yn(int live_yn) {
        this.live_yn = live_yn;
    }

    public int getVideo_yn() {
        return video_yn;
    }

    public void setVideo_yn(int video_yn) {
        this.video_yn = video_yn;
    }

    public boolean getIs_tw_user() {
        return is_tw_user;
    }

    public void setIs_tw_user(boolean is_tw_user) {
        this.is_tw_user = is_tw_user;
    }

    public boolean isTW_886() {
        return TW_886;
    }

    public void setTW_886(boolean TW_886) {
        this.TW_886 = TW_886;
    }

    /**
     * The query string of the third-party (WeChat) login request: "&name=value" for each field
     * that is set. The nickname is expected URL-encoded already.
     */
    public String genWeixinString() {
        // Fields are appended in a fixed order, each with a leading '&', so the result starts with
        // '&' and is "" when no field is set; with only open_id "a" and key "k" set, it is
        // "&open_id=a&key=k".
        StringBuilder sb = new StringBuilder();
        append(sb, "open_id", open_id);
        append(sb, "open_type", open_type);
        append(sb, "access_token", access_token);
        append(sb, "refresh_token", refresh_token);
        append(sb, "expires_in", expires_in);
        append(sb, "nickname", nickname);
        append(sb, "avatar", avatar);
        append(sb, "gender", gender);
        append(sb, "unionid", unionid);
        append(sb, "key", key);
        return sb.toString();
    }

    private static void append(StringBuilder sb, String name, String value) {
        // Null and empty values are both left out, so no parameter is sent empty; values are
        // appended as they are, without URL encoding.
        if (!TextUtils.isEmpty(value)) {
            sb.append('&').append(name).append('=').append(value);
        }
    }

    @Override
    public String toString() {
        // Leaves out the tokens, the key and the phone number, so the string can be logged without
        // them.
        return "UserInfo{uid=" + uid + ", nickname=" + nickname + ", gender=" + gender
                + ", certified_type=" + certified_type + ", certified_id=" + certified_id
                + ", isbind=" + isbind + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}
