/*
 * Mutable bean pairing a menu1_id string with a name string. Each getter returns its value as last
 * set, or null before that.
 */
package com.selvarix.soyoungapp.menuui.project.bean;

public class Menu1_list {
    private String menu1_id;
    private String name;

    public String getMenu1_id() {
        return menu1_id;
    }

    public String getName() {
        return name;
    }

    public void setMenu1_id(String menu1_id) {
        this.menu1_id = menu1_id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
