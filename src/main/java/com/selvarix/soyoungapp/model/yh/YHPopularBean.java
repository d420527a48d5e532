/*
 * Holds one popular entry: title, order, link URL and image URL, all as strings.
 */
package com.selvarix.soyoungapp.model.yh;

public class YHPopularBean {

    public String title;

    public String order;

    public String url;

    public String img_url;
}
