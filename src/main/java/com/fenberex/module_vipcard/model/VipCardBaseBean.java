/*
 * Carries the VIP card index payload as public mutable fields: profile and location, VIP status,
 * liked products, the card shop, equity descriptions, the coupon notice and invite data. The class
 * and each nested type implement Serializable. The nested types are static, so they hold no
 * reference to an enclosing instance.
 */
package com.fenberex.module_vipcard.model;

import com.fenberex.component_data.entity.ImgCover;
import com.fenberex.component_data.entity.ProductInfo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field changes that value, and forms serialized earlier will no longer read back.
 */
public class VipCardBaseBean implements Serializable {

    public String title;
    public String summary;
    public String intro;
    /**
     * Flags, counts and ids such as is_vip, age and the *_id fields are stored as strings, so any
     * test or arithmetic on them needs the caller to compare the text or parse it first.
     */
    public String is_vip;
    public String uid;
    public String user_name;
    public String gender;
    public Avatar avatar;
    public String user_type;
    public String province_name;
    public String province_id;
    public String city_name;
    public String city_id;
    public String district_name;
    public String district_id;
    public String certified_type;
    public String institution_type;
    public String certified_id;
    public String login_mobile;
    public String unread_notice;
    public String age;
    public VipInfo vip_info;
    public List<ProductInfo> user_like_product_info;
    public VipCardShop vip_card_shop;
    public VipEquityDescription vip_equity_description;
    public VipCouponSend vip_coupon_send;
    public ExchangeBlackCard exchange_blackcard;
    public InviteFriend invite_friend;
    public InviteFriendInfo invite_friend_info;

    /**
     * Has the same fields as MemberMyBean.AvatarBean but is a separate type, so neither can be
     * assigned to the other.
     */
    public static class Avatar implements Serializable {
        public int h;
        public String ident;
        public String u;
        public int w;
        public String zoom;
    }

    public static class UserLikeProduceInfo implements Serializable {
        public String product_type;
        public String title;
        public String hospital_id;
        public String doctor_name;
        public String order_cnt;
        public String hospital_name;
        public String pid;
        public String total_cnt;
        public String sold_cnt;
        public String price_online;
        public ImgCover img_cover;
        public String price_deposit;
        public String vip_price_online;
        public String vip_price_deposit;
        public String price_origin;
        public List<Doctor> doctor;
    }

    public static class Doctor implements Serializable {
        public String doctor_id;
        public String name_cn;
        public String paystages;
    }

    public static class VipCardShop implements Serializable {
        public String order;
        public String title;
        public String img_src;
        public List<ProductInfo> product_info;
        public String url;
    }

    public static class VipEquityDescription implements Serializable {
        public String vip_six_equity_link;
        public List<VipSixEquityClass> vip_six_equity_class;
    }

    public static class VipCouponSend implements Serializable {
        public String vip_coupon_send_tips;
        public String vip_coupon_is_send;
    }
}
