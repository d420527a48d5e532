package com.fenberex.component_data.entity;

import java.io.Serializable;

/**
 * One region of the bundled region list: a province (level "1"), city ("2") or district ("3"),
 * with the id of the region above it (upid). The short name is what wheels show.
 */
public class CityModel implements Serializable {

    private int id;
    private String name;
    private String fullname;
    private String level;
    private int upid;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getUpid() {
        return upid;
    }

    public void setUpid(int upid) {
        this.upid = upid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return name;
    }
}
