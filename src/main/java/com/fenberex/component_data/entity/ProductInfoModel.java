/*
 * Carries one product-detail response as public fields with no accessors or logic. errorCode and
 * errorMsg sit beside the product data, and sub-objects such as hospital, doctors, coupons,
 * pin_tuan groups and spu properties are modeled by the static nested classes at the bottom. Every
 * nested class is static, so each can be created and serialized without an enclosing
 * ProductInfoModel. Apart from tuan, no list or nested object has an initializer, so each is null
 * until filled.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Being Serializable without a serialVersionUID, its stream identity is computed from the class
 * shape, so adding or removing a field breaks reading copies written before the change.
 * Serializing also needs ShowHotSaleModel, AdvertisementBean and the other outside types it
 * references to be Serializable.
 */
public class ProductInfoModel implements Serializable {
    /**
     * errorCode is an int, so an absent value reads as 0; every other flag and count in this
     * top-level class, such as order_cnt or special_yn, is a String and reads null.
     */
    public int errorCode;
    public String errorMsg;
    public String group_cnt;
    public String pid;
    public String title;
    public String price_deposit;
    public String price_online;
    public String vip_price_online;
    public String vip_price_deposit;
    public String vip_cut_all;
    public String wei_kuan_yn;
    public String wei_kuan_cnt;
    public String price_origin;
    public String cut_price;
    /**
     * The same AttrBean type describes both attr and service, so its url and name carry whatever
     * each list's entries hold.
     */
    public List<AttrBean> attr;
    public List<AttrBean> service;
    public List<DoctorBean> doctor;
    public List<ImgBean> img;
    public List<CouponBean> uid_code;
    public List<String> man_jian;
    public String man_jian_yn;
    public List<CouponBean> hospital_code;
    public HospitalBean hospital;
    public String purchlimitText;
    public String is_vip;
    public String is_from_xy_shop;//洞察商城购买
    public String xy_money;
    public String product_type;//全球购 产品改版
    public String xy_shop_left_cnt; //洞察商城库存
    public String xy_shop_money_pay_price; //洞察商城需支付价格
    public String xy_sold_cnt; //洞察商城售卖数量
    public String price_old_new; //洞察商城老价格
    public String is_has_enough_xy; //洞察购买洞察消虑抵消
    public String insurance_free; //是否赠送免费保险
    public String is_vip_user;
    public String service_date; //服务时间
    public String share_title;
    public String notice_str;
    public DoctorTeam doctor_team;
    public AdvertisementBean yunying_adpic;
    public String share_url;
    public String share_desc;
    public String shareImage;
    public String share_timeline_content;
    public String share_miniprograms_url;
    public String paystages;            //不分期型号
    public String paystages_url;        //分期链接
    public String paystages_notice;     //分期样式（0分期样式1选项卡）
    public String paystages_notice_new;     //分期样式（0分期样式1选项卡）
    public String paystages_notice_android; //分期后缀文案
    public String order_cnt; //购买人数
    public String pin_tuan_rule_url;
    public String pin_tuan_sale_yn;//团购是否在售     1:在售   0：下架售完
    public List<ProductPinTuanListMode> pin_tuan;//拼团列表
    public String pin_tuan_xian_gou; //团购优惠价格
    public String start_date;
    public String end_date;
    public String on_sale_vip_price_online;
    public String xy_money_exchange;
    public String residue_cnt;//剩余项目数（组数）
    public String fan_ju_money;
    public String fan_ju_money_yn;
    public String fan_xian_url;
    public String mt_baoyou;
    public String last_time;

    public List<YuyueCodeBean> yuyue_code;
    public String yuyue_code_yn;
    public String yuyue_code_cnt;
    public List<String> yuyue_code_str_list;
    public String is_pin_tuan_yn;
    public ShowHotSaleModel tm;
    public String zhekou;
    public List<YuyueCodeBean> uid_yuyue_code;
    public String price;
    public ProductCommentBean product_comment;// 产品灌水
    public List<ProductVideo> product_video;
    public SpuProperty property;
    public String special_yn;
    public String special_type;
    public String city_id;
    public String city_name;
    public String follow; //是否关注
    public String vip_benefits;
    public String sold_out;

