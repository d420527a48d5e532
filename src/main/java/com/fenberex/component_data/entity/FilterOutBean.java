package com.fenberex.component_data.entity;

import java.io.Serializable;

/**
 * One quick filter of a product search: its id, type and label, and whether it is on.
 */
public class FilterOutBean implements Serializable {

    private String id;
    private String type;
    private String name;
    private boolean click;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
