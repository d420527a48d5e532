/*
 * Plain data holder for one circle card, filled field by field from the server's JSON. Every field
 * is a public string, read back through a matching getter that returns it unchanged, with no
 * conversion or defaults.
 */
package com.selvarix.soyoungapp.ui.main.zone.model;

import java.io.Serializable;
import java.util.List;

/**
 * One circle (team) card of the home and zone feeds, parsed from the server's JSON.
 */
public class ListMyteam implements Serializable {
    public String id;
    public String level;
    public String logo;
    public String name;
    public String tag_id;
    public String team_name;
    public String type;

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getTag_id() {
        return tag_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getType() {
        return type;
    }
}
