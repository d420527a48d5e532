/*
 * Flat data holder for the "me" page, with no logic. The core profile fields are private and
 * reached through getters and setters. Everything from countrycode onward is public and used
 * directly, including the nested VipInfo, FeedBackInfo and Certification blocks. Missing values
 * stay null, or 0 for the int fields.
 */
package com.selvarix.soyoungapp.userinfo.bean;

import com.fenberex.common.bean.UserOtherInfo;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.ProductInfo;
import com.selvarix.soyoungapp.model.yh.YHEventInfoNew;

import java.util.List;

/**
 * The "me" page data (responseData of the my-center request): the user's profile, certification,
 * cart count, VIP state, counts and the blocks the page shows. error and error_msg are set by the
 * caller from the response's errorCode and errorMsg.
 */
public class MyHomeModel {

    /**
     * error and error_msg are not part of the profile payload; the caller sets them from the
     * response envelope, so they are null until that happens.
     */
    private String error;
    private String error_msg;
    private String uid;
    private String user_name;
    private Avatar avatar;
    private String gender;
    private String level;
    private String certified_id;
    private String certified_type;
    private String doctor_type;
    private String position_name;
    private String province_name;
    private String city_name;
    /**
     * The signed-in user's mobile number, kept as a string.
     */
    private String login_mobile;
    /**
     * live_yn and video_yn are ints, so an absent value reads as 0.
     */
    private int live_yn;
    private int video_yn;
    /**
     * Reuses the common UserOtherInfo.ShopCart type instead of declaring its own.
     */
    private UserOtherInfo.ShopCart shopCart;
    /**
     * Null when the payload has no certification block, so callers check for null before reading
     * is_certified.
     */
    private Certification certification;

    /**
     * From here on the fields are public with no accessors, so they are read and assigned
     * directly.
     */
    public String countrycode;
    public String daren_level;
    public String institution_type;
    public String question_access_read;
    public String question_access_write;
    public String oxygen_store_link;
    /**
     * The order and photo counts are strings, like the other counts in this package, and must be
     * parsed before any arithmetic.
     */
    public String order_count;
    public String photo_cnt;
    public String si_ren_ding_zhi;
    /**
     * Background picture for the da_cu_list block that follows.
     */
    public String da_cu_background_url;
    /**
     * The list fields are null, not empty, when the payload leaves them out.
     */
    public List<HotSaleModel> da_cu_list;
    public List<ExperItemEntity> item_list;
    public List<ProductInfo> recommendProductList;
    /**
     * Held as a MyHomeUserInfo object, not a number, despite the field name.
     */
    public MyHomeUserInfo type_total;
    public YHEventInfoNew eventInfo;
    /**
     * Null unless the payload carries the membership block.
     */
    public VipInfo vip_info;
    /**
     * Null when the payload has no feedback entry.
     */
    public FeedBackInfo feedbackInfo;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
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

    public String getDoctor_type() {
        return doctor_type;
    }

    public void setDoctor_type(String doctor_type) {
        this.doctor_type = doctor_type;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getLogin_mobile() {
        return login_mobile;
    }

    public void setLogin_mobile(String login_mobile) {
        this.login_mobile = login_mobile;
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

    public UserOtherInfo.ShopCart getShopCart() {
        return shopCart;
    }

    public void setShopCart(UserOtherInfo.ShopCart shopCart) {
        this.shopCart = shopCart;
    }

    public Certification getCertification() {
        return certification;
    }

    public void setCertification(Certification certification) {
        this.certification = certification;
    }

    /**
     * Membership state; is_vip is "1" for a member.
     */
    public static class VipInfo {
        /**
         * is_vip is a string flag, so it is compared as text, not as a number.
         */
        public String is_vip;
        public String vip_promotion_message;
        /**
         * The start and expire times are kept as raw strings and are not parsed here.
         */
        public String start_time;
        public String expire_time;
        public String vip_equity_title_new;
        public String vip_equity_sub_title_new;
    }

    /**
     * The feedback entry of the function list: its title, icon and the page it opens.
     */
    public static class FeedBackInfo {
        /**
         * All three values are plain strings with no checks, so an empty linkURL is passed on
         * unchanged.
         */
        public String title;
        public String iconURL;
        public String linkURL;
    }

    /**
     * Real-name certification; is_certified is "1" once the user is certified.
     */
    public static class Certification {
        /**
         * Private with accessors, unlike the public fields of the two blocks above.
         */
        private String is_certified;
        /**
         * The identity number and the certified name are carried as strings.
         */
        private String identity_no;
        private String cert_user_name;

        public String getIs_certified() {
            return is_certified;
        }

        public void setIs_certified(String is_certified) {
            this.is_certified = is_certified;
        }

        public String getIdentity_no() {
            return identity_no;
        }

        public void setIdentity_no(String identity_no) {
            this.identity_no = identity_no;
        }

        public String getCert_user_name() {
            return cert_user_name;
        }

        public void setCert_user_name(String cert_user_name) {
            this.cert_user_name = cert_user_name;
        }
    }
}
