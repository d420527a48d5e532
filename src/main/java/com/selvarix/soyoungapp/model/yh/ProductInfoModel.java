/*
 * Holds one product detail response as public fields: scalar values as strings, plus static nested
 * beans for hospital, doctors, coupons, images, videos, group entries and a property tree. In the
 * outer class only tuan is initialised, and every other reference field stays null until assigned.
 * Seven nested beans implement Serializable, while DoctorTeam, ProductVideo and the SpuProperty
 * group do not.
 */
package com.selvarix.soyoungapp.model.yh;

import com.selvarix.soyoungapp.model.RecordBean;
import com.selvarix.soyoungapp.model.TuanItemMode;
import com.selvarix.soyoungapp.userinfo.bean.AdvertisementBean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情信息的实体类
 */

public class ProductInfoModel implements Serializable {

    /**
     * Null until assigned; a ShowHotSaleModel holds only a url and a title.
     */
    public ShowHotSaleModel tm;

    /**
     * Starts as an empty TuanItemMode, so reading tuan.pid right after construction yields null
     * instead of throwing; assigning null later brings the usual null risk back.
     */
    public TuanItemMode tuan=new TuanItemMode();
    public ProductCommentBean product_comment;//互动信息
    /**
     * uid_code and hospital_code hold the same CouponBean type, and nothing in the type marks
     * which list an entry came from.
     */
    public List<CouponBean> uid_code;
    public List<CouponBean> hospital_code;
    public List<YuyueCodeBean> uid_yuyue_code;
    public HospitalBean hospital;
    /**
     * Plain string lists; their matching flags, wei_kuan_yn and man_jian_yn, are separate string
     * fields further down.
     */
    public List<String> wei_kuan;
    public DoctorTeam doctor_team;
    public List<DoctorBean> doctor;
    /**
     * Null unless assigned; it groups the ClassProperty, ProductList and Property lists.
     */
    public SpuProperty property;
    public List<String> man_jian;
    /**
     * Each ProductPinTuanListMode starts with its own empty UserInfo.
     */
    public List<ProductPinTuanListMode> pin_tuan;
    public List<ImgBean> img;
    public List<AttrBean> attr;


    public AdvertisementBean yunying_adpic;
    public List<ProductVideo> product_video;
    /**
     * Every field from here to follow is a String, including those named for prices, counts and
     * _yn flags, so numeric work needs parsing and must cope with null or empty text.
     */
    public String product_type;
    public String pid;
    public String cut_price;
    public String notice_str;
    public String share_url;
    public String order_cnt;
    public String pin_tuan_xian_gou;
    public String last_time;
    public String sold_out;
    public String share_miniprograms_url;
    public String title;
    public String start_date;
    public String end_date;
    public String share_desc;
    public String paystages;
    public String paystages_url;
    public String fan_xian_url;
    public String paystages_notice_android;
    public String paystages_notice_new;
    public String fan_ju_money;
    public String shareImage;
    public String share_timeline_content;
    public String wei_kuan_cnt;
    public String paystages_notice;
    public String vip_price_online;
    public String vip_price_deposit;
    public String is_vip;
    public String city_id;
    public String city_name;
    public String zhekou;
    public String fan_ju_money_yn;
    public String price_deposit;
    public String price_online;
    public String mt_baoyou;
    public String price;
    public String residue_cnt;
    public String share_title;
    public String is_from_xy_shop;
    public String purchlimitText;
    public String service_date;
    public String is_pin_tuan_yn;
    public String pin_tuan_sale_yn;
    public String price_old_new;
    public String xy_shop_money_pay_price;
    public String group_cnt;
    public String vip_benefits;
    public String price_origin;
    public String is_has_enough_xy;
    public String xy_money;
    public String xy_money_exchange;
    public String yuyue_code_yn;
    public String yuyue_code_cnt;
    public String xy_sold_cnt;
    public String special_type;
    public String xy_shop_left_cnt;
    public String is_vip_user;
    public String pin_tuan_rule_url;
    public String special_yn;
    public String wei_kuan_yn;
    public String man_jian_yn;
    public String follow;
    public String errorMsg;
    /**
     * The only int in the outer class; it is 0 when never set.
     */
    public int errorCode;
    /**
     * Holds plain strings, whereas yuyue_code below and uid_yuyue_code above hold full
     * YuyueCodeBean entries.
     */
    public List<String> yuyue_code_str_list;
    public List<YuyueCodeBean> yuyue_code;

    public static class DoctorBean implements Serializable {

