package com.fenberex.module_home.entity;

/**
 * Menu icon entry; is_exposed is false unless set.
 */
public class HomeMenuLabelEntity {
    //图片
  public String imageUrl;
    //标题
    public String title;
    //排序序号
    public String order;
    //主层(1 或 2)
    public String position;
    //标签
    public String badge;
    //icon描述
    public String desc;
    //是否百分比exposed 用的他
    public boolean is_exposed;
}
