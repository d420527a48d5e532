/*
 * Holds one topic or sale event: id, title, type, banner images, start and end dates, notice text
 * with its timing values, and share text. Every value except last_time is a String kept exactly as
 * received, so dates and timestamps are unparsed text and any comparison or countdown has to parse
 * them first. Private fields go through getter/setter pairs that store and return values
 * unchanged, and the public fields have no accessors.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

public class TopicModel implements Serializable {

    /**
     * topic_id : 30849
     * title : 周末假期不知道去哪儿玩？吃货也要健康的你来这里
     * type : 2
     * banner_app : @726h639w463g799r@
     * check_yn : 3
     * start_date : 2014-7-9  0:0:0
     * end_date : 2014-7-10  0:0:0
     * str_notice : 距离结束还有
     * str_notice_end : 本次话题已结束
     * notice : -46h4m
     * notice_time : 1404921600
     * last_time : 0
     * timestamp : 1404839981
     * startorend : hades
     */
    public String date;//判断当前主题是不是当天购物团的，（date不为空，其他字段都为空）
    /**
     * Kept as a String even though the sample value is numeric, so it must be compared as text.
     */
    private String topic_id;
    /**
     * Public with no accessor, like topic_description and the share fields below.
     */
    public String activity_url;
    private String title;
    private String type;
    private String banner_app;
    /**
     * An Img object, while banner_web below is a plain String; the two banner fields are
     * independent.
     */
    public Img banner_web_new;
    private String banner_web;
    private String check_yn;
    private String start_date;
    private String end_date;
    private String str_notice;
    private String str_notice_end;
    /**
     * Holds text, while notice_time holds a numeric value as a String, as in the sample above;
     * neither is derived from the other.
     */
    private String notice;
    private String notice_time;
    /**
     * The only int field, so it reads 0 when absent, which matches the sample value of 0.
     */
    private int last_time;
    /**
     * A numeric value kept as a String; parse it before any arithmetic.
     */
    private String timestamp;
    private String startorend;
    public String topic_description;
    public String share_img_url;
    public String share_description;

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBanner_app() {
        return banner_app;
    }

    public void setBanner_app(String banner_app) {
        this.banner_app = banner_app;
    }

    public String getBanner_web() {
        return banner_web;
    }

    public void setBanner_web(String banner_web) {
        this.banner_web = banner_web;
    }

    public String getCheck_yn() {
        return check_yn;
    }

    public void setCheck_yn(String check_yn) {
        this.check_yn = check_yn;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getStr_notice() {
        return str_notice;
    }

    public void setStr_notice(String str_notice) {
        this.str_notice = str_notice;
    }

    public String getStr_notice_end() {
        return str_notice_end;
    }

    public void setStr_notice_end(String str_notice_end) {
        this.str_notice_end = str_notice_end;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getNotice_time() {
        return notice_time;
    }

    public void setNotice_time(String notice_time) {
        this.notice_time = notice_time;
    }

    /**
     * Returns the int as stored, so 0 can mean either an actual 0 or a value that was never set.
     */
    public int getLast_time() {
        return last_time;
    }

    public void setLast_time(int last_time) {
        this.last_time = last_time;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the stored String unchanged, with no check against a fixed set of values.
     */
    public String getStartorend() {
        return startorend;
    }

    public void setStartorend(String startorend) {
        this.startorend = startorend;
    }
}
