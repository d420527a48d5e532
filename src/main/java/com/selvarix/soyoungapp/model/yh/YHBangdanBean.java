/*
 * Holds one bangdan entry: back image, name, intro text and URL, all as strings.
 */
package com.selvarix.soyoungapp.model.yh;

public class YHBangdanBean {
    public String back_img;
    public String bangdan_name;
    public String introduct_str;
    public String url;
}
