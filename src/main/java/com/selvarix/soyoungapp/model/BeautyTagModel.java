/*
 * Holds a tag's id, name, item_name, type and team_related_id as strings that the setters store
 * unchecked and the getters return as stored.
 */
package com.selvarix.soyoungapp.model;

import java.io.Serializable;

/**
 * A tag on a post or a doctor-say page.
 */
public class BeautyTagModel implements Serializable {
    private String id;
    private String name;
    /**
     * item_name is separate from name; neither is filled from the other.
     */
    private String item_name;
    private String type;
    /**
     * team_related_id is a separate link id beside id, with no check tying the two.
     */
    private String team_related_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTeam_related_id() {
        return team_related_id;
    }

    public void setTeam_related_id(String team_related_id) {
        this.team_related_id = team_related_id;
    }
}
