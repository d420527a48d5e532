/*
 * One recommended topic, with eight String fields and plain accessors that do no checking or
 * conversion. TopicFollowItem wraps it, and the page beans hold it in lists.
 */
package com.selvarix.soyoungapp.ui.discover.topic.model;

import com.fenberex.common.bean.BaseMode;

public class TopicRecommendItem implements BaseMode {

    private String intro;
    /**
     * Counts are text, so a caller must parse them before arithmetic, and an unset value reads as
     * null.
     */
    private String post_cnt;
    private String theme_logo;
    private String theme_name;
    private String theme_id;
    /**
     * A String flag, while the matching field in TopicCollectItem is called is_focus, so code
     * reading both types must use each name.
     */
    private String is_follow;
    /**
     * Kept as raw text; this class gives no set of allowed values.
     */
    private String theme_type;
    private String user_cnt;

    public String getIntro() {
        return intro;
    }

    public String getPost_cnt() {
        return post_cnt;
    }

    public String getTheme_logo() {
        return theme_logo;
    }

    public String getTheme_name() {
        return theme_name;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public String getTheme_type() {
        return theme_type;
    }

    public String getUser_cnt() {
        return user_cnt;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setPost_cnt(String post_cnt) {
        this.post_cnt = post_cnt;
    }

    public void setTheme_logo(String theme_logo) {
        this.theme_logo = theme_logo;
    }

    public void setTheme_name(String theme_name) {
        this.theme_name = theme_name;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public void setTheme_type(String theme_type) {
        this.theme_type = theme_type;
    }

    public void setUser_cnt(String user_cnt) {
        this.user_cnt = user_cnt;
    }
}
