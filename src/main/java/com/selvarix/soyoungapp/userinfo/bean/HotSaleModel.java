/*
 * Serializable entry with a name, type, target, order and image, all public and unchecked.
 */
package com.selvarix.soyoungapp.userinfo.bean;

import com.selvarix.soyoungapp.ui.main.model.ImageModel;

import java.io.Serializable;

public  class HotSaleModel implements Serializable {
    public String name;
    public String type;
    public String target;

    public String order;
    public ImageModel img;
}
