/*
 * Serializable bean for one post in a feed: ids, timestamps, counters, flags, title and summary,
 * images, video fields and the author. Every private field has a one-line getter and setter that
 * store and return the value unchanged, while title_api, the video fields, mode, videoDuration and
 * user are public and have no accessors. No method checks or converts input; counts, ids and
 * timestamps stay strings, and is_favor is the only int.
 */
package com.selvarix.soyoungapp.model.main;

import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.entity.User_info;

import java.io.Serializable;
import java.util.List;

public class FocusPostModel implements Serializable {

    /**
     * Although the note says integer, the id is held as a String, so numeric use needs parsing by
     * the caller.
     */
    private String post_id;// (integer, optional): 帖子id
    /**
     * create_time and create_date are separate fields with separate accessors; nothing here keeps
     * them in step.
     */
    private String create_time;// (string, optional): 创建时间
    private String create_date;// (string, optional): 创建时间
    private String user_level;// (integer, optional): 用户等级
    private String team_type;// (string, optional): 类型 ,
    private String top_yn;// 置顶(0否 1是) ,
    /**
     * Held as given; the class does not compute it from create_time or create_date.
     */
    private String trans_time;// (integer, optional): 转换后创建时间
    private String view_cnt;// (integer, optional): 浏览次数
    private String update_date;// (integer, optional): 更新时间
    private String comment_cnt;// (integer, optional): 回复次数
    private String post_type;// (string, optional): 类型 ,
    private String tag_id;// (string, optional): 标签id ,
    /**
     * The only primitive field: a missing value reads back as 0, not null, so an absent value and
     * a real 0 look the same.
     */
    private int is_favor;// (integer, optional): 是否收藏
    private String up_cnt;// (integer, optional): 赞次数
    /**
     * Stored as text; nothing here limits it to 0 or 1.
     */
    private String int_private;// (string, optional): 0公开 1自己可见
    private String related_id;// (string, optional): 用户id ,
    /**
     * Public and separate from the private title below; setTitle never changes this field and
     * getTitle never reads it.
     */
    public String title_api;// (string, optional): 标题 ,
    private String title;// (string, optional): 标题 ,
    /**
     * May be null or empty; nothing here substitutes an empty list.
     */
    private List<Img> imgs;// (Array[Img], optional): 图片
    private String anonymous;// (string, optional): 是否匿名 0:不是 1:是 ,
    /**
     * Codes outside the listed ones are kept as given; no method checks them.
     */
    private String calendar_type;// (string, optional): 日记类型 0=普通日记 2=任务日记 3=魔镜 5=分期
    private String summary;// (string, optional): 内容
    public String post_video_img;// (string, optional): 视频介绍视频封面 ,
    public String post_video_url;// (string, optional): 视频介绍视频链接（带token的） ,
    public String post_video_yn;// (string, optional): 是否普通分期(1:是，2：否) ,
    /**
     * Stored as text; the class does not check it against the listed style codes.
     */
    public String mode;// (string, optional): 样式 (1=>单图, 2=>单视频, 3=>单链接, 4=>三图, 5=>单伸图 , 6=>多图, 7=>)
    public String videoDuration;
    private String tag_name;
    /**
     * Starts at "1", so getFollow returns "1" rather than null until something else is stored;
     * every other String field here starts null.
     */
    private String follow = "1";//入口处返回是否关注，未登录状态默认返回true
    private String marrow_yn;// (string, optional): 是否美度直播入口（1：是  0:否）
    /**
     * Public with no accessor, so callers read and assign the author directly.
     */
    public User_info user;// 用户信息

    public String getAnonymous() {
        return anonymous;
    }

    public String getCalendar_type() {
        return calendar_type;
    }

    public String getComment_cnt() {
        return comment_cnt;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getCreate_time() {
        return create_time;
    }


    /**
     * Returns "1" while the field still holds its starting value.
     */
    public String getFollow() {
        return follow;
    }

    /**
     * Returns the stored list itself, not a copy, or null if none was set.
     */
    public List<Img> getImgs() {
        return imgs;
    }

    public String getInt_private() {
        return int_private;
    }

    /**
     * Returns 0 when never set.
     */
    public int getIs_favor() {
        return is_favor;
    }

    public String getMarrow_yn() {
        return marrow_yn;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getPost_type() {
        return post_type;
    }


    public String getRelated_id() {
        return related_id;
    }

    public String getSummary() {
        return summary;
    }

    public String getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getTeam_type() {
        return team_type;
    }

    /**
     * Returns only the private title; title_api is read from its public field.
     */
    public String getTitle() {
        return title;
    }

    public String getTop_yn() {
        return top_yn;
    }

    public String getTrans_time() {
        return trans_time;
    }

    public String getUp_cnt() {
        return up_cnt;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public String getUser_level() {
        return user_level;
    }

    public String getView_cnt() {
        return view_cnt;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public void setCalendar_type(String calendar_type) {
        this.calendar_type = calendar_type;
    }

    public void setComment_cnt(String comment_cnt) {
        this.comment_cnt = comment_cnt;
    }


    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }


    /**
     * Storing null here replaces the "1" starting value, after which getFollow returns null.
     */
    public void setFollow(String follow) {
        this.follow = follow;
    }

    /**
     * Keeps the passed list reference, so later changes by the caller appear through getImgs.
     */
    public void setImgs(List<Img> imgs) {
        this.imgs = imgs;
    }

    public void setInt_private(String int_private) {
        this.int_private = int_private;
    }

    /**
     * Any int is accepted; no range check is made.
     */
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


    public void setRelated_id(String related_id) {
        this.related_id = related_id;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public void setTeam_type(String team_type) {
        this.team_type = team_type;
    }

    /**
     * Does not touch title_api.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop_yn(String top_yn) {
        this.top_yn = top_yn;
    }

    public void setTrans_time(String trans_time) {
        this.trans_time = trans_time;
    }

    public void setUp_cnt(String up_cnt) {
        this.up_cnt = up_cnt;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public void setView_cnt(String view_cnt) {
        // Any string, including null or empty, is stored unchanged.
        this.view_cnt = view_cnt;
    }

}
