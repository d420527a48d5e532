/*
 * Holds a user's profile: name, level, avatar, counts of diaries, questions and posts, follow and
 * fan data, location ids and names, certification fields and other text. Every value except
 * avatar, finish and isChecked is a String kept as received, so counts and ids need parsing before
 * arithmetic. Getters and setters store and return values unchanged, with one exception:
 * getIs_follow falls back to the follow field whenever is_follow is null or empty.
 */
package com.fenberex.component_data.entity;

import android.text.TextUtils;

import java.util.List;

public class User_info{
    /**
     * level : 2
     * intro :
     * diary_total : 28
     * question_total : 496
     * post_total : 605
     * follow : 1
     * fans_count : 24
     * send_msg_yn : 1
     * gender : 1
     * group_notice : 1
     * notice : 1
     * city_id : 0
     * district_id : 0
     * cover_img :
     * menu1 :
     * title :
     * update_date :
     * certified_id : 0
     * certified_type :
     * province_id : 0
     * city_name :
     * district_name :
     * province_name :
     * summary :
     * ip :
     */
    private String uid;
    private String user_name;
    /**
     * A String even though the sample value is numeric, so compare it as text or parse it first.
     */
    private String level;
    /**
     * An Avatar object rather than a URL String, so callers go through Avatar to reach the image.
     */
    private Avatar avatar;
    private String intro;
    private String diary_total;
    private String question_total;
    private String post_total;
    /**
     * Besides its own getter, this is the fallback that getIs_follow returns when is_follow is
     * null or empty.
     */
    private String follow;
    private String fans_count;
    private String send_msg_yn;
    private String gender;
    private String group_notice;
    private String notice;
    private String city_id;
    private String district_id;
    private String cover_img;
    private String menu1;
    private String title;
    private String update_date;
    private String certified_id;
    private String certified_type;
    private String province_id;
    private String city_name;
    private String district_name;
    private String province_name;
    /**
     * Preferred over follow by getIs_follow whenever it is non-empty.
     */
    private String is_follow;
    /**
     * Public with no accessors, as is daren_level, so both are read and written directly.
     */
    public String experience;
    public String daren_level;


    /**
     * An accessor pair declared above its field; declaration order inside a class doesn't affect
     * access.
     */
    public String getHx_id() {
        return hx_id;
    }

    public void setHx_id(String hx_id) {
        this.hx_id = hx_id;
    }

    /**
     * Returns the stored String unchanged.
     */
    public String getHx_password() {
        return hx_password;
    }

    public void setHx_password(String hx_password) {
        this.hx_password = hx_password;
    }

    private String hx_id;
    private String hx_password;
    private String summary;
    private String ip;
    private String remark;
    /**
     * Null until set, not empty, so iterate only after a null check.
     */
    private List<DarenFinish> finish;

    /**
     * Starts true, so a new object counts as checked until a caller sets it to false.
     */
    public boolean isChecked=true;//区分是否为选中状态

    public String institution_type; //1: 机构, 2: 朋友;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Returns the count as text, e.g. "28", not as a number.
     */
    public String getDiary_total() {
        return diary_total;
    }

    public void setDiary_total(String diary_total) {
        this.diary_total = diary_total;
    }

    public String getQuestion_total() {
        return question_total;
    }

    public void setQuestion_total(String question_total) {
        this.question_total = question_total;
    }

    public String getPost_total() {
        return post_total;
    }

    public void setPost_total(String post_total) {
        this.post_total = post_total;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    /**
     * Returns the fan count as a String, so sorting or adding needs Integer parsing first.
     */
    public String getFans_count() {
        return fans_count;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public String getSend_msg_yn() {
        return send_msg_yn;
    }

    public void setSend_msg_yn(String send_msg_yn) {
        this.send_msg_yn = send_msg_yn;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGroup_notice() {
        return group_notice;
    }

    public void setGroup_notice(String group_notice) {
        this.group_notice = group_notice;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    /**
     * city_id and city_name are set separately, and nothing here keeps them in step.
     */
    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getMenu1() {
        return menu1;
    }

    public void setMenu1(String menu1) {
        this.menu1 = menu1;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getCertified_id() {
        return certified_id;
    }

    public void setCertified_id(String certified_id) {
        this.certified_id = certified_id;
    }

    public String getCertified_type() {
        return certified_type;
    }

    public void setCertified_type(String certified_type) {
        this.certified_type = certified_type;
    }

    /**
     * Independent of province_name; changing one leaves the other as it was.
     */
    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * TextUtils.isEmpty treats null and "" the same, so either one makes this return follow. For
     * example, is_follow "" with follow "1" returns "1", while is_follow "0" returns "0" even if
     * follow is "1".
     */
    public String getIs_follow() {
        return TextUtils.isEmpty(is_follow) ? follow : is_follow;
    }


    /**
     * Passing null or "" doesn't clear the follow state; it brings back the fallback, so
     * getIs_follow returns follow again.
     */
    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public List<DarenFinish> getFinish() {
        return finish;
    }

    public void setFinish(List<DarenFinish> finish) {
        this.finish = finish;
    }

    /**
     * Declared after the other fields with its own accessor pair; no other method reads it.
     */
    private String talent_name;

    public String getTalent_name() {
        return talent_name;
    }

    public void setTalent_name(String talent_name) {
        this.talent_name = talent_name;
    }
}
