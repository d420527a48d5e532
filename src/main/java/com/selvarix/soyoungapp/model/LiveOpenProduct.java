/*
 * Holds one product's title, id, cover image and two prices, all as strings.
 */
package com.selvarix.soyoungapp.model;

/**
 * 直播开始，产品数据
 */
public class LiveOpenProduct {
    public String title;
    public String pid;
    public String img_cover;
    public String price_origin;
    public String price_online;
}
