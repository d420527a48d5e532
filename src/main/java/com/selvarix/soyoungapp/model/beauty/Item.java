/*
 * Holds a tag entry's item_id, item_name, name, item, tag_id, tag_type and team_type, all strings
 * that setters store unchecked and getters return as given.
 */
package com.selvarix.soyoungapp.model.beauty;

import java.io.Serializable;

/**
 * A project tag on a diary or case: its name, item and tag ids and kinds.
 */
public class Item implements Serializable {
    private String item_id;
    /**
     * item_name, name and item are three separate text fields; none is filled from another, so a
     * reader must pick which one to show and handle nulls.
     */
    private String item_name;
    private String name;
    private String item;
    private String tag_id;
    /**
     * tag_type and team_type are separate kind fields, also plain strings.
     */
    private String tag_type;
    private String team_type;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_type() {
        return tag_type;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }

    public String getTeam_type() {
        return team_type;
    }

    public void setTeam_type(String team_type) {
        this.team_type = team_type;
    }
}
