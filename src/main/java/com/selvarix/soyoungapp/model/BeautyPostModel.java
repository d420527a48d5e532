/*
 * Holds one post as a flat set of fields: ids, author details, text, dates, counters, viewer
 * flags, share texts, video details and header images. Each private field has a getter and a
 * setter, while the fields from adopt_yn onward are public and have no accessors, so code that
 * works only through getters and setters never sees them. Nothing is validated or derived, and
 * most values are strings, counters and sizes included.
 */
package com.selvarix.soyoungapp.model;

import com.fenberex.component_data.entity.Avatar;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The post part of a post, diary or answer page as the API sends it: author, counters, share texts and video.
 */
public class BeautyPostModel implements Serializable {
    /**
     * post_id and post_type are kept as strings and never checked here.
     */
    private String post_id;
    private String post_type;
    /**
     * uid and user_name sit beside the public user field below; nothing in this class keeps the
     * two in step, so they can disagree.
     */
    private String uid;
    private String user_name;
    private Avatar avatar;
    /**
     * certified_id and certified_type are separate strings, and no link between them is checked.
     */
    private String certified_id;
    private String certified_type;
    private String user_level;
    /**
     * anonymous is a string, not a boolean, so callers compare its text.
     */
    private String anonymous;
    private String title;
    private String content;
    /**
     * create_date is stored as text with no parsing; create_date_new below is a second,
     * independent date string.
     */
    private String create_date;
    private String calendar_type;
    /**
     * day_num is a string too, so date arithmetic needs parsing first and fails on non-numeric
     * text.
     */
    private String day_num;
    private String display_yn;
    private String keyword_yn;
    private String group_id;
    private String related_id;
    private String sys_ver;
    /**
     * The counters are strings, so showing one needs no conversion, but adding to one, for example
     * after a new comment, needs parsing and writing back.
     */
    private String comment_cnt;
    private String view_cnt;
    private String up_cnt;
    /**
     * follow, is_collect and is_favor are ints, unlike the string flags around them, and read 0
     * when never set.
     */
    private int follow;
    private int is_collect;
    private int is_favor;
    /**
     * isPrivate is a string despite its name; its getter is getIsPrivate, not isPrivate.
     */
    private String isPrivate;
    /**
     * The share fields below are read independently; none falls back to title or content when
     * empty.
     */
    private String share_title;
    private String share_desc;
    private String share_url;
    private String share_image;
    private String share_timeline_content;
    /**
     * This field is named in camel case while its neighbours use underscores; code that maps
     * fields by name must use this exact spelling.
     */
    private String shareMiniprogramsUrl;
    /**
     * From here on the fields are public without accessors and are read and written directly.
     */
    public String adopt_yn;
    /**
     * collect_cnt is a string counter like comment_cnt, but it is public and has no accessor.
     */
    public String collect_cnt;
    public String create_date_new;
    public String daren_level;
    public String institution_type;
    public String is_forbid;
    public String mode;
    public String summary;
    public String stage;
    public String pgc_yn;
    public String pgc_img;
    /**
     * The video fields are all strings, width and height included, so sizing a view from them
     * needs parsing first.
     */
    public String post_video_yn;
    public String post_video_url;
    public String post_video_img;
    public String post_video_img_width;
    public String post_video_img_height;
    /**
     * videoDuration is camel case among underscore names and is also stored as text.
     */
    public String videoDuration;
    public String share_miniprograms_image;
    public String share_pictorial_title;
    /**
     * share_post_video_yn and share_post_video_img are separate from post_video_yn and
     * post_video_img; nothing copies one pair into the other.
     */
    public String share_post_video_yn;
    public String share_post_video_img;
    public PostUser user;
    /**
     * A list of a deeply nested image type from the discover model; it is null until assigned.
     */
    public ArrayList<DiscoverMainModel.ResponseDataBean.DataBean.DataItem.ImageItem> header_imgs;

    /**
     * Getters return the stored value itself; for avatar this is the same Avatar object, so
     * changes made through it affect this post.
     */
    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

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

    public Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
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

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getCalendar_type() {
        return calendar_type;
    }

    public void setCalendar_type(String calendar_type) {
        this.calendar_type = calendar_type;
    }

    public String getDay_num() {
        return day_num;
    }

    public void setDay_num(String day_num) {
        this.day_num = day_num;
    }

    public String getDisplay_yn() {
        return display_yn;
    }

    public void setDisplay_yn(String display_yn) {
        this.display_yn = display_yn;
    }

    public String getKeyword_yn() {
        return keyword_yn;
    }

    public void setKeyword_yn(String keyword_yn) {
        this.keyword_yn = keyword_yn;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getRelated_id() {
        return related_id;
    }

    public void setRelated_id(String related_id) {
        this.related_id = related_id;
    }

    public String getSys_ver() {
        return sys_ver;
    }

    public void setSys_ver(String sys_ver) {
        this.sys_ver = sys_ver;
    }

    public String getComment_cnt() {
        return comment_cnt;
    }

    public void setComment_cnt(String comment_cnt) {
        this.comment_cnt = comment_cnt;
    }

    public String getView_cnt() {
        return view_cnt;
    }

    public void setView_cnt(String view_cnt) {
        this.view_cnt = view_cnt;
    }

    public String getUp_cnt() {
        return up_cnt;
    }

    public void setUp_cnt(String up_cnt) {
        this.up_cnt = up_cnt;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIs_favor() {
        return is_favor;
    }

    public void setIs_favor(int is_favor) {
        this.is_favor = is_favor;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getShare_timeline_content() {
        return share_timeline_content;
    }

    public void setShare_timeline_content(String share_timeline_content) {
        this.share_timeline_content = share_timeline_content;
    }

    public String getShareMiniprogramsUrl() {
        return shareMiniprogramsUrl;
    }

    public void setShareMiniprogramsUrl(String shareMiniprogramsUrl) {
        this.shareMiniprogramsUrl = shareMiniprogramsUrl;
    }
}
