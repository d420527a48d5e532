/*
 * Holds what OrderGridAdapter shows for one grid cell: an image URL or a drawable id, the label,
 * and two counts that decide the badge. The fields are public and also have setters. imgUrl has no
 * getter, so the adapter reads it directly.
 */
package com.selvarix.soyoungapp.ui.main;

import java.io.Serializable;
import java.util.List;

/**
 * One order entry of the user centre's order row.
 */
public class MyhomeOrderBean implements Serializable {
    public String imgUrl;
    public String content;
    public String hongbaoNum;
    /**
     * Drawable resource id; the adapter treats 0 as no icon.
     */
    public int icon;
    /**
     * Count as text; the adapter shows it only when it parses to an int above 0, and it takes
     * priority over hongbaoNum.
     */
    public String num;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getHongbaoNum() {
        return hongbaoNum;
    }

    public int getIcon() {
        return icon;
    }

    public String getNum() {
        return num;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHongbaoNum(String hongbaoNum) {
        this.hongbaoNum = hongbaoNum;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
