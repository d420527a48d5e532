package com.selvarix.soyoungapp.ui.main.zone.model;

import java.io.Serializable;
import java.util.List;

/**
 * One big product banner of the home feed (bigHomeProduct), parsed from the server's JSON.
 */
public class HomeProductModel implements Serializable {
    public String img_src;
    public String product_id;
    public String title;
    public String type;

    public String getImg_src() {
        return img_src;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
