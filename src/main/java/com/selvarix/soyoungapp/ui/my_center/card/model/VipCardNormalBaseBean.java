/*
 * Serializable data tree for the normal VIP card page, carried as
 * VipCardNormalResponse.responseData. It repeats the profile, VIP status and promotion fields of
 * VipCardBaseBean. It declares its own nested Avatar, VipCardShop and VipEquityDescription
 * classes, so these are distinct types from that class's classes of the same names and can't be
 * assigned to one another. It adds coupon, insurance, footer, buy-button and wallet blocks on top.
 */
package com.selvarix.soyoungapp.ui.my_center.card.model;

import com.selvarix.soyoungapp.ui.main.model.BuyCardButton;
import com.selvarix.soyoungapp.ui.main.model.ProductInfo;

import java.io.Serializable;
import java.util.List;

public class VipCardNormalBaseBean implements Serializable {
    public String uid;
    public String user_name;
    public String title; // 机构名称，非机构为空
    public String summary; // 摘要，非机构为空
    public String intro; // 个人简介
    public String gender; // 1：男，2：女
    public String age; // 年龄
    public String province_id; // 省id
    public String city_id; // 市id
    public String district_id; // 区id
    public String province_name; // 省名称
    public String city_name; // 市名称
    public String district_name; // 区名称
    public String user_type; // 用户类型，1：颜值达人，2：医生，日记用户为空
    public String certified_type; // 颜值达人类型标识，1：时尚达人，2：美妆达人
    public String certified_id; // 认证id
    public String login_mobile; // 登录手机号
    public String unread_notice; // 未读消息数，大于99时为“99+”
    /**
     * Unlike VipCardBaseBean, where is_vip is empty or a number, here it is "1" or "0". A plain
     * emptiness test would therefore count "0" as a purchase.
     */
    public String is_vip; // 判断用户现在是否购买过VIP：1:是，0:否
    public String institution_type; // 1：美容院，2：美发院，3：医院，2以上为具备约惠权限的机构
    public String is_bought;

    public Avatar avatar; // 用户头像
    public VipInfo vip_info;
    public VipCardShop vip_card_shop;
    /**
     * The insurance benefits come as a list, while vip_user_coupon is a single object that holds
     * two lists.
     */
    public List<VipUserCouponInsurance> vip_user_coupon_insurance; // 微医保会员权益
    public VipUserCouponList vip_user_coupon; // 会员可领取的优惠券与活动列表
    public InviteFriend invite_friend;
    public ExchangeBlackCard exchange_blackcard;
    public VipEquityDescription vip_equity_description;
    public String vip_equity_link; //「查看权益」跳转的url
    public FootDescription foot_description;
    public BuyCardButton buy_card_button; // 购买按钮图片及链接
    public String money; // 用户钱包的卡豆数目

    public static class Avatar implements Serializable {
        public String ident;
        public int w; // 图片宽
        public int h; // 图片高
        public String u;
        public String zoom; // 160_160/
    }

    public static class VipCardShop implements Serializable {
        public String title;
        public String url;
        public String img_src;
        public String order;
        public List<ProductInfo> product_info; // 推荐的七个item
    }

    public static class VipEquityDescription implements Serializable {
        public List<VipSixEquityClass> vip_six_equity_class; // 六大权益
        /**
         * This field is present here but not in VipCardBaseBean's VipEquityDescription; VipInfo
         * also carries a field of the same name.
         */
        public String vip_promotion_message;
        public String vip_six_equity_link; // 「了解更多」跳转的url
    }

    public static class FootDescription implements Serializable {
        public String link;
        public List<FootDescriptionList> foot_description_list;
    }

    /**
     * Entry of FootDescription.foot_description_list; each entry has its own link besides the
     * block-level FootDescription.link.
     */
    public static class FootDescriptionList implements Serializable {
        public String order; // 排序
        public String name; // 展示内容
        public String link; // url跳转
        public String description; // 描述

    }

    public static class VipUserCouponList {
        public List<VipUserLongCoupon> promotion_list;
        public List<VipUserCoupon> coupon_list;
    }

    /**
     * Entry of VipUserCouponList.promotion_list: a text-only item with an order, a name and a
     * description, and no price or link.
     */
    public static class VipUserLongCoupon implements Serializable {
        public String order;
        public String name;
        public String description;
    }

    public static class VipUserCoupon implements Serializable {
        public String order;
        public String coupon_name;
        public String coupon_price;
        public String coupon_use_type;
        public String coupon_use_price;
        public String coupon_description;
        public String coupon_type;
        public String link;
        public String payment_price;
        public String type; //0 无状态(未购买) 1有状态 未领取 2已领取 3已发送 4发送失败
    }

    /**
     * Insurance coupon entry; unlike VipUserCoupon it has no link and no status type.
     */
    public static class VipUserCouponInsurance implements Serializable {
        public String order; // 排序
        public String insurance_coupon_name;
        public String insurance_coupon_price;
        public String payment_price;
    }
}
