/*
 * Holds the answer for one drug, instrument or material item: its name once, then its products as
 * a list, each product a Serializable record of strings kept as received.
 */
package com.selvarix.soyoungapp.projecttreasures.main.domain.model;

import com.selvarix.soyoungapp.projecttreasures.main.base.ProjectBaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * The products of a drug, instrument or material item (/item/aboutproduct) and the item's name.
 */
public class ProjectDrugSecondBean extends ProjectBaseBean {
    private String item_name;
    /**
     * The list is null when unset and keeps the order received; callers must check for null before
     * iterating.
     */
    private List<ProductListBean> product_list;

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public List<ProductListBean> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<ProductListBean> product_list) {
        this.product_list = product_list;
    }

    /**
     * One product: name, picture, maker, features and market date.
     */
    public static class ProductListBean implements Serializable {
        private String item_product_id;
        private String name;
        /**
         * The image reference is text, passed on unchanged; it may be null or empty.
         */
        private String img;
        private String company;
        private String feature;
        /**
         * The market date is text in whatever form it arrived; nothing here parses or validates
         * it, so ordering by date needs parsing by the caller.
         */
        private String time_to_market;

        public String getItem_product_id() {
            return item_product_id;
        }

        public void setItem_product_id(String item_product_id) {
            this.item_product_id = item_product_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getFeature() {
            return feature;
        }

        public void setFeature(String feature) {
            this.feature = feature;
        }

        public String getTime_to_market() {
            return time_to_market;
        }

        public void setTime_to_market(String time_to_market) {
            this.time_to_market = time_to_market;
        }
    }
}
