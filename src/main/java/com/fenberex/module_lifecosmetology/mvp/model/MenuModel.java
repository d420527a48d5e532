package com.fenberex.module_lifecosmetology.mvp.model;

import java.io.Serializable;

/**
 * One project menu entry of the lifestyle-beauty page: its id, title, picture, level (2 second-level
 * menu, 3 item) and order.
 */
public class MenuModel implements Serializable {

    public String id;
    public String title;
    public String img;
    public int level;
    public String order;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public int getLevel() {
        return level;
    }
}
