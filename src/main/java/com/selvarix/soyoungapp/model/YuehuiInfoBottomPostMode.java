/*
 * Holds one post as shown in a list: author, title and summary, counts, images, tags, reward,
 * follow and video details. Part of the fields are private behind pass-through getters and
 * setters, the rest public with no accessors, so a field's access decides how callers reach it.
 * Counts stay strings and need parsing. The only starting values are marrow_yn at "0", is_favor at
 * 0 and status at false; every other field is null until set.
 */
package com.selvarix.soyoungapp.model;

import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.entity.User_info;

import java.util.List;

public class YuehuiInfoBottomPostMode {

    private String post_id;//    帖子id
    private String uid;//    作者id
    private String user_name;//   作者姓名
    private String post_type;//    帖子类型
    private String certified_type;
    private String certified_id;
    private String trans_time;//    转发时间
    /**
     * Public with no accessor, unlike the fields around it, so it is read directly.
     */
    public String daren_level;//    达人等级
    private String title;//    帖子标题
    private String summary;//    帖子摘要
    private String create_date;//    创建时间
    /**
     * getImgs returns this list itself, so changes a caller makes to it show up here.
     */
    private List<Avatar> imgs;//    图片
    private Avatar          avatar;
    /**
     * Reads 0, not liked, until set.
     */
    private int             is_favor;//    是否点赞  1是 0 否
    /**
     * Kept apart from uid, user_name and avatar; nothing here keeps them in step.
     */
    public  User_info       user;
    /**
     * Public list distinct from the private tag field; getTag and setTag touch only tag, never
     * tags.
     */
    public  List<Tag>       tags;
    private String          view_cnt;//   浏览数
    private String          up_cnt;//    点赞数
    private String          comment_cnt;//    评论数
    /**
     * Starts as "0", so getMarrow_yn gives "0" rather than null when never set; setMarrow_yn(null)
     * brings null back.
     */
    private String          marrow_yn = "0";//    是否为精品日记  是 1 否 0
    private String          top_yn;//是否置顶  是 1 否 0
    private String          sys_ver;
    private String          anonymous;
    private List<Tag>       tag;
    //是否被禁言
    public String is_forbid;
    //被打赏时间
    public String reward_date;
    //被打赏金额
    public String reward_amount;
    //是否关注该用户
    public String is_follow;

    /**
     * Reads false until set.
     */
    public boolean status;
    //用户等级
    public String user_level;
    //是否存在图片可以做pgc
    public String pgc_yn;
    /**
     * Image for the case flagged by pgc_yn; both are plain strings.
     */
    public String pgc_img;
    //视频
    public String videoDuration;
    /**
     * Video fields are all strings, with post_video_yn held as text rather than a boolean.
     */
    public String post_video_url;
    public String post_video_yn;
    public String post_video_img;
    public String level;

    public String getAnonymous() {
        return anonymous;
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

    public String getComment_cnt() {
        return comment_cnt;
    }

    public String getCreate_date() {
        return create_date;
    }

    public List<Avatar> getImgs() {
        return imgs;
    }

    public int getIs_favor() {
        return is_favor;
    }

    /**
     * Returns "0" for a post that never had the value set, from the field's initializer.
     */
    public String getMarrow_yn() {
        return marrow_yn;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getPost_type() {
        return post_type;
    }

    public String getSummary() {
        return summary;
    }

    public String getSys_ver() {
        return sys_ver;
    }

    public List<Tag> getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getTop_yn() {
        return top_yn;
    }

    public String getTrans_time() {
        return trans_time;
    }

    public String getUid() {
        return uid;
    }

    public String getUp_cnt() {
        return up_cnt;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getView_cnt() {
        return view_cnt;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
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

    public void setComment_cnt(String comment_cnt) {
        this.comment_cnt = comment_cnt;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public void setImgs(List<Avatar> imgs) {
        this.imgs = imgs;
    }

    public void setIs_favor(int is_favor) {
        this.is_favor = is_favor;
    }

    public void setMarrow_yn(String marrow_yn) {
        this.marrow_yn = marrow_yn;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSys_ver(String sys_ver) {
        this.sys_ver = sys_ver;
    }

    public void setTag(List<Tag> tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop_yn(String top_yn) {
        this.top_yn = top_yn;
    }

    public void setTrans_time(String trans_time) {
        this.trans_time = trans_time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUp_cnt(String up_cnt) {
        this.up_cnt = up_cnt;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setView_cnt(String view_cnt) {
        this.view_cnt = view_cnt;
    }





}
