/*
 * Models one event, with fields mirroring the sample keys above. Nearly every value is held as a
 * string, including ids, counts, flags, dates and xy_money. Two nested types add structure:
 * head_info is a HeadInfo object rather than the text shown in the sample, and img is an Img
 * carrying its size. Nothing here validates or converts values, so callers parse dates such as
 * start_date and amounts such as xy_money themselves.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.model;

/**
 * @Description 新版活动
 */
public class MEvent {
    /**
     * event_id : 44
     * event_type : 1
     * title : test话题
     * intro : 话题介绍
     * seo_keywords :
     * seo_title :
     * seo_description :
     * update_date : 2017-05-23 14:22:59
     * create_date : 2017-05-23 14:22:37
     * display_order : 3
     * user_id : 1
     * status : 1
     * view_cnt : 667
     * display_yn : 1
     * topic_id : 0
     * author_name :
     * author_uid : 0
     * start_date : 2017-06-07 15:21:17
     * end_date : 2017-06-09 0:00:00
     * join_yn : 0
     * vote_auto_time : 0
     * vote_auto_nums : 0
     * awards :
     * sign_up_num : 0
     * xy_money : 0.00
     * head_info : {"event_id":"0","project":"","hospital":"","doctor":"","limit":"0"}
     */

    public String event_id;
    public String event_type;
    public String title;
    public String intro;
    public String seo_keywords;
    public String seo_title;
    public String seo_description;
    public String icon;
    public String icon_app;
    public String update_date;
    public String create_date;
    public String display_order;
    public String user_id;
    public String status;
    public String url;
    public String view_cnt;
    public String display_yn;
    public String topic_id;
    public String author_name;
    public String author_uid;
    public String start_date;
    public String end_date;
    public String join_yn;
    public String vote_auto_time;
    public String vote_auto_nums;
    public String awards;
    public String sign_up_num;
    public String xy_money;
    /**
     * Null until filled in, so check it before reading its fields.
     */
    public HeadInfo head_info;
    public Img img;
    public String action;

    public static class HeadInfo {
        /**
         * event_id : 0
         * project :
         * hospital :
         * doctor :
         * limit : 0
         */

        public String event_id;
        public String project;
        public String hospital;
        public String doctor;
        public String limit;
    }

    public static class Img {
        /**
         * ident : banner
         * w : 600
         * h : 375
         */

        public String ident;
        public String url;
        /**
         * Width and height are longs, unlike the string fields around them; the sample gives 600
         * by 375.
         */
        public long w;
        public long h;
    }
}
