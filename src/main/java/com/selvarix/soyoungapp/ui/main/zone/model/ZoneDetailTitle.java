/*
 * Carries the header values for one zone. Counts, ids, intro, tag name and image are strings,
 * alongside an Avatar object and an int pub_post_yn. Each has a getter and setter that store or
 * return the field unchanged.
 */
package com.selvarix.soyoungapp.ui.main.zone.model;

import com.fenberex.component_data.entity.Avatar;

public class ZoneDetailTitle {
    private String intro;
    private String friend_cnt;
    /**
     * team_img is public and also has setTeam_img and getTeam_img, so code may write it directly.
     * Both routes reach the same field, and neither checks the value.
     */
    public String team_img;
    /**
     * avatar is the only object-typed field. It remains null until setAvatar runs, so a value read
     * through getAvatar needs a null check.
     */
    private Avatar avatar;
    private String post_cnt;
    private String update_cnt;
    private String join_yn;
    /**
     * pub_post_yn is an int that defaults to 0, while join_yn is a String that defaults to null,
     * so the two need different comparisons.
     */
    private int pub_post_yn;
    private String menu1_id;
    private String tag_name;
    private String tag_id;
    private String team_related_id;

    public Avatar getAvatar() {
        return avatar;
    }

    public String getFriend_cnt() {
        return friend_cnt;
    }

    public String getIntro() {
        return intro;
    }

    public String getJoin_yn() {
        return join_yn;
    }

    public String getMenu1_id() {
        return menu1_id;
    }

    public String getPost_cnt() {
        return post_cnt;
    }

    public int getPub_post_yn() {
        return pub_post_yn;
    }

    public String getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getTeam_img() {
        return team_img;
    }

    public String getTeam_related_id() {
        return team_related_id;
    }

    public String getUpdate_cnt() {
        return update_cnt;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public void setFriend_cnt(String friend_cnt) {
        this.friend_cnt = friend_cnt;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setJoin_yn(String join_yn) {
        this.join_yn = join_yn;
    }

    public void setMenu1_id(String menu1_id) {
        this.menu1_id = menu1_id;
    }

    public void setPost_cnt(String post_cnt) {
        this.post_cnt = post_cnt;
    }

    public void setPub_post_yn(int pub_post_yn) {
        this.pub_post_yn = pub_post_yn;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public void setTeam_img(String team_img) {
        this.team_img = team_img;
    }

    public void setTeam_related_id(String team_related_id) {
        this.team_related_id = team_related_id;
    }

    public void setUpdate_cnt(String update_cnt) {
        this.update_cnt = update_cnt;
    }
}
