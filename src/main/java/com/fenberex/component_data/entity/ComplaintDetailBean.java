/*
 * Carries one complaint's detail view as plain values: a title, two button flags, a product image
 * and title, a list of status steps, and a list of detail entries. Each detail entry holds its own
 * image URLs and name/value fields. Nothing here validates, copies or derives data, and each
 * getter returns the stored reference. Every field stays null until its setter runs. The outer
 * class and each nested class implement Serializable, so the whole tree can go through Java
 * serialization.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 客服详情投诉
 */

public class ComplaintDetailBean implements Serializable {
    private String title;
    /**
     * Held as a String, so the flag values must be compared with equals("1"), not ==; null means
     * the flag was never set.
     */
    private String has_cancel_button;//取消投诉1，0不可取消,1可取消
    private String has_append_but;//是否按钮，1为有，0为无
    private String product_img;
    private String product_title;
    /**
     * Neither list is created here, so code reading them must handle null as well as an empty
     * list.
     */
    private List<StatusArrBean> status_arr;
    private List<DetailsArrBean> details_arr;

    public List<DetailsArrBean> getDetails_arr() {
        return details_arr;
    }

    public String getHas_append_but() {
        return has_append_but;
    }

    public String getHas_cancel_button() {
        return has_cancel_button;
    }

    public String getProduct_img() {
        return product_img;
    }

    public String getProduct_title() {
        return product_title;
    }

    public List<StatusArrBean> getStatus_arr() {
        return status_arr;
    }

    public String getTitle() {
        return title;
    }

    public void setDetails_arr(List<DetailsArrBean> details_arr) {
        this.details_arr = details_arr;
    }

    public void setHas_append_but(String has_append_but) {
        this.has_append_but = has_append_but;
    }

    public void setHas_cancel_button(String has_cancel_button) {
        this.has_cancel_button = has_cancel_button;
    }

    public void setProduct_img(String product_img) {
        this.product_img = product_img;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public void setStatus_arr(List<StatusArrBean> status_arr) {
        this.status_arr = status_arr;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One entry in the detail thread, keeping a message, its time, a role name, a header URL, and
     * any attached images and fields.
     */
    public static class DetailsArrBean implements Serializable {
        private String has_img;
        private String time;
        private String message;
        private String role_name;
        private String header_url;
        /**
         * Declared as ArrayList rather than List, so its setter accepts only an ArrayList; has_img
         * is a separate String and is not derived from whether this list is empty.
         */
        private ArrayList<String> dec_img_url;
        private List<Fields> fields;

        public List<Fields> getFields() {
            return fields;
        }

        public void setFields(List<Fields> fields) {
            this.fields = fields;
        }

        public ArrayList<String> getDec_img_url() {
            return dec_img_url;
        }

        public String getHas_img() {
            return has_img;
        }

        public String getHeader_url() {
            return header_url;
        }

        public String getMessage() {
            return message;
        }

        public String getRole_name() {
            return role_name;
        }

        public String getTime() {
            return time;
        }

        public void setDec_img_url(ArrayList<String> dec_img_url) {
            this.dec_img_url = dec_img_url;
        }

        public void setHas_img(String has_img) {
            this.has_img = has_img;
        }

        public void setHeader_url(String header_url) {
            this.header_url = header_url;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * One step in the status row: name is its label and status picks its colour.
     */
    public static class StatusArrBean implements Serializable {
        private String name;
        /**
         * A String because its values mix digits and a word; any other value is stored as given,
         * with no check.
         */
        private String status;//1为彩色，0为灰色，blue为蓝色

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * A single name/value pair; both are Strings, so numeric values arrive unparsed.
     */
    public static class Fields implements Serializable {
        private String field_value;
        private String field_name;

        public String getField_name() {
            return field_name;
        }

        public String getField_value() {
            return field_value;
        }

        public void setField_name(String field_name) {
            this.field_name = field_name;
        }

        public void setField_value(String field_value) {
            this.field_value = field_value;
        }
    }
}
