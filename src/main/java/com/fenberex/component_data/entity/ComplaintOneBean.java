/*
 * Carries data for a single complaint form: a product image and title, a title, description text
 * and image URLs, a mobile string, lists of reasons and documents, and an int reson_id. The reason
 * and document entries are nested beans that are Serializable too, so the whole object can be
 * serialized. Getters return the stored references directly and do no checks.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;
import java.util.List;

public class ComplaintOneBean implements Serializable {
    /**
     * The lists start null, and each setter stores the given list itself, so later changes to that
     * list show through the getter.
     */
    private List<String> desc_imgs;
    private String desc;
    private List<DocArrBean> doc_arr;
    private String product_img;
    private List<ResonArrBean> reson_arr;
    private String product_title;
    private String title;
    /**
     * An int, so an unset value reads as 0; nothing here ties it to any entry of reson_arr.
     */
    private int reson_id;
    /**
     * Stored as given, with no format check.
     */
    private String mobile;

    public String getDesc() {
        return desc;
    }

    public List<String> getDesc_imgs() {
        return desc_imgs;
    }

    public List<DocArrBean> getDoc_arr() {
        return doc_arr;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProduct_img() {
        return product_img;
    }

    public String getProduct_title() {
        return product_title;
    }

    public List<ResonArrBean> getReson_arr() {
        return reson_arr;
    }

    public int getReson_id() {
        return reson_id;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDesc_imgs(List<String> desc_imgs) {
        this.desc_imgs = desc_imgs;
    }

    public void setDoc_arr(List<DocArrBean> doc_arr) {
        this.doc_arr = doc_arr;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProduct_img(String product_img) {
        this.product_img = product_img;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public void setReson_arr(List<ResonArrBean> reson_arr) {
        this.reson_arr = reson_arr;
    }

    public void setReson_id(int reson_id) {
        this.reson_id = reson_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One reason entry, holding an int id, a name and a desc text.
     */
    public static class ResonArrBean implements Serializable{
        private int id;
        private String name;
        private String desc;

        public String getDesc() {
            return desc;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One document entry, holding an int doc_id, which reads 0 when unset, and a doc_name.
     */
    public static class DocArrBean implements Serializable{
        private int doc_id;
        private String doc_name;

        public int getDoc_id() {
            return doc_id;
        }

        public String getDoc_name() {
            return doc_name;
        }

        public void setDoc_id(int doc_id) {
            this.doc_id = doc_id;
        }

        public void setDoc_name(String doc_name) {
            this.doc_name = doc_name;
        }
    }
}
