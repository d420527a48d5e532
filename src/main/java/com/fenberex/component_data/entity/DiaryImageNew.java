/*
 * Holds image data as three Strings (u, u_j and ident) plus int w and h, exposed through plain
 * getters and setters.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

public class DiaryImageNew implements Serializable {

    private String u;
    private String u_j;
    private String ident;
    /**
     * As ints, w and h read 0 when unset, so any division by either must first check for 0.
     */
    private int w;
    private int h;

    public int getH() {
        return h;
    }

    public String getIdent() {
        return ident;
    }

    public String getU() {
        return u;
    }

    public String getU_j() {
        return u_j;
    }

    public int getW() {
        return w;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public void setU(String u) {
        this.u = u;
    }

    public void setU_j(String u_j) {
        this.u_j = u_j;
    }

    public void setW(int w) {
        this.w = w;
    }
}
