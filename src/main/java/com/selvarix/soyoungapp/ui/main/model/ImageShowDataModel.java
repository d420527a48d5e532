/*
 * Bundles a product's ids, names, prices, doctor and item list so they can be passed around as one
 * Serializable object.
 */
package com.selvarix.soyoungapp.ui.main.model;

import java.io.Serializable;
import java.util.List;

public class ImageShowDataModel implements Serializable {

    public String pid;
    public String hospital_id;
    public String hospital_name;
    public String title;
    public String price_online;
    public String price_origin;
    public String doctor_id;
    public String doctor_name;
    public String meng_ceng_big_pic_yn;
    public List<Items> items;
    public String rich_image;
    public String u;

    /**
     * Items also implements Serializable because default serialization of the outer object writes
     * every element of the items list too.
     */
    public static class Items implements Serializable {
        public String item_id;
        public String item_name;
    }


}
