/*
 * Describes one user in a list of people who favorited something: an id, an Avatar picture object
 * and two certification fields, all stored and returned unchanged.
 */
package com.selvarix.soyoungapp.model.v4;

import com.fenberex.component_data.entity.Avatar;
import java.io.Serializable;

/**
 * A user who liked a post.
 */
public class Favorites_user implements Serializable {
    private String uid;
    private Avatar avatar;
    /**
     * certified_type and certified_id are separate Strings set independently; nothing here keeps
     * the two consistent with each other.
     */
    private String certified_type;
    private String certified_id;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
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
}
