/*
 * Holds one diary post in public fields, most paired with a getter and a setter. mode, is_forbid
 * and the video fields have no accessors, so code reads them as fields. Counts and dates are
 * strings, is_favor is the only int, and the pictures use the shared Img entity.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.Img;

import java.io.Serializable;
import java.util.List;

/**
 * One post of a recovery diary, parsed from the server's JSON: its text, pictures, video and counters.
 */
public class DiaryNewPostModel implements Serializable {
    public String post_id;
    public String title;
    public String summary;
    public String create_date;
    public String mode;
    public String is_forbid;
    /**
     * A flag kept as a string, beside the video cover, URL and duration that go with it.
     */
    public String post_video_yn;
    public String post_video_img;
    public String post_video_url;
    public String videoDuration;
    public List<Img> imgs;
    /**
     * An int, unlike the other flags; setIs_favor lets a like toggle update it in place.
     */
    public int is_favor;
    /**
     * Counts are strings, so any arithmetic on them needs parsing first.
     */
    public String up_cnt;
    public String view_cnt;
    public String comment_cnt;
    public String stage;
    /**
     * Kept beside the plain stage string, each with its own getter and setter.
     */
    public StageInfo stage_info;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public List<Img> getImgs() {
        return imgs;
    }

    public void setImgs(List<Img> imgs) {
        this.imgs = imgs;
    }

    public int getIs_favor() {
        return is_favor;
    }

    public void setIs_favor(int is_favor) {
        this.is_favor = is_favor;
    }

    public String getUp_cnt() {
        return up_cnt;
    }

    public void setUp_cnt(String up_cnt) {
        this.up_cnt = up_cnt;
    }

    public String getView_cnt() {
        return view_cnt;
    }

    public void setView_cnt(String view_cnt) {
        this.view_cnt = view_cnt;
    }

    public String getComment_cnt() {
        return comment_cnt;
    }

    public void setComment_cnt(String comment_cnt) {
        this.comment_cnt = comment_cnt;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public StageInfo getStage_info() {
        return stage_info;
    }

    public void setStage_info(StageInfo stage_info) {
        this.stage_info = stage_info;
    }
}
