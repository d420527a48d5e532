/*
 * Plain holder of three public string fields, set and read directly without accessors.
 */
package com.selvarix.soyoungapp.menuui.project.bean;

/**
 * 发现小游戏实体
 */
public class DiscoverGameBean {
    public String title;
    public String img;
    public String url;
}
