package com.selvarix.soyoungapp.model.banner;

import java.io.Serializable;

/**
 * The boot advert: its picture, and the kind and target of a tap on it.
 */
public class ADModel implements Serializable {
    public String img_url;
    public String type;
    public String goto_url;
    
    public String getImg_url() {
        return img_url;
    }
    
    public String getType() {
        return type;
    }
    
    public String getGoto_url() {
        return goto_url;
    }
}
