/*
 * Holds a uid together with a menu1 id and name, as private Strings behind plain getters and
 * setters. It does not implement Serializable, so ObjectOutputStream rejects it.
 */
package com.fenberex.component_data.entity;

public class DarenFinish {

    private String uid;
    private String menu1_id;
    private String menu1_name;

    public String getMenu1_id() {
        return menu1_id;
    }

    public String getMenu1_name() {
        return menu1_name;
    }

    public String getUid() {
        return uid;
    }

    public void setMenu1_id(String menu1_id) {
        this.menu1_id = menu1_id;
    }

    public void setMenu1_name(String menu1_name) {
        this.menu1_name = menu1_name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
