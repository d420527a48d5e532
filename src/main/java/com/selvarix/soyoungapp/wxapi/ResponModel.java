/*
 * A plain holder with a getter and setter for each field; nothing is checked or converted, and
 * each field stays null until its setter runs. The token answer and the profile share this one
 * class, so an instance filled from one of them leaves the other's fields null.
 */
package com.selvarix.soyoungapp.wxapi;

import java.io.Serializable;

/**
 * What WeChat answers for a sign-in: the access token for the code, and the user's profile.
 */
public class ResponModel implements Serializable {
    private String access_token;
    /**
     * Kept as text like every field here, so a caller needing the lifetime as a number must parse
     * it and handle null or non-numeric values.
     */
    private String expires_in;
    private String refresh_token;
    private String openid;
    private String nickname;
    private String sex;
    private String headimgurl;
    private String unionid;
    /**
     * With errmsg this is the only error information the class carries; nothing here acts on it,
     * so callers must test it before using the other fields.
     */
    private String errcode;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
