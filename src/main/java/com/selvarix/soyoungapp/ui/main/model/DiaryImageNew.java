/*
 * Mutable bean for one diary image: an identifier string, two further strings u and u_j, and
 * integer width and height. All values are read and written only through plain getters and
 * setters.
 */
package com.selvarix.soyoungapp.ui.main.model;

/**
 * 日记图片相关数据:Model
 */
public class DiaryImageNew {

    private String ident;
    private String u;
    private String u_j;
    /**
     * w and h default to 0 when unset, so any ratio computed from them needs a zero guard.
     */
    private int w;
    private int h;

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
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
