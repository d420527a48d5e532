/*
 * Holds one picture's u, w, h, type and con behind accessors, plus public sort_type and
 * yunying_type fields that are read directly.
 */
package com.selvarix.soyoungapp.model.banner;

import java.io.Serializable;

/**
 * One picture of a banner or list of adverts and where a tap on it leads.
 */
public class Child implements Serializable {
    private String u;
    /**
     * w and h are ints that read 0 when unset; code dividing by either must handle 0.
     */
    private int w;
    private int h;
    /**
     * type and con are strings stored unchecked.
     */
    private String type;
    private String con;
    public String sort_type;
    public String yunying_type;

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCon() {
        return con;
    }

    public void setCon(String con) {
        this.con = con;
    }
}
