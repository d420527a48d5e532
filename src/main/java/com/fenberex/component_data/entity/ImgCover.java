/*
 * Serializable object of two ints (h, w) and two strings (ident, u) with a getter and setter for
 * each; unset ints read as 0 and unset strings as null.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

public class ImgCover implements Serializable {
    private int h;
    private String ident;
    private String u;
    private int w;

    public int getH() {
        return this.h;
    }

    public String getIdent() {
        return this.ident;
    }

    public String getU() {
        return this.u;
    }

    public int getW() {
        return this.w;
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

    public void setW(int w) {
        this.w = w;
    }
}
