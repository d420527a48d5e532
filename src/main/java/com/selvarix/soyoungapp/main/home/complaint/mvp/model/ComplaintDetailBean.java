/*
 * Holds one complaint's detail as plain fields: product image and name, a title, two flags for
 * showing the cancel and append buttons, a list of status steps and a list of detail entries. The
 * nested StatusArrBean, DetailsArrBean and Fields classes hold each entry's data, and every detail
 * entry carries its own list of name-value Fields. All of these classes implement Serializable, so
 * the whole tree can be serialized together. The getters and setters only store and return
 * references, with no checks or defaults.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 投诉详情实体类
 */
public class ComplaintDetailBean implements Serializable {
    private String product_img;
    /**
     * The button flags are kept as Strings rather than booleans, and nothing here reads their
     * values, so callers decide what counts as shown.
     */
    private String has_cancel_button;//是否显示取消按钮
    private String has_append_but;//是否显示补充按钮
    private String product_title;//产品名称
    private String title;
    /**
     * Both lists stay null until set, and the getters return the stored list itself, so a caller's
     * changes to it also change this bean.
     */
    private List<StatusArrBean> status_arr;//状态列表
    private List<DetailsArrBean> details_arr;//投诉细节

    public String getProduct_img() {
        return product_img;
    }

    public void setProduct_img(String product_img) {
        this.product_img = product_img;
    }

    public String getHas_cancel_button() {
        return has_cancel_button;
    }

    public void setHas_cancel_button(String has_cancel_button) {
        this.has_cancel_button = has_cancel_button;
    }

    public String getHas_append_but() {
        return has_append_but;
    }

    public void setHas_append_but(String has_append_but) {
        this.has_append_but = has_append_but;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<StatusArrBean> getStatus_arr() {
        return status_arr;
    }

    public void setStatus_arr(List<StatusArrBean> status_arr) {
        this.status_arr = status_arr;
    }

    public List<DetailsArrBean> getDetails_arr() {
        return details_arr;
    }

    public void setDetails_arr(List<DetailsArrBean> details_arr) {
        this.details_arr = details_arr;
    }

    /**
     * One entry of the status list: a display name paired with a status string.
     */
    public static class StatusArrBean implements Serializable {

        private String name;
        private String status;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * One entry of the complaint history, with the author's avatar, role, time, message, any
     * attached images and extra fields.
     */
    public static class DetailsArrBean implements Serializable {

        private String header_url;//头像
        /**
         * Kept as a String flag apart from dec_img_url, and the two are not checked against each
         * other here.
         */
        private String has_img;
        private String time;
        private String message;
        private String role_name;
        /**
         * Declared as ArrayList rather than List, so the setter's caller must pass that concrete
         * type.
         */
        private ArrayList<String> dec_img_url;//补充说明图片数组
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

        public void setDec_img_url(ArrayList<String> dec_img_url) {
            this.dec_img_url = dec_img_url;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getHas_img() {
            return has_img;
        }

        public void setHas_img(String has_img) {
            this.has_img = has_img;
        }

        public String getHeader_url() {
            return header_url;
        }

        public void setHeader_url(String header_url) {
            this.header_url = header_url;
        }

        public String getRole_name() {
            return role_name;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * A name-value pair that must stay Serializable, because a field type anywhere in this tree
     * that is not serializable makes serializing the enclosing bean fail.
     */
    public static class Fields implements Serializable {
        private String field_name;
        private String field_value;

        public String getField_value() {
            return field_value;
        }

        public void setField_value(String field_value) {
            this.field_value = field_value;
        }

        public String getField_name() {
            return field_name;
        }

        public void setField_name(String field_name) {
            this.field_name = field_name;
        }
    }


}
