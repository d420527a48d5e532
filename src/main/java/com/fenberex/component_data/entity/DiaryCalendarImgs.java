/*
 * Describes one image in a diary calendar: a URL string, a width and height as Strings, a nested
 * DiaryImageNew, a display order, a cover flag and a group id. All values are stored as given
 * behind plain accessors.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

public class DiaryCalendarImgs implements Serializable {

    private String img;
    /**
     * Width and height are Strings, so they must be parsed before any arithmetic; null or
     * non-numeric text makes Integer.parseInt throw.
     */
    private String width;
    private String height;
    private DiaryImageNew img_new;
    /**
     * A String, so sorting on it is lexicographic: "10" comes before "2" unless both are parsed to
     * numbers first.
     */
    private String display_order;
    private String cover_yn;

    private String group_id;

    public String getCover_yn() {
        return cover_yn;
    }

    public String getDisplay_order() {
        return display_order;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getHeight() {
        return height;
    }

    public String getImg() {
        return img;
    }

    public DiaryImageNew getImg_new() {
        return img_new;
    }

    public String getWidth() {
        return width;
    }

    public void setCover_yn(String cover_yn) {
        this.cover_yn = cover_yn;
    }

    public void setDisplay_order(String display_order) {
        this.display_order = display_order;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImg_new(DiaryImageNew img_new) {
        this.img_new = img_new;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
