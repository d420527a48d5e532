/*
 * Serializable description of a hospital: identity, ratings, follow state, images, location,
 * hours, certification flags, awards, sub-scores, contact and background images. Numbers and flags
 * arrive as strings, so checks such as is_cloud or certified_id compare text like "1" rather than
 * ints.
 */
package com.selvarix.soyoungapp.main.mine.hospital.model;

import com.fenberex.component_data.entity.Img;
import com.selvarix.soyoungapp.model.LivingBeautyOption;

import java.io.Serializable;
import java.util.List;

public class HospitalInfo implements Serializable {
    public String hospital_id;
    public String name_cn;
    public String icon;
    public String original_icon;
    public String type_name;
    public String rank_num;
    public String star_num;
    public String comment_num;
    public String doctor_cnt;
    public String pingjia;
    public String is_follow;
    public List<HospitalImage> imgs;
    /**
     * Coordinates are strings, so lon here and lat further down must be parsed before they can be
     * used as a position.
     */
    public String lon;
    public String business_hours;
    public String hx_id;

    public String is_cloud;//在线预约入口是否开启 0,关闭，1开启

    public String type_add;
    public String cloud_yn;
    public String certified;//认证1，审核中，0未认证

    public List<LivingBeautyOption> store_configure;

    public String country;
    public String photo_type_num;

    public String lat;
    public String address;
    public String intro;
    public String is_amry;
    public String is_amry_msg;


    public String certified_id;//1为认证 0为未认证（哪个真实机构 或者是个人）

    public String institution_type;//机构类型：1真实机构，2个人
    public String itemcount;//机构在售商品数

    public HospitalAward hospital_award;
    public HospitalScoreInfo index_score;

    public String oneword;

    public String service_tel;

    public List<Img> background;

    public String service_level;

    public static class HospitalAward implements Serializable {
        public String title;
        public String award_url;

    }

    /**
     * Four sub-scores, each kept as a string.
     */
    public static class HospitalScoreInfo implements Serializable {
        public String major_score;//专业能力
        public String effect_score;//效果满意度
        public String environment_score;//就诊环境
        public String service_score;//客户服务
    }

    /**
     * One gallery entry, holding a full image URL, a thumbnail URL and a video URL.
     */
    public static class HospitalImage implements Serializable {
        public String img_url;
        public String thumb_url;//缩略图
        public String video_url;
    }
}
