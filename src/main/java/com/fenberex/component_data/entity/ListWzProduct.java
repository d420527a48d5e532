package com.fenberex.component_data.entity;

import java.io.Serializable;

/**
 * One picture tile of a list ("tofu_list" / "wz_product"): its image and where a tap leads (url,
 * else target).
 */
public class ListWzProduct implements Serializable {

    public ImgCover img;
    public String target;
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
