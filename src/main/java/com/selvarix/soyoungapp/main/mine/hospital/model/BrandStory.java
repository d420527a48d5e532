package com.selvarix.soyoungapp.main.mine.hospital.model;

/**
 * 品牌故事
 */
public class BrandStory {
    /**
     * 顶部图片
     */
    public String top_image;
    /**
     * 简短介绍
     */
    public String introduction;
    /**
     * 品牌Logo
     */
    public String logo;

}
