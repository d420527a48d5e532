/*
 * Public-field holder for one complaint image: local image id, URL and presence flag.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.model;

import java.io.Serializable;

public class ComplaintImageBean implements Serializable {

    public int localImageUrl;//本地图片Id
    public String imageUrl;
    public boolean hasImage;
}
