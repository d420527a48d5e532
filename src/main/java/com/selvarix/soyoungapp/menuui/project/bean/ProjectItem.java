/*
 * Holds one menu item's ids, name and type as strings that the setters store unchecked;
 * ProjectMenu2 and ProjectItemsModel each keep lists of these.
 */
package com.selvarix.soyoungapp.menuui.project.bean;

import java.io.Serializable;

/**
 * A third-level project item (menu3) of the project menu.
 */
public class ProjectItem implements Serializable {

    /**
     * item_id and tag_id are two separate identifiers; neither is parsed or compared here.
     */
    private String item_id;
    private String name;
    private String tag_id;
    /**
     * type is a free string; this class accepts any value, including null.
     */
    private String type;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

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
}
