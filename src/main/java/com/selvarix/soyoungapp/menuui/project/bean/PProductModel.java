/*
 * Carries one product's id, title and cover picture; the setters store values unchecked, so null
 * or empty strings pass through unchanged.
 */
package com.selvarix.soyoungapp.menuui.project.bean;

import com.fenberex.component_data.entity.Avatar;
import java.io.Serializable;

/**
 * A product in the project search result.
 */
public class PProductModel implements Serializable {

    private String pid;
    private String title;
    /**
     * The cover is an Avatar, the type the doctor and hospital beans use for their pictures,
     * rather than a plain string.
     */
    private Avatar img_cover;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Avatar getImg_cover() {
        return img_cover;
    }

    public void setImg_cover(Avatar img_cover) {
        this.img_cover = img_cover;
    }
}
