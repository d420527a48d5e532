/*
 * Holds one banner's picture, link type and link address as public strings from parsed data, read
 * back unchanged through getters; nothing here acts on the link type.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.model;

import java.io.Serializable;
import java.util.List;

/**
 * One banner of the score mall.
 */
public class ScoreMallBanner implements Serializable {
    public String img;
    public String link_type;
    public String link_url;

    public String getImg() {
        return img;
    }

    public String getLink_type() {
        return link_type;
    }

    public String getLink_url() {
        return link_url;
    }
}
