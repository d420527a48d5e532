package com.selvarix.soyoungapp.menuui.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A second-level category (menu2) of a zone with the items under it.
 */
public class CategoryInfo implements Serializable {

    private String menu2_name;
    private List<Item_list> item_list;

    public String getMenu2_name() {
        return menu2_name;
    }

    public void setMenu2_name(String menu2_name) {
        this.menu2_name = menu2_name;
    }

    public List<Item_list> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<Item_list> item_list) {
        this.item_list = item_list;
    }
}
