/*
 * Models the brand-pavilion response: a top-level error code and message, and a ResponseData
 * holding category groups of brands plus one visual image. Each LifebeautyCategoryBrand groups
 * BrandList entries under a category name. ImageInfo is shared by the visual image and by each
 * brand logo. BrandView receives the category list and the ImageInfo from this tree.
 */
package com.fenberex.module_lifecosmetology.mvp.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the default one is derived from the class shape. Adding or
 * renaming a field here or in a nested class makes earlier serialized copies fail to deserialize.
 */
public class BrandPavilionBean implements Serializable {
    private String errorCode;
    private String errorMsg;
    private ResponseData responseData;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ResponseData getResponseData() {
        return responseData;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResponseData(ResponseData responseData) {
        this.responseData = responseData;
    }


    /**
     * Both fields are null until set, so reading getLifebeauty_category_brand() before a response
     * is bound gives null, not an empty list.
     */
    public static class ResponseData implements Serializable{
        private ArrayList<LifebeautyCategoryBrand> lifebeauty_category_brand;
        private ImageInfo visual_img;

        public ArrayList<LifebeautyCategoryBrand> getLifebeauty_category_brand() {
            return lifebeauty_category_brand;
        }

        public ImageInfo getVisual_img() {
            return visual_img;
        }

        public void setLifebeauty_category_brand(ArrayList<LifebeautyCategoryBrand> lifebeauty_category_brand) {
            this.lifebeauty_category_brand = lifebeauty_category_brand;
        }

        public void setVisual_img(ImageInfo visual_img) {
            this.visual_img = visual_img;
        }
    }

    /**
     * Holds img as a String and two ints, h and w, which default to 0 when never set.
     */
    public  static class ImageInfo implements Serializable{
        private int h;
        private String img;
        private int w;

        public int getH() {
            return h;
        }

        public String getImg() {
            return img;
        }

        public int getW() {
            return w;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setW(int w) {
            this.w = w;
        }
    }


    /**
     * The getter returns the stored ArrayList itself, so adding to it changes this object.
     */
    public  static class LifebeautyCategoryBrand implements Serializable {
        private ArrayList<BrandList> brand_list;
        private String category_name;

        public ArrayList<BrandList> getBrand_list() {
            return brand_list;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setBrand_list(ArrayList<BrandList> brand_list) {
            this.brand_list = brand_list;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }
    }

    /**
     * brand_id is a String, so ids compare by text; logo_img reuses ImageInfo.
     */
    public  static class BrandList implements Serializable{
        private String brand_id;
        private String brand_name;
        private String link;
        private ImageInfo logo_img;

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getLink() {
            return link;
        }

        public ImageInfo getLogo_img() {
            return logo_img;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setLogo_img(ImageInfo logo_img) {
            this.logo_img = logo_img;
        }
    }

}
