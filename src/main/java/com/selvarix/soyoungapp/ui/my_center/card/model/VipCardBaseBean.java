/*
 * Serializable data tree for the VIP card page, carried as VipCardResponse.responseData. It holds
 * user profile fields plus nested blocks for VIP status, the card shop, the promotion entries, the
 * six-benefit description, coupon sending and liked products. Fields are public and mostly
 * strings, including numeric codes such as gender and is_vip, so callers compare string values
 * rather than numbers. Each nested class also implements Serializable, because Java serialization
 * needs every non-transient field type of a serialized object to be serializable.
 */
package com.selvarix.soyoungapp.ui.my_center.card.model;

import com.fenberex.component_data.entity.ImgCover;
import com.selvarix.soyoungapp.ui.main.model.ProductInfo;

import java.io.Serializable;
import java.util.List;

public class VipCardBaseBean implements Serializable {
    public String uid;
    public String user_name;
    public String title; // 机构名称，非机构为空
    public String summary; // 摘要，非机构为空
    public Avatar avatar; // 用户头像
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
    public String intro; // 个人简介
    public String login_mobile; // 登录手机号
    public String unread_notice; // 未读消息数，大于99时为“99+”
    public String is_vip; // 判断用户是否购买过vip，数字：购买过vip，空：未购买过vip
    public String institution_type; // 1：美容院，2：美发院，3：医院，2以上为具备约惠权限的机构
    /**
     * VipInfo is a top-level class in this package, shared with VipCardNormalBaseBean.
     */
    public VipInfo vip_info;
    public VipCardShop vip_card_shop;
    /**
     * InviteFriend and ExchangeBlackCard are the same top-level promotion entry types that
     * VipCardNormalBaseBean uses.
     */
    public InviteFriend invite_friend;
    public ExchangeBlackCard exchange_blackcard;
    public VipEquityDescription vip_equity_description;
    public VipCouponSend vip_coupon_send;
    public List<ProductInfo> user_like_product_info; // 猜您喜欢

    public static class Avatar implements Serializable {
        public String ident;
        public int w; // 图片宽
        public int h; // 图片高
        public String u;
        public String zoom; // 160_160/
    }

    /**
     * Card shop section: a title, a target url, an image, an order kept as a string, and the
     * recommended products.
     */
    public static class VipCardShop implements Serializable {
        public String title;
        public String url;
        public String img_src;
        public String order;
        public List<ProductInfo> product_info; // 推荐的七个item
    }

    public static class VipEquityDescription implements Serializable {
        public List<VipSixEquityClass> vip_six_equity_class; // 六大权益
        public String vip_six_equity_link; // 「了解更多」跳转的url
    }

    /**
     * Doctor entry held in UserLikeProduceInfo.doctor; paystages is kept as a raw string.
     */
    public static class Doctor implements Serializable {
        public String name_cn;
        public String doctor_id;
        public String paystages;
    }

    /**
     * Product summary whose prices and counts are all strings, so any arithmetic on them needs
     * parsing first. It can list several doctors in doctor while doctor_name is a single string.
     */
    public static class UserLikeProduceInfo implements Serializable {
        public String pid; // 双数字型
        public String title;
        public String product_type; // 项目类型 1：tao，2：gong，3：tuan
        public String price_origin; // 原价
        public String price_online; // 线上价
        public String vip_price_online; // 线上vip价格
        public String price_deposit; // 定金
        public String vip_price_deposit; // 定金需要抵扣的黑卡价格
        public String sold_cnt;
        public String order_cnt;
        public String total_cnt;
        public String hospital_id;
        public String hospital_name;
        public String doctor_name;
        public List<Doctor> doctor;
        public ImgCover img_cover;
    }

    /**
     * vip_coupon_is_send holds the string "1" or "0", so it is compared with equals rather than
     * parsed.
     */
    public static class VipCouponSend implements Serializable {
        public String vip_coupon_is_send; // 1：已发送、0：未发送
        public String vip_coupon_send_tips;
    }
}
