/*
 * Plain image and video data object with getters and setters for its private fields and public
 * fields for the video and description strings. Unlike ImgCover, which has the same h, w, ident
 * and u fields, it does not implement Serializable.
 */
package com.fenberex.component_data.entity;

public class Img {
    /**
     * duration, img_desc, thumb_url, video_img and video_url have no accessors and are read and
     * written directly as fields.
     */
    public String duration;
    /**
     * h and height, like w and width, are stored as separate ints; each getter returns only its
     * own field as set, and nothing here keeps the pairs equal.
     */
    private int h;
    private int height;
    private String ident;
    public String img_desc;
    private String img_url;
    public String thumb_url;
    /**
     * u and the u_j, u_n, u_y and u_z strings are independent fields; no accessor derives one from
     * another.
     */
    private String u;
    private String u_j;
    private String u_n;
    private String u_y;
    private String u_z;
    private String url;
    public String video_img;
    public String video_url;
    private int w;
    private int width;
    private String zoom;

    public int getH() {
        return this.h;
    }

    public int getHeight() {
        return this.height;
    }

    public String getIdent() {
        return this.ident;
    }

    public String getImg_url() {
        return this.img_url;
    }

    public String getU() {
        return this.u;
    }

    public String getU_j() {
        return this.u_j;
    }

    public String getU_n() {
        return this.u_n;
    }

    public String getU_y() {
        return this.u_y;
    }

    public String getU_z() {
        return this.u_z;
    }

    public String getUrl() {
        return this.url;
    }

    public int getW() {
        return this.w;
    }

    public int getWidth() {
        return this.width;
    }

    public String getZoom() {
        return this.zoom;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setU(String u) {
        this.u = u;
    }

    public void setU_j(String u_j) {
        this.u_j = u_j;
    }

    public void setU_n(String u_n) {
        this.u_n = u_n;
    }

    public void setU_y(String u_y) {
        this.u_y = u_y;
    }

    public void setU_z(String u_z) {
        this.u_z = u_z;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setW(int w) {
        this.w = w;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setZoom(String zoom) {
        this.zoom = zoom;
    }
}
