/*
 * Holds a tool's name, img, type and url as strings, stored and returned as given.
 */
package com.selvarix.soyoungapp.model.main;

import java.io.Serializable;

/**
 * One tool icon of the home page.
 */
public class MainTool implements Serializable {
    private String name;
    private String img;
    /**
     * type and url are separate strings; nothing here checks one against the other, and a null or
     * empty url passes through unchanged.
     */
    private String type;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
