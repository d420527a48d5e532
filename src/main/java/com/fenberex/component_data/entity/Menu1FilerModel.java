/*
 * Tree node for menu filter entries. Each node holds id, item_id, menu ids, name, selected, sort
 * and value_cnt strings, a banner list of MenuBannerBean, and two child lists, son and menu2_info,
 * of further Menu1FilerModel nodes. Most fields are public and also have getters and setters;
 * banner, level and type have no accessors. The class itself is not Serializable, but its nested
 * MenuBannerBean is.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;
import java.util.List;

public class Menu1FilerModel {
    public List<MenuBannerBean> banner;
    public String id;
    public String item_id;
    public String level;
    public String menu1_id;
    public String menu2_id;
    /**
     * menu2_info and son are independent child lists that each start null; a node can carry
     * either, both or neither.
     */
    public List<Menu1FilerModel> menu2_info;
    public String name;
    public String selected;
    public List<Menu1FilerModel> son;
    public String sort;
    public String type;
    public String value_cnt;

    public String getId() {
        return this.id;
    }

    public String getItem_id() {
        return this.item_id;
    }

    public String getMenu1_id() {
        return this.menu1_id;
    }

    public String getMenu2_id() {
        return this.menu2_id;
    }

    public List<Menu1FilerModel> getMenu2_info() {
        return this.menu2_info;
    }

    public String getName() {
        return this.name;
    }

    public String getSelected() {
        return this.selected;
    }

    public List<Menu1FilerModel> getSon() {
        return this.son;
    }

    public String getSort() {
        return this.sort;
    }

    public String getValue_cnt() {
        return this.value_cnt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setMenu1_id(String menu1_id) {
        this.menu1_id = menu1_id;
    }

    public void setMenu2_id(String menu2_id) {
        this.menu2_id = menu2_id;
    }

    public void setMenu2_info(List<Menu1FilerModel> menu2_info) {
        this.menu2_info = menu2_info;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setSon(List<Menu1FilerModel> son) {
        this.son = son;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setValue_cnt(String value_cnt) {
        this.value_cnt = value_cnt;
    }

    /**
     * Static nested class, so it can be created without an outer Menu1FilerModel instance.
     */
    public static class MenuBannerBean implements Serializable {
        public String con;
        public int h;
        public String ident;
        public String title;
        public String type;
        public String u;
        public int w;
    }
}
