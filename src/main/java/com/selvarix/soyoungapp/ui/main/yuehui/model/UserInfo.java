/*
 * Holds one user's account data: tokens, profile values, flags and location ids. Some are public
 * fields and the rest are private, each behind a getter and setter pair that stores and returns
 * the value unchanged. Four int fields read 0 until set, and the String fields read null, except
 * open_type, which has an initializer. ShortCommentDetailsData embeds one instance as user_info.
 */
package com.selvarix.soyoungapp.ui.main.yuehui.model;

import com.fenberex.common.bean.BaseMode;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.component_data.entity.Avatar;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape. Adding, removing
 * or retyping a field changes it, and bytes written before the change then fail to deserialize
 * with InvalidClassException.
 */
public class UserInfo implements BaseMode, Serializable{
    /**
     * open_type is the only field with an initializer, so on a new instance it is non-null while
     * every other reference field is null.
     */
    public String open_type="";
    public String user_name;
    private String access_token;
    private String nickname;
    /**
     * avatar and mission_status are written along with the object during serialization, so their
     * types must be Serializable or NotSerializableException is thrown when they are non-null.
     */
    public Avatar avatar;
    private String key;
    private String refresh_token;
    private String expires_in;
    private String gender;
    private String open_id;
    public String unionid;
    private String come_from;
    private String certified_type;
    private String certified_id;
    private String errorCode;
    private String errorMsg;
    private String doctor_type;//无：非认证用户；doctor：认证的互联网医生；other：其他类型认证
    /**
     * live_yn and video_yn are ints, so an unset value reads 0 and can't be told apart from an
     * explicit 0.
     */
    private int live_yn;//是否允许上传直播图片资格
    private int video_yn;//是否允许上传视频资格
    private String isbind;//0没有绑定手机，1已绑定手机
    private String is_new_user;//1新用户，0老用户
    private String login_mobile;//登录渠道Android，iOS
    /**
     * new_user is public and separate from the private is_new_user; setting one leaves the other
     * unchanged.
     */
    public String new_user;//1 为新用户
    private int team_yn;//1：是团队，0不是
    /**
     * xy_money is an int, so it holds whole values only, up to Integer.MAX_VALUE.
     */
    private int xy_money;//享金额度
    private String complet_profile;//0,否；1，是
    private String xy_token;
    private String like_beauty;
    private String login_type;//1帐号密码2手机号3短信
    /**
     * Public fields such as hx_id and the location ids have no accessors and are read and written
     * directly.
     */
    public String hx_id;
    private String uid;
    public String province_id;
    public String city_id;
    public String district_id;
    public String kefu_hospital_uid;
    public String kefu_hospital_xy_token;
    public String intro;
    public String auto_reply_content;
    public String auto_yn;
    public String countrycode;
	public TaskToastMode mission_status;

    /**
     * The accessors store and return values as given, with no checks or conversion, so a setter
     * accepts null and overwrites any earlier value.
     */
    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getCome_from() {
        return come_from;
    }

    public void setCome_from(String come_from) {
        this.come_from = come_from;
    }

    public String getCertified_type() {
        return certified_type;
    }

    public void setCertified_type(String certified_type) {
        this.certified_type = certified_type;
    }

    public String getCertified_id() {
        return certified_id;
    }

    public void setCertified_id(String certified_id) {
        this.certified_id = certified_id;
    }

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


    public String getDoctor_type() {
        return doctor_type;
    }

    public void setDoctor_type(String doctor_type) {
        this.doctor_type = doctor_type;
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
    public String getIsbind() {
        return isbind;
    }
    public void setIsbind(String isbind) {
        this.isbind = isbind;
    }
    public String getIs_new_user() {
        return is_new_user;
    }
    public void setIs_new_user(String is_new_user) {
        this.is_new_user = is_new_user;
    }
    public String getLogin_mobile() {
        return login_mobile;
    }
    public void setLogin_mobile(String login_mobile) {
        this.login_mobile = login_mobile;
    }

    public int getTeam_yn() {
        return team_yn;
    }
    public void setTeam_yn(int team_yn) {
        this.team_yn = team_yn;
    }
    public int getXy_money() {
        return xy_money;
    }
    public void setXy_money(int xy_money) {
        this.xy_money = xy_money;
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
    public String getLogin_type() {
        return login_type;
    }
    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }
    public String getLike_beauty() {
        return like_beauty;
    }
    public void setLike_beauty(String like_beauty) {
        this.like_beauty = like_beauty;
    }
    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
}
