package com.selvarix.soyoungapp.ui.main.zone.model;

import java.io.Serializable;
import java.util.List;

/**
 * One tab of a circle's detail page; type 1 posts, 2 users, 3 others as the page reads it.
 */
public class ZoneDetailTag implements Serializable {
    public String name;
    public String team_related_id;
    public int type;
    public String url;

    public String getName() {
        return name;
    }

    public String getTeam_related_id() {
        return team_related_id;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