    //===============================自己加过得data数据======================================
    public boolean data_from_intent;
    /**
     * Built eagerly, so tuan is non-null in every new instance, unlike the other object fields.
     */
    public TuanItemMode tuan = new TuanItemMode();
    public List<String> wei_kuan;

    public static class AttrBean implements Serializable {
        public String url;
        public String name;

    }

    public static class DoctorBean implements Serializable {
        public String tj_order;
        public String doctor_id;
        public String hx_id;
        public String icon;
        public String name_cn;
        public String service_tel;
        public String certified;
        public String positionName;
        public String certified_id;
        public String expert;
        public String doctor_cal_cnt;
        public String hospital_id;

    }

    public static class ImgBean implements Serializable {
        public String img_url;
        public String video_url;
    }


    public static class CouponBean implements Serializable {
        public String notice;
        public String code_notice;
        public String id;
        public String name;
        public String cut_price;
        public String valid_date;
        public String host_notice;
        /**
         * Each new coupon starts with titleType 0 and check false; the explicit = 0 matches the
         * int default.
         */
        public int titleType = 0;
        public String hospital_id;
        public String hospital_name;
        public boolean check;
    }


    public static class HospitalBean implements Serializable {
        public String hospital_id;
        public String name_cn;
        public String icon;
        public String service_tel;
        public String certified;
        public String certified_id;
        public String zizhi;
        public String show_canuse_shop;
        public String canuse_shop_num;
        public String headquarters_id;
        public String address;
        public String institution_type;
        public String hospital_type;
        public String cloud_yn;
        public String hx_id;
    }

    public static class YuyueCodeBean implements Serializable {
        public String item_id;
        public String product_id;
        public String sale_id;
        public String price_online_cutdown;
        public String code_notice;
        public String notice;
        public String start_time;
        public String stop_time;
        public String valid_date;
        public String get_yn;
        public String id;
        public String name;
        public String cut_price;
        public String price_deposit_cutdown;
        public String money_min;
        public String receive_cnt;  //已领取次数
        public String coupon_nums; //限领次数
        public String type;
        /**
         * Same defaults as CouponBean: each new instance starts with titleType 0 and check false.
         */
        public int titleType = 0;
        public boolean check;
    }

    public static class ProductCommentBean implements Serializable {
        public String str_person;
        /**
         * Serializing a comment also writes this list, so both the list implementation and its
         * RecordBean elements must be Serializable; RecordBean already is.
         */
        public List<RecordBean> record; // 标签
        public String comment_yn;//是否显示
    }

    public static class DoctorTeam implements Serializable {
        public String id;
        public String is_show_docteam;
        public String doc_cnt; //医生数量
        public String doc_has_more; //是否显示  更多医生
    }

    public static class ProductVideo implements Serializable {
        public String id;
        public String video_title;
        public String video_img;
        public String video_url;
        public String video_time;
        public String subhead;
        public String is_top;
        public String view_cnt;
    }

    public static class SpuProperty implements Serializable {
        /**
         * Groups three lists: product_list entries carry per-product title, price and cover text,
         * class_property names attributes, and property holds the selectable Property tree.
         */
        public List<ProductList> product_list;
        public List<ClassProperty> class_property; //本品属性
        public List<Property> property; // spu 属性
    }

    public static class ProductList implements Serializable {
        public String pid;// 本品属性
        public String title;// 本品属性
        public String price_online;// 本品属性
        public String vip_price_online;// 本品属性
        public String img_cover;// 本品图片
        public String is_vip;// 本品标识
    }

    public static class ClassProperty implements Serializable {
        public String prop_id;// 本品 属性ID
        public String prop_name;// 本品 属性名称
    }

    public static class PropertyValue implements Serializable {
        public String prop_value_id;
        public String prop_id;
        public String prop_value_name;
        public String status;
        public String create_time;
        public String update_time;
    }

    public static class Property implements Serializable {
        public boolean selected;// 拼接数据
        /**
         * Property refers to itself through this list, so values can nest to any depth. A walk
         * must stop at a null or empty subPropertyValue, and if instances are shared in a cycle, a
         * naive recursive walk never ends.
         */
        public List<Property> subPropertyValue;
        public String pid;
        public PropertyValue propertyValue;
    }
}
