/*
 * Six string fields for a circle: id, image, level, link, show value and display title. Each field
 * is public and also returned by a getter. There are no setters, so values are set by assigning
 * the fields.
 */
package com.selvarix.soyoungapp.ui.main.model;

import java.io.Serializable;
import java.util.List;

/**
 * One circle of a home channel.
 */
public class ListChannelTeam implements Serializable {
    public String itemid;
    public String itemimg;
    public String level;
    public String link;
    public String show;
    public String showtitle;

    public String getItemid() {
        return itemid;
    }

    public String getItemimg() {
        return itemimg;
    }

    public String getLevel() {
        return level;
    }

    public String getLink() {
        return link;
    }

    public String getShow() {
        return show;
    }

    public String getShowtitle() {
        return showtitle;
    }
}
