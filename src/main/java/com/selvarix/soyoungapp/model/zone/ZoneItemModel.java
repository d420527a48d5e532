/*
 * Describes one post entry in a zone list, adding to BaseZoneData the author, dates, summary,
 * images, tags, counts and video details that a list cell shows. Most values are private with
 * getter and setter pairs, while the mode and video fields are public and used directly.
 * Everything is stored as set with no checks, and lists are returned as the same objects, so edits
 * to them show up here.
 */
package com.selvarix.soyoungapp.model.zone;

import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.entity.User_info;
import java.util.List;

/**
 * A post or answer in a zone list.
 */
public class ZoneItemModel extends BaseZoneData {
    private String post_id;
    private User_info user;
    private String create_date;
    private String summary;
    private String sys_ver;
    private String top_yn;
    private String pgc_yn;
    private String pgc_img;
    private List<Avatar> imgs;
    private List<Tag> tags;
    private String up_cnt;
    /**
     * is_favor is the only int among these fields and reads 0 until set; up_cnt, comment_cnt and
     * view_cnt are Strings, so changing a count means parsing it, adding and formatting it back.
     */
    private int is_favor;
    private String comment_cnt;
    private String view_cnt;
    /**
     * These five fields have no accessors; videoDuration is a String as well, so any time
     * arithmetic needs it parsed.
     */
    public String mode;
    public String post_video_yn;
    public String post_video_url;
    public String post_video_img;
    public String videoDuration;

    /**
     * title is not declared in this class; these accessors read and write the field inherited from
     * BaseZoneData.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public User_info getUser() {
        return user;
    }

    public void setUser(User_info user) {
        this.user = user;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSys_ver() {
        return sys_ver;
    }

    public void setSys_ver(String sys_ver) {
        this.sys_ver = sys_ver;
    }

    public String getTop_yn() {
        return top_yn;
    }

    public void setTop_yn(String top_yn) {
        this.top_yn = top_yn;
    }

    public String getPgc_yn() {
        return pgc_yn;
    }

    public void setPgc_yn(String pgc_yn) {
        this.pgc_yn = pgc_yn;
    }

    public String getPgc_img() {
        return pgc_img;
    }

    public void setPgc_img(String pgc_img) {
        this.pgc_img = pgc_img;
    }

    public List<Avatar> getImgs() {
        return imgs;
    }

    public void setImgs(List<Avatar> imgs) {
        this.imgs = imgs;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public String getUp_cnt() {
        return up_cnt;
    }

    public void setUp_cnt(String up_cnt) {
        this.up_cnt = up_cnt;
    }

    public int getIs_favor() {
        return is_favor;
    }

    public void setIs_favor(int is_favor) {
        this.is_favor = is_favor;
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
}
