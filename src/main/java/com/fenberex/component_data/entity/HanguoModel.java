/*
 * Serializable holder of four public strings: img, order, title and url.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

public class HanguoModel implements Serializable {
    public String img;
    public String order;
    public String title;
    public String url;

}
