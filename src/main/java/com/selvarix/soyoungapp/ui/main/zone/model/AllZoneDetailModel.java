/*
 * Holds one zone entry's values, all as strings. Nine fields (tag_type, post_cnt, item_id, logo,
 * name, menu1_id, micro_yn, method_type, menu2_id) are public with no accessors. The other seven
 * are private, each with a getter and setter that only return or store the field.
 */
package com.selvarix.soyoungapp.ui.main.zone.model;

public class AllZoneDetailModel {
    public String tag_type;
    /**
     * post_cnt is a String like every other field here, so a caller that needs a number must parse
     * it and handle text that is not numeric.
     */
    public String post_cnt;
    private String tag_id;
    private String title;
    private String intro;
    public String item_id;
    private String img_url;
    public String logo;
    public String name;
    private String team_type;
    private String team_related_id;
    /**
     * join_yn is kept as text and stays null until setJoin_yn runs, so checks on it compare
     * strings, not booleans.
     */
    private String join_yn;
    public String menu1_id;
    public String micro_yn;
    public String method_type;
    public String menu2_id;

    public String getImg_url() {
        return img_url;
    }

    public String getIntro() {
        return intro;
    }

    public String getJoin_yn() {
        return join_yn;
    }

    public String getTag_id() {
        return tag_id;
    }

    public String getTeam_related_id() {
        return team_related_id;
    }

    public String getTeam_type() {
        return team_type;
    }

    public String getTitle() {
        return title;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setJoin_yn(String join_yn) {
        this.join_yn = join_yn;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setTeam_related_id(String team_related_id) {
        this.team_related_id = team_related_id;
    }

    public void setTeam_type(String team_type) {
        this.team_type = team_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
