/*
 * Holds one icon's img, w, h, title, type and con with plain getters and setters; nothing is
 * checked or derived.
 */
package com.selvarix.soyoungapp.model.main;

import java.io.Serializable;

/**
 * An icon or marquee line of the city entry on the home page.
 */
public class IconInfo implements Serializable {
    private String img;
    /**
     * w and h are ints that read 0 when unset, so code dividing by either must handle 0.
     */
    private int w;
    private int h;
    private String title;
    private String type;
    /**
     * type and con are independent strings; nothing checks that one fits the other.
     */
    private String con;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
