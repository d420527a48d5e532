/*
 * Describes one icon on the shop home page: its id, image, two titles, a type with its typecon
 * value, an order and further flags, all kept as Strings exactly as set, with no logic.
 */
package com.selvarix.soyoungapp.model.yh;

import java.io.Serializable;

/**
 * An icon of the shop home page and what a tap on it opens.
 */
public class YHIconInfoBean implements Serializable {
    private String icon_id;
    private String img;
    private String title;
    private String title2;
    private String type;
    private String typecon;
    /**
     * order is a String, so sorting icons by it compares text rather than numbers unless it is
     * parsed first.
     */
    private String order;
    private String abroad;
    /**
     * level and url are public fields without accessors, unlike the fields above, so they are read
     * and written directly.
     */
    public String level;
    public String url;

    public String getIcon_id() {
        return icon_id;
    }

    public void setIcon_id(String icon_id) {
        this.icon_id = icon_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypecon() {
        return typecon;
    }

    public void setTypecon(String typecon) {
        this.typecon = typecon;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getAbroad() {
        return abroad;
    }

    public void setAbroad(String abroad) {
        this.abroad = abroad;
    }
}
