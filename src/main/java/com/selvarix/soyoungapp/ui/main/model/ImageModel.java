package com.selvarix.soyoungapp.ui.main.model;

import java.io.Serializable;
import java.util.List;

/**
 * A picture (url and size) of a hot-sale product.
 */
public class ImageModel implements Serializable {
    public String h;
    public String u;
    public String w;

    public String getH() {
        return h;
    }

    public String getU() {
        return u;
    }

    public String getW() {
        return w;
    }
}
