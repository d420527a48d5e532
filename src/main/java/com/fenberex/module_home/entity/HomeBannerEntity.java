/*
 * Holds four public Strings for one banner: title, image, type and content URL.
 */
package com.fenberex.module_home.entity;

public class HomeBannerEntity {
    //标题
    public String title;
    //图片
    public String imageUrl;
    //1 是h5
    public String type;
    //h5地址
    public String contentUrl;
}
