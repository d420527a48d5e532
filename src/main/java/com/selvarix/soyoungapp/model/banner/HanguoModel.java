/*
 * Holds an image, order, title and url as four public string fields.
 */
package com.selvarix.soyoungapp.model.banner;

import java.io.Serializable;

public class HanguoModel implements Serializable {
    public String img;
    public String order;
    public String title;
    public String url;

}
