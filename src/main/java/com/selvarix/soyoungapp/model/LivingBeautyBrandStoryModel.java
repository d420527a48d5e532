/*
 * Holds one hospital's brand story as strings: id, name, logo, introduction, history, and image
 * and video references.
 */
package com.selvarix.soyoungapp.model;

/**
 * ｂｅａｕｔｙ医院品牌故事实体
 */
public class LivingBeautyBrandStoryModel {
    public String hospital_id;
    public String name;
    public String logo;
    public String introduction;
    public String dev_history;
    public String service_images;
    public String propaganda_film;
    public String video_img;
    public String top_image;
}
