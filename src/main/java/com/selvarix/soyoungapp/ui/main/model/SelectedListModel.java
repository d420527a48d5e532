/*
 * Carries one event's id, picture, title and link as public string fields filled from parsed data;
 * each getter returns its field unchanged, and nothing here checks for null or empty.
 */
package com.selvarix.soyoungapp.ui.main.model;

import java.io.Serializable;
import java.util.List;

/**
 * One selected event of the shop tab.
 */
public class SelectedListModel implements Serializable {
    public String fe_id;
    public String fe_image;
    public String fe_title;
    public String url;

    public String getFe_id() {
        return fe_id;
    }

    public String getFe_image() {
        return fe_image;
    }

    public String getFe_title() {
        return fe_title;
    }

    public String getUrl() {
        return url;
    }
}
