/*
 * Forms the middle level of the project menu tree: a ProjectItemsModel lists these in menu2, and
 * each holds its own ProjectItem list; all values are stored and returned as given.
 */
package com.selvarix.soyoungapp.menuui.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A second-level entry of the project menu with its items.
 */
public class ProjectMenu2 implements Serializable {

    private String name;
    private String tag_id;
    private String type;
    /**
     * Null until setItem is called, so readers must check it before iterating.
     */
    private List<ProjectItem> item;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ProjectItem> getItem() {
        return item;
    }

    public void setItem(List<ProjectItem> item) {
        this.item = item;
    }
}
