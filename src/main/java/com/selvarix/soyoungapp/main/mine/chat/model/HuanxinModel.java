/*
 * Holds one chat session's data: own, peer and sub-account chat ids, passwords, names, avatars and
 * user ids, plus certification data, server sequence and time markers, several _yn switches and
 * two HisMsgModel lists. All values except errorCode and the lists are Strings, so callers must
 * parse numbers and compare flags as strings. Most fields are private with plain getters and
 * setters that only read or store the value. errorCode, errorMsg and other_qualification are
 * public and read directly.
 */
package com.selvarix.soyoungapp.main.mine.chat.model;

import java.io.Serializable;
import java.util.List;

public class HuanxinModel implements Serializable {
    /**
     * Own side of the session; the other_ fields hold the same kinds of values for the peer, and
     * the sub_ fields for a third account.
     */
    private String hx_id;
    private String hx_password;
    private String other_hx_id;
    private String other_hx_password;
    private String user_name;
    private String other_user_name;
    private String avatar;
    private String other_avatar;
    private String sub_avatar;
    private String uid;
    private String other_uid;
    private String sub_uid;
    /**
     * Fields ending in _yn are raw strings with no checks here; an absent value stays null, so
     * callers should call equals on a constant rather than on the field.
     */
    private String clean_msg_yn;
    /**
     * Sequence and time markers are kept as strings with no parsing here, so a non-numeric value
     * fails only where a caller converts it.
     */
    private String server_max_seq;
    private String server_max_time;
    private String server_min_seq;
    private String follow;
    private String certified_type;
    private String certified_id;
    private String other_certified_type;
    private String other_certified_id;
    /**
     * Like clean_msg_yn, auto_yn, deny_yn and card_yn are stored and returned unchanged, with no
     * default.
     */
    private String auto_yn;
    private String transfer_stop_status;
    private String auto_reply_content;
    private String login_mobile;//登录手机号
    private String deny_yn;//拒绝接待开关
    private String card_yn;
    /**
     * Public fields without accessors; errorCode starts at 0 until something sets it.
     */
    public int errorCode;
    public String errorMsg;
    public String other_qualification;

    /**
     * For Java serialization of this object to succeed, the list implementation and its
     * HisMsgModel items must also be serializable.
     */
    private List<HisMsgModel> list;
    private List<HisMsgModel> list_tmp;

    public String getAuto_reply_content() {
        return auto_reply_content;
    }

    public String getAuto_yn() {
        return auto_yn;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCard_yn() {
        return card_yn;
    }

    public String getCertified_id() {
        return certified_id;
    }

    public String getCertified_type() {
        return certified_type;
    }

    public String getClean_msg_yn() {
        return clean_msg_yn;
    }

    public String getDeny_yn() {
        return deny_yn;
    }

    public String getFollow() {
        return follow;
    }

    public String getHx_id() {
        return hx_id;
    }

    public String getHx_password() {
        return hx_password;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes alter this model.
     */
    public List<HisMsgModel> getList() {
        return list;
    }

    /**
     * Same as getList: the temporary list is returned by reference and may be null if never set.
     */
    public List<HisMsgModel> getList_tmp() {
        return list_tmp;
    }

    public String getLogin_mobile() {
        return login_mobile;
    }

    public String getOther_avatar() {
        return other_avatar;
    }

    public String getOther_certified_id() {
        return other_certified_id;
    }

    public String getOther_certified_type() {
        return other_certified_type;
    }

    public String getOther_hx_id() {
        return other_hx_id;
    }

    public String getOther_hx_password() {
        return other_hx_password;
    }

    public String getOther_uid() {
        return other_uid;
    }

    public String getOther_user_name() {
        return other_user_name;
    }

    public String getServer_max_seq() {
        return server_max_seq;
    }

    public String getServer_max_time() {
        return server_max_time;
    }

    public String getServer_min_seq() {
        return server_min_seq;
    }

    public String getSub_avatar() {
        return sub_avatar;
    }

    public String getSub_uid() {
        return sub_uid;
    }

    public String getTransfer_stop_status() {
        return transfer_stop_status;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_name() {
        return user_name;
    }

    /**
     * Setters store the given value or reference as is; passing null clears the field with no
     * check.
     */
    public void setAuto_reply_content(String auto_reply_content) {
        this.auto_reply_content = auto_reply_content;
    }

    public void setAuto_yn(String auto_yn) {
        this.auto_yn = auto_yn;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCard_yn(String card_yn) {
        this.card_yn = card_yn;
    }

    public void setCertified_id(String certified_id) {
        this.certified_id = certified_id;
    }

    public void setCertified_type(String certified_type) {
        this.certified_type = certified_type;
    }

    public void setClean_msg_yn(String clean_msg_yn) {
        this.clean_msg_yn = clean_msg_yn;
    }

    public void setDeny_yn(String deny_yn) {
        this.deny_yn = deny_yn;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public void setHx_id(String hx_id) {
        this.hx_id = hx_id;
    }

    public void setHx_password(String hx_password) {
        this.hx_password = hx_password;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setList(List<HisMsgModel> list) {
        this.list = list;
    }

    public void setList_tmp(List<HisMsgModel> list_tmp) {
        this.list_tmp = list_tmp;
    }

    public void setLogin_mobile(String login_mobile) {
        this.login_mobile = login_mobile;
    }

    public void setOther_avatar(String other_avatar) {
        this.other_avatar = other_avatar;
    }

    public void setOther_certified_id(String other_certified_id) {
        this.other_certified_id = other_certified_id;
    }

    public void setOther_certified_type(String other_certified_type) {
        this.other_certified_type = other_certified_type;
    }

    public void setOther_hx_id(String other_hx_id) {
        this.other_hx_id = other_hx_id;
    }

    public void setOther_hx_password(String other_hx_password) {
        this.other_hx_password = other_hx_password;
    }

    public void setOther_uid(String other_uid) {
        this.other_uid = other_uid;
    }

    public void setOther_user_name(String other_user_name) {
        this.other_user_name = other_user_name;
    }

    public void setServer_max_seq(String server_max_seq) {
        this.server_max_seq = server_max_seq;
    }

    public void setServer_max_time(String server_max_time) {
        this.server_max_time = server_max_time;
    }

    public void setServer_min_seq(String server_min_seq) {
        this.server_min_seq = server_min_seq;
    }

    public void setSub_avatar(String sub_avatar) {
        this.sub_avatar = sub_avatar;
    }

    public void setSub_uid(String sub_uid) {
        this.sub_uid = sub_uid;
    }

    public void setTransfer_stop_status(String transfer_stop_status) {
        this.transfer_stop_status = transfer_stop_status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
