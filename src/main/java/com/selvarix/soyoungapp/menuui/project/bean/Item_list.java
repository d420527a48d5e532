/*
 * Serializable pair holding an item's id and name as strings, set and read through plain accessors
 * with no checks.
 */
package com.selvarix.soyoungapp.menuui.project.bean;

import java.io.Serializable;

/**
 * One item of a category: its id and name.
 */
public class Item_list implements Serializable {

    private String item_id;
    private String item_name;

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
}
