package com.fenberex.module_home.entity;

/**
 * Home tab label. order is a string, so sorting it as text differs from numeric order.
 */
public class HomeLabelEntity {

    public String id;//频道id

    public String tabName;//tab标签名称

    public String tabImage;//tab标签圆角图片

    public String tabTextColor;//tab文字颜色

    public String order;//排序位置

    public String menu_id;//频道图标id

    public String menu_type;//频道图标类型
}
