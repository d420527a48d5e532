/*
 * Holds one body block's ident, t, url, u_j, w and h behind plain getters and setters; nothing is
 * checked or derived.
 */
package com.selvarix.soyoungapp.model;

import java.io.Serializable;

/**
 * One block of a post's body: text ("lntext") or an image with its size.
 */
public class ContentModel implements Serializable {
    private String ident;
    private String t;
    /**
     * url is separate from u_j; neither is derived from the other.
     */
    private String url;
    private String u_j;
    /**
     * w and h are ints that read 0 when never set, so code dividing by either must handle 0.
     */
    private int w;
    private int h;

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getU_j() {
        return u_j;
    }

    public void setU_j(String u_j) {
        this.u_j = u_j;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }
}
