/*
 * Bean for one followed topic. All values are kept as the strings the server sent, with a getter
 * and setter per field and no logic.
 */
package com.selvarix.soyoungapp.ui.my_center.follow_fans;

/**
 * A followed topic row. is_follow is "1" while followed; an empty status hides the follow button.
 */
public class TopicItem {
    private String id;
    private String title;
    private String theme_logo;
    /**
     * The fan and post counts are text and are not parsed or checked as numbers here.
     */
    private String fans_cnt;
    private String post_cnt;
    /**
     * status and is_follow are plain strings; nothing in this class interprets them.
     */
    private String status;
    private String is_follow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTheme_logo() {
        return theme_logo;
    }

    public void setTheme_logo(String theme_logo) {
        this.theme_logo = theme_logo;
    }

    public String getFans_cnt() {
        return fans_cnt;
    }

    public void setFans_cnt(String fans_cnt) {
        this.fans_cnt = fans_cnt;
    }

    public String getPost_cnt() {
        return post_cnt;
    }

    public void setPost_cnt(String post_cnt) {
        this.post_cnt = post_cnt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }
}
