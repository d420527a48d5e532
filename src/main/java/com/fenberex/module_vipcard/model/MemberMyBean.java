/*
 * Holds the member page data as plain getter and setter fields: the user's name, VIP expiry text,
 * uid and avatar, plus lists of card rights, FAQ entries and quick functions. Nested static
 * classes describe the avatar and each kind of list element, so a caller reads top-level values
 * directly and walks each list for per-item fields. No method checks or changes its input. Each
 * getter returns exactly the reference last given to its setter, or null, false or 0 if that
 * setter never ran.
 */
package com.fenberex.module_vipcard.model;

import java.util.List;

public class MemberMyBean {

    private String user_name;
    /**
     * The expiry is kept as a String, not a parsed date, so the caller has to do any comparison or
     * formatting.
     */
    private String vip_expire;
    private String uid;
    private AvatarBean avatar;

    public String getUser_name() {
        return user_name;
    }

    public String getVip_expire() {
        return vip_expire;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setVip_expire(String vip_expire) {
        this.vip_expire = vip_expire;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<CardRightsBean> getCard_rights() {
        return card_rights;
    }

    public void setCard_rights(List<CardRightsBean> card_rights) {
        this.card_rights = card_rights;
    }

    /**
     * These fields are declared after accessors that use them, which is allowed because field
     * order does not limit access in Java. Until setCard_rights runs, getCard_rights returns null,
     * not an empty list.
     */
    private List<CardRightsBean> card_rights;
    private List<FaqsBean> faqs;
    private List<QuickFunc> quick_func;

    public String getUid() {
        return uid;
    }

    public AvatarBean getAvatar() {
        return avatar;
    }

    public void setAvatar(AvatarBean avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it also changes this
     * bean's list.
     */
    public List<FaqsBean> getFaqs() {
        return faqs;
    }

    public void setFaqs(List<FaqsBean> faqs) {
        this.faqs = faqs;
    }

    public List<QuickFunc> getQuick_func() {
        return quick_func;
    }

    public void setQuick_func(List<QuickFunc> quick_func) {
        this.quick_func = quick_func;
    }

    /**
     * Groups a name, avatar and expiry in one object, while the enclosing class keeps its own
     * separate user_name, avatar and vip_expire fields. Setting one set does not update the other.
     */
    public static class UserBean {
        private String user_name;
        private AvatarBean avatarBean;

        private String vip_expire;

        public String getUser_name() {
            return user_name;
        }

        public AvatarBean getAvatarBean() {
            return avatarBean;
        }

        public void setAvatarBean(AvatarBean avatarBean) {
            this.avatarBean = avatarBean;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getVip_expire() {
            return vip_expire;
        }

        public void setVip_expire(String vip_expire) {
            this.vip_expire = vip_expire;
        }
    }

    public static class AvatarBean {

        /**
         * The two int fields default to 0 when their setters are never called.
         */
        private int h;
        private String ident;
        private String u;
        private int w;
        private String zoom;

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }

        public String getIdent() {
            return ident;
        }

        public void setIdent(String ident) {
            this.ident = ident;
        }

        public String getU() {
            return u;
        }

        public void setU(String u) {
            this.u = u;
        }

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public String getZoom() {
            return zoom;
        }

        public void setZoom(String zoom) {
            this.zoom = zoom;
        }
    }


    public static class FaqsBean {

        private String asked;
        /**
         * A boolean field named isLast with accessors isLast() and setLast follows the JavaBean
         * boolean pattern, so bean tools see a property named "last". It defaults to false.
         */
        private boolean isLast;
        private String questions;

        public String getAsked() {
            return asked;
        }

        public void setAsked(String asked) {
            this.asked = asked;
        }

        public boolean isLast() {
            return isLast;
        }

        public void setLast(boolean last) {
            isLast = last;
        }

        public String getQuestions() {
            return questions;
        }

        public void setQuestions(String questions) {
            this.questions = questions;
        }
    }

    /**
     * CardRightsBean and QuickFunc both have img_url, link and title, but they share no supertype,
     * so code that handles both must treat them separately.
     */
    public static class CardRightsBean {

        private String img_url;
        private String link;
        private String title;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class QuickFunc {

        private String img_url;
        private String link;
        private String title;
        /**
         * type and phone are free strings, and nothing in this class limits their values.
         */
        private String type;
        private String phone;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
