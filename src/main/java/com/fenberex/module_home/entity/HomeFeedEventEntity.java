/*
 * Holds one feed entry as public String fields on top of HomeFeedEntity, such as start_date,
 * end_date, seo_title, sign_up_num and author_name, with its image in the nested ImgBean.
 */
package com.fenberex.module_home.entity;

public class HomeFeedEventEntity extends HomeFeedEntity {

    public String uid;
    public String topic_id;
    public String update_date;
    public String create_date;
    public String title;
    public String start_date;
    public String end_date;
    public String inverse_date;
    public String intro;
    public String awards;//奖励
    public String event_type;
    public String icon;
    public String icon_app;
    public String status;
    /**
     * The nested ImgBean holds ident, w, h and url, all Strings, and stays null until assigned.
     */
    public ImgBean img;
    public String is_vest;
    public String display_yn;
    public String display_order;
    public String seo_title;
    public String seo_keywords;
    public String seo_description;
    public String vote_auto_nums;
    public String vote_auto_time;
    public String event_id;
    public String view_cnt;
    public String user_id;
    public String sign_up_num;
    public String total;
    public String requirements;
    public String xy_money;
    public String author_uid;
    public String author_name;
    public String banner_img;
    public String action;

    public static class ImgBean {

        public String ident;
        public String w;
        public String h;
        public String url;
    }
}
