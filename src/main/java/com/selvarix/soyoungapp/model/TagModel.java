/*
 * Holds a tag's id and name behind accessors.
 */
package com.selvarix.soyoungapp.model;

import java.io.Serializable;

/**
 * A tag a post can carry.
 */
public class TagModel implements Serializable {
    private String tag_id;
    private String tag_name;
    /**
     * team_type is public with no accessor and is read and written directly.
     */
    public String team_type;

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }
}
