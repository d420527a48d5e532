/*
 * Holds a shop home-page event: image, title and link as private fields with accessors, plus a
 * list of ProductInfo items.
 */
package com.selvarix.soyoungapp.model.yh;

import com.fenberex.component_data.entity.ProductInfo;
import java.io.Serializable;
import java.util.List;

/**
 * An event of the shop home page, with the products it shows.
 */
public class YHEventInfo implements Serializable {
    private String img;
    private String title;
    private String url;
    /**
     * productInfo is public and has no getter or setter, so code reads and writes the field
     * directly.
     */
    public List<ProductInfo> productInfo;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
