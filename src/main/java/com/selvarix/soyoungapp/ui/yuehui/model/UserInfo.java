/*
 * Carries a user's account and session data: identity, login tokens and expiry, profile and
 * location ids, balance, feature flags, and an error code and message. Some fields are public and
 * are read or written directly. The rest are private and reached only through their matching
 * get/set pair, so callers must use whichever form each field has. It is a BaseMode and
 * Serializable. No serialVersionUID is declared, so adding, removing or retyping a field changes
 * the computed one, and objects serialized before such a change can no longer be deserialized.
 */
package com.selvarix.soyoungapp.ui.yuehui.model;

import com.fenberex.common.bean.BaseMode;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.component_data.entity.Avatar;

import java.io.Serializable;

public class UserInfo implements BaseMode,Serializable {
    /**
     * Flag kept as a String, so compare it against "0" or "1" as text; an unset value stays null.
     */
    public String auto_yn;//是否开启了系统消息推送 0：关闭 1：打开

    public String auto_reply_content;// 系统消息推送文字
    /**
     * Nested task-toast data, null until assigned.
     */
    public TaskToastMode mission_status;
    private String certified_type;

    private String level;

    private String certified_id;
    private String complet_profile;
    private String login_type;
    /**
     * The int flags team_yn, live_yn and video_yn read 0 when never set, so an unset flag cannot
     * be told apart from an explicit 0.
     */
    private int team_yn;
    private int live_yn;
    /**
     * Defaults to the empty string rather than null, so String methods can be called on it before
     * anything assigns it.
     */
    public String open_type= "";

    private int video_yn;

    /**
     * Held as an int, so the balance cannot carry a fractional part; getXy_money and setXy_money
     * pass it through unchanged.
     */
    private int xy_money;// 用户在小丫里的余额
    private String xy_token;// 小丫Token
    private String daren_level;
    private String isbind;
    public String unionid;
    private String gender;
    /**
     * Private with its own accessors and separate from the public new_user field; setting one
     * never changes the other.
     */
    private String is_new_user;
    private String expires_in;
    private String refresh_token;
    /**
     * The error code and message are Strings here, unlike the int errorCode in YueHuiInfoModel and
     * YuehuiOrderinfo.
     */
    private String errorCode;
    private String key;
    private String uid;
    private String open_id;//quick login id  (eg weixin openid)
    private String errorMsg;
    /**
     * access_token, refresh_token and expires_in are all plain Strings, so expires_in has to be
     * parsed before any time arithmetic.
     */
    private String access_token;
    private String nickname;
    /**
     * Public avatar object with no accessor, read and replaced directly.
     */
    public Avatar avatar;
    private String come_from;
    private String doctor_type;//是否是专业医生
    private String like_beauty;
    public String new_user;//记录新用户信息 使用orderinfo接口 记录返回是否为新用户 0 1

    /**
     * From here through kefu_hospital_xy_token the fields are public and have no get/set methods.
     */
    public String user_name;
    public String province_id;
    public String city_id;
    public String district_id;
    public String hx_id;
    public String intro;
    public String kefu_hospital_uid;//小丫租房特别属性
    public String kefu_hospital_xy_token;//小丫租房特别属性

    /**
     * Private and reachable only via getLogin_mobile and setLogin_mobile, while countrycode beside
     * it is public.
     */
    private String login_mobile;
    public String countrycode;

    /**
     * Each getter returns its field as stored, with no default or conversion, so an absent String
     * value comes back as null.
     */
    public String getAccess_token() {
        return access_token;
    }

    public String getCertified_id() {
        return certified_id;
    }

    public String getCertified_type() {
        return certified_type;
    }

    public String getCome_from() {
        return come_from;
    }

    public String getComplet_profile() {
        return complet_profile;
    }

    public String getDaren_level() {
        return daren_level;
    }

    public String getDoctor_type(){
        return doctor_type;
    }
    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getGender() {
        return gender;
    }

    public String getIs_new_user() {
        return is_new_user;
    }

    public String getIsbind() {
        return isbind;
    }

    public String getKey() {
        return key;
    }

    public String getLevel() {
        return level;
    }

    public String getLike_beauty() {
        return like_beauty;
    }

    public int getLive_yn() {
        return live_yn;
    }

    public String getLogin_mobile() {
        return login_mobile;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpen_id() {
        return open_id;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public int getTeam_yn() {
        return team_yn;
    }

    public String getUid() {
        return uid;
    }

    public int getVideo_yn() {
        return video_yn;
    }

    /**
     * Returns 0 when no balance has been set.
     */
    public int getXy_money() {
        return xy_money;
    }

    public String getXy_token() {
        return xy_token;
    }

    /**
     * Each setter overwrites its field without any check, so passing null clears the stored value.
     */
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setCertified_id(String certified_id) {
        this.certified_id = certified_id;
    }

    public void setCertified_type(String certified_type) {
        this.certified_type = certified_type;
    }

    public void setCome_from(String come_from) {
        this.come_from = come_from;
    }

    public void setComplet_profile(String complet_profile) {
        this.complet_profile = complet_profile;
    }

    public void setDaren_level(String daren_level) {
        this.daren_level = daren_level;
    }

    public void setDoctor_type(String doctor_type){
        this.doctor_type=doctor_type;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIs_new_user(String is_new_user) {
        this.is_new_user = is_new_user;
    }

    public void setIsbind(String isbind) {
        this.isbind = isbind;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLike_beauty(String like_beauty) {
        this.like_beauty = like_beauty;
    }

    public void setLive_yn(int live_yn) {
        this.live_yn = live_yn;
    }

    public void setLogin_mobile(String login_mobile) {
        this.login_mobile = login_mobile;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setTeam_yn(int team_yn) {
        this.team_yn = team_yn;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVideo_yn(int video_yn) {
        this.video_yn = video_yn;
    }

    public void setXy_money(int xy_money) {
        this.xy_money = xy_money;
    }

    public void setXy_token(String xy_token) {
        this.xy_token = xy_token;
    }
}
