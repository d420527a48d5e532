/*
 * Data holder for one hot-circle row, filled from JSON. The fields are public, and each getter
 * returns its field unchanged.
 */
package com.selvarix.soyoungapp.ui.main.zone.model;

import java.io.Serializable;
import java.util.List;

/**
 * One circle in the hot circle list.
 */
public class TeamList implements Serializable {
    /**
     * join_yn is the only numeric field; update_num is kept as text and shown as sent.
     */
    public int join_yn;
    public String logo;
    public String post_title;
    public String tag_id;
    public String team_name;
    public String update_num;

    public int getJoin_yn() {
        return join_yn;
    }

    public String getLogo() {
        return logo;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getTag_id() {
        return tag_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getUpdate_num() {
        return update_num;
    }
}
