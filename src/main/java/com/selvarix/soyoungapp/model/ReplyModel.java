/*
 * Holds one reply to a post: author details, dates, counters and yes/no flags as strings, plus the
 * reply's content pieces and the comments nested under it. Accessors pass fields through unchanged
 * except getAge and getGender, which hand the stored raw value to InfoUtils and return what it
 * makes of it. Reading back a value set through setAge or setGender therefore need not match what
 * was stored. A later group of public fields has no accessors and is read and written directly.
 * commmentOpenType is the only field with an initializer; every other field starts at its type's
 * default.
 */
package com.selvarix.soyoungapp.model;

import com.fenberex.component_data.entity.Avatar;
import com.selvarix.soyoungapp.userinfo.InfoUtils;

import java.util.List;

public class ReplyModel {

    /**
     * Raw value as set; only getAge converts it, so code that needs the original value must keep
     * it some other way.
     */
    private String age;
    private String anonymouse;
    private String anonymous;
    private Avatar avatar;
    private String certified_type;
    private String certified_id;
    private String city;
    private String comment_cnt;
    private String create_date;
    private String display_yn;
    /**
     * Stored as given; getGender returns InfoUtils.getSexText of this value, not the field itself.
     */
    private String gender;
    /**
     * An int, so it reads 0 until set.
     */
    private int is_favor;
    private String lou;
    private String marrow_yn;
    private String top_yn;
    private String menu1;
    private String reply_id;
    private String post_id;
    private String post_type;
    private String uid;
    private String user_name;
    private String content_new;
    private String ding_cnt;
    private String down_cnt;
    /**
     * Comments nested under this reply; getComment and setComment pass the same list reference, so
     * a change to the returned list changes this field.
     */
    private List<ReplyCommentModel> comment;
    private List<ContentModel> content;
    /**
     * This field and the public ones after it have no getters or setters and are reached directly.
     */
    public int do_i_reward;//打赏资料
    public String user_modify_status;//回复中引导用户填写资料
    public String daren_level;//达人等级
    public String reward_counter;//多人打赏
    public String institution_type; //认证信息
    public String shensu_yn;//申诉
    public String forbid_type;//封号
    public String doctor_yn; //是否是医生
    public String create_date_new; //回复重新显示
    public String attending_type;


    //评论展开类型，默认0
    private int commmentOpenType = 0;

    public ReplyModel() {

    }

    /**
     * Does not return the field: each call runs the stored value through InfoUtils.getAgeRange, so
     * what comes back for a null or unusual age is up to that helper.
     */
    public String getAge() {
        return InfoUtils.getAgeRange(age);
    }

    public String getAnonymous() {
        return anonymous;
    }

    public String getAnonymouse() {
        return anonymouse;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public String getCertified_id() {
        return certified_id;
    }

    public String getCertified_type() {
        return certified_type;
    }

    public String getCity() {
        return city;
    }

    public List<ReplyCommentModel> getComment() {
        return comment;
    }

    public String getComment_cnt() {
        return comment_cnt;
    }

    /**
     * Reads 0 from the field's initializer until setCommmentOpenType is called.
     */
    public int getCommmentOpenType() {
        return commmentOpenType;
    }

    public List<ContentModel> getContent() {
        return content;
    }

    public String getContent_new() {
        return content_new;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getDing_cnt() {
        return ding_cnt;
    }

    public String getDisplay_yn() {
        return display_yn;
    }

    public String getDown_cnt() {
        return down_cnt;
    }

    /**
     * Converts on every read through InfoUtils.getSexText, as getAge does.
     */
    public String getGender() {
        return InfoUtils.getSexText(gender);
    }

    public int getIs_favor() {
        return is_favor;
    }

    public String getLou() {
        return lou;
    }

    public String getMarrow_yn() {
        return marrow_yn;
    }

    public String getMenu1() {
        return menu1;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getPost_type() {
        return post_type;
    }

    public String getReply_id() {
        return reply_id;
    }

    public String getTop_yn() {
        return top_yn;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_name() {
        return user_name;
    }

    /**
     * Stores the raw value; getAge returns its converted form rather than this value as passed.
     */
    public void setAge(String age) {
        this.age = age;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public void setAnonymouse(String anonymouse) {
        this.anonymouse = anonymouse;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public void setCertified_id(String certified_id) {
        this.certified_id = certified_id;
    }

    public void setCertified_type(String certified_type) {
        this.certified_type = certified_type;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setComment(List<ReplyCommentModel> comment) {
        this.comment = comment;
    }

    public void setComment_cnt(String comment_cnt) {
        this.comment_cnt = comment_cnt;
    }

    public void setCommmentOpenType(int commmentOpenType) {
        this.commmentOpenType = commmentOpenType;
    }

    public void setContent(List<ContentModel> content) {
        this.content = content;
    }

    public void setContent_new(String content_new) {
        this.content_new = content_new;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public void setDing_cnt(String ding_cnt) {
        this.ding_cnt = ding_cnt;
    }

    public void setDisplay_yn(String display_yn) {
        this.display_yn = display_yn;
    }

    public void setDown_cnt(String down_cnt) {
        this.down_cnt = down_cnt;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIs_favor(int is_favor) {
        this.is_favor = is_favor;
    }

    public void setLou(String lou) {
        this.lou = lou;
    }

    public void setMarrow_yn(String marrow_yn) {
        this.marrow_yn = marrow_yn;
    }

    public void setMenu1(String menu1) {
        this.menu1 = menu1;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public void setTop_yn(String top_yn) {
        this.top_yn = top_yn;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
