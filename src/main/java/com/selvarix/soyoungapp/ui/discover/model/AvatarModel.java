/*
 * Holds a user id, a nested avatar holder and two certification strings as plain mutable fields.
 * Each getter returns the stored reference as is, and each setter replaces it without checks, so
 * every field stays null until set.
 */
package com.selvarix.soyoungapp.ui.discover.model;

public class AvatarModel {

    private String uid;
    private AvatarBean avatar;
    private String certified_type;
    private String certified_id;

    public String getUid() {
        return uid;
    }

    public AvatarBean getAvatar() {
        return avatar;
    }

    public String getCertified_type() {
        return certified_type;
    }

    public String getCertified_id() {
        return certified_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAvatar(AvatarBean avatar) {
        this.avatar = avatar;
    }

    public void setCertified_type(String certified_type) {
        this.certified_type = certified_type;
    }

    public void setCertified_id(String certified_id) {
        this.certified_id = certified_id;
    }

    /**
     * A static nested class, so it can be created without an AvatarModel instance. It keeps one
     * string, read and written only through getU and setU.
     */
    public static class AvatarBean {

        private String u;

        public String getU() {
            return u;
        }

        public void setU(String u) {
            this.u = u;
        }
    }
}