        public String doctor_id;
        public String name_cn;
        public String service_tel;
        public String hospital_id;
        public String icon;
        public String certified;
        public String doctor_cal_cnt;
        public String tj_order;
        public String hx_id;
        public String positionName;
        public String expert;

    }
    /**
     * Fifteen string fields; like DoctorBean it carries hospital_id, service_tel, icon, certified
     * and hx_id.
     */
    public static class HospitalBean  implements Serializable {
        public String name_cn;
        public String address;
        public String icon;
        public String hospital_id;
        public String service_tel;
        public String hospital_type;
        public String certified;
        public String certified_id;
        public String hx_id;
        public String zizhi;
        public String canuse_shop_num;
        public String show_canuse_shop;
        public String headquarters_id;
        public String cloud_yn;
        public String institution_type;

    }
    /**
     * All four fields, doc_cnt and doc_has_more included, are strings, and they are kept apart
     * from the doctor list.
     */
    public static class DoctorTeam {
        /**
         * doc_has_more : 0
         * is_show_docteam : 0
         * id :
         * doc_cnt : 0
         */
        public String doc_has_more;
        public String is_show_docteam;
        public String id;
        public String doc_cnt;

    }

    /**
     * 核对选中优惠券变更金额
     */
    public static class YuyueCodeBean implements Serializable {

        /**
         * 限制优惠券选中
         */
        public int titleType = 0;

        /**
         * titleType starts at 0 and check at false; those two are the only non-string fields in
         * this bean.
         */
        public String id;
        public String name;
        public String notice;
        public String price_online_cutdown;
        public String price_deposit_cutdown;
        public String code_notice;
        public String cut_price;
        public String sale_id;
        public String item_id;
        public String product_id;
        public String start_time;
        public String stop_time;
        public String get_yn;
        public String valid_date;
        public boolean check;
        public String money_min;
        public String coupon_nums;
        public String receive_cnt;
        public String type;

    }

    public static class AttrBean implements Serializable {
        /**
         * name :
         * url :
         */

        public String name;
        public String url;

    }
    public static class ImgBean implements Serializable {
        /**
         * img_url :
         * video_url :
         */

        public String img_url;
        public String video_url;



    }
    /**
     * record reuses the RecordBean type from OrderProductRewardModel, so entries in both places
     * have the same four fields.
     */
    public static class ProductCommentBean implements Serializable {
        /**
         * comment_yn : 0
         * record : [{"product_comment_id":"358713","record_id":"2","record_value":"100.00","record_notice":"积分"},{"product_comment_id":"358713","record_id":"1","record_value":"10","record_notice":"券"}]
         * str_person : 已有126人下单
         */

        public String comment_yn;
        public String str_person;
        public List<RecordBean> record;

    }
    /**
     * All eight fields are strings, view_cnt and is_top included.
     */
    public static class ProductVideo  {

        public String id;
        public String subhead;
        public String video_title;
        public String video_url;
        public String video_img;
        public String video_time;
        public String view_cnt;
        public String is_top;


    }
    /**
     * Holds three separate lists; ClassProperty and PropertyValue both carry prop_id, while
     * Property and ProductList both carry pid.
     */
    public static class SpuProperty {

        public List<ClassProperty> class_property;
        public List<ProductList> product_list;
        public List<Property> property;


    }

    /**
     * Forms a tree: subPropertyValue holds child Property nodes of the same type, each with its
     * own selected flag, so a recursive walk must stop where that list is null or empty.
     */
    public static class Property {

        public String pid;
        public PropertyValue propertyValue;
        public boolean selected;
        public List<Property> subPropertyValue;

    }
    public static class PropertyValue {
        /**
         * prop_id : 80
         * prop_value_id : 0
         * prop_value_name : 皮肤管理
         * create_time : 0
         * update_time : 0
         * status : 0
         */

        public String prop_id;
        public String prop_value_id;
        public String prop_value_name;
        public String create_time;
        public String update_time;
        public String status;

    }

    /**
     * A short product summary whose pid, title, price_online, is_vip and vip_price_online share
     * their names with fields of the outer class.
     */
    public static class ProductList {

        public String pid;
        public String title;
        public String price_online;
        public String is_vip;
        public String img_cover;
        public String vip_price_online;

    }
    public static class ClassProperty {
        /**
         * prop_id : 80
         * prop_name : 类型
         */

        public String prop_id;
        public String prop_name;
    }

    /**
     * Overlaps YuyueCodeBean in id, name, notice, cut_price, valid_date, code_notice, check and
     * titleType, and adds hospital_id, hospital_name and host_notice; the two types are unrelated,
     * so one list cannot hold both.
     */
    public static class CouponBean implements Serializable {
        /**
         * 限制优惠券选中
         */
        public int titleType = 0;

        /**
         * check : false
         * id : 483
         * name : 专享码
         * code_notice :
         * notice :
         * cut_price : 2000.00
         * valid_date : 2018.01.19-2018.08.31
         */

        public String id;
        public String name;
        public String notice;
        public String cut_price;
        public String hospital_id;
        public String hospital_name;
        public String host_notice;
        public String valid_date;
        public String code_notice;
        public boolean check;

    }
}
