/*
 * Holds one recommended user's id, name, avatar, certification fields, remark and follow state;
 * every setter stores its argument as given and every getter returns it, so unset fields read as
 * null.
 */
package com.selvarix.soyoungapp.model;

import com.fenberex.component_data.entity.Avatar;
import java.io.Serializable;

/**
 * A recommended expert in the discover feed.
 */
public class DarenListModel implements Serializable {
    private String uid;
    private String user_name;
    private Avatar avatar;
    /**
     * certified_id and certified_type are strings with no check tying them together.
     */
    private String certified_id;
    private String certified_type;
    private String remark;
    /**
     * is_follow is a string here, while BeautyPostModel keeps its follow state as an int, so the
     * two can't be compared directly.
     */
    private String is_follow;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }
}
