package com.selvarix.soyoungapp.menuui.project.bean;

import java.io.Serializable;

/**
 * A picture in the project search result: the image, the page it links to and its info.
 */
public class PImgsModel implements Serializable {

    private String img_url;
    private String url;
    private String info;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
