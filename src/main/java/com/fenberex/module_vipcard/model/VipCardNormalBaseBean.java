/*
 * Carries the user card index payload: profile and location fields like VipCardBaseBean, plus
 * purchase state, a buy button, footer links and the user's coupon, insurance and promotion lists.
 * Its nested Avatar, VipCardShop and VipEquityDescription are declared again here. They are
 * therefore separate types from VipCardBaseBean's even where the fields match, and moving data
 * between the two beans means copying field by field.
 */
package com.fenberex.module_vipcard.model;

import com.fenberex.component_data.entity.BuyCardButton;
import com.fenberex.component_data.entity.ProductInfo;

import java.io.Serializable;
import java.util.List;

public class VipCardNormalBaseBean implements Serializable {

    public String is_vip;
    /**
     * is_bought and money are strings like the other flags, so a caller must parse money before
     * doing any arithmetic.
     */
    public String is_bought;
    public String money;
    public String uid;
    public String user_name;
    public String gender;
    public Avatar avatar;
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
    public String intro;
    public String summary;
    public String title;
    public String vip_equity_link;
    public BuyCardButton buy_card_button;
    public FootDescription foot_description;
    public VipUserCouponList vip_user_coupon;
    /**
     * Insurance entries come from two places: vip_user_coupon.insurance_list as VipUserCoupon
     * objects, and this list as VipUserCouponInsurance objects with different fields.
     */
    public List<VipUserCouponInsurance> vip_user_coupon_insurance;
    public VipInfo vip_info;
    public VipCardShop vip_card_shop;
    public VipEquityDescription vip_equity_description;
    public ExchangeBlackCard exchange_blackcard;
    public InviteFriend invite_friend;
    public InviteFriendInfo invite_friend_info;
    public String user_type;

    public static class Avatar implements Serializable {
        public int h;
        public String ident;
        public String u;
        public int w;
        public String zoom;
    }

    public static class VipCardShop implements Serializable {
        public String order;
        public String title;
        public String img_src;
        public List<ProductInfo> product_info;
        public String url;
    }

    /**
     * Adds vip_promotion_message to the fields of the class with the same name in VipCardBaseBean.
     */
    public static class VipEquityDescription implements Serializable {
        public String vip_six_equity_link;
        public List<VipSixEquityClass> vip_six_equity_class;
        public String vip_promotion_message;
    }

    public static class FootDescription implements Serializable {
        public String link;
        public List<FootDescriptionList> foot_description_list;
    }

    public static class FootDescriptionList implements Serializable {
        public String name;
        public String link;
        public String order;
        public String description;
    }

    /**
     * coupon_list and insurance_list share the VipUserCoupon element type, while promotion_list
     * uses the smaller VipUserLongCoupon. Nothing here turns a null list into an empty one.
     */
    public static class VipUserCouponList implements Serializable {
        public List<VipUserCoupon> coupon_list;
        public List<VipUserCoupon> insurance_list;
        public List<VipUserLongCoupon> promotion_list;
    }

    public static class VipUserCouponInsurance implements Serializable {
        public String payment_price;
        public String order;
        public String insurance_coupon_price;
        public String insurance_coupon_name;
    }

    public static class VipUserLongCoupon implements Serializable {
        public String name;
        public String order;
        public String description;
    }

    /**
     * coupon_type, coupon_use_type and type are free strings, and nothing in this class limits
     * their values.
     */
    public static class VipUserCoupon implements Serializable {
        public String coupon_price;
        public String order;
        public String coupon_use_price;
        public String coupon_type;
        public String payment_price;
        public String coupon_name;
        public String coupon_use_type;
        public String link;
        public String coupon_description;
        public String type;
    }
}
