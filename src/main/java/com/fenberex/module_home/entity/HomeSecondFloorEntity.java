package com.fenberex.module_home.entity;

/**
 * url_type decides whether target opens as internal or external web.
 */
public class HomeSecondFloorEntity {
    /**
     * "url_type":"",      // 跳转 类型 1：内链web  2：外链web
     * "target": "",          // 跳转对象
     */
    public String url_type;
    public String target;


    public String title;
    public String normal_photo; // 普通闪屏
    /**
     * Chosen instead of normal_photo for the 1125x2436 screen size.
     */
    public String x_photo; // iphone X机型 尺寸是1125x2436
}
