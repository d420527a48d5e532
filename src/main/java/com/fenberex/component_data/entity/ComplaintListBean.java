/*
 * Holds one row of a complaint list: order and product details, complaint text and titles, status
 * names and a colour string. All of these are Strings except the int type. Every getter and setter
 * stores and returns its value unchanged, with no checks, and each field starts as null or 0.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

public class ComplaintListBean implements Serializable {
    private String complaints_title;
    private String order_time;
    private String order_id;
    /**
     * The only primitive field, so an unset value reads as 0 and cannot be told apart from a
     * stored 0.
     */
    private int type;
    private String id_key_name;
    private String hos_name;
    private String product_title;
    private String product_img;
    private String complaints;
    private String order_status_name;
    /**
     * Kept as raw text; nothing here parses it, so callers must handle null or a malformed value
     * before using it as a colour.
     */
    private String color;
    /**
     * A String, not an int like type, so comparing it needs equals rather than ==.
     */
    private String id_type;
    /**
     * Separate from order_status_name; the two are stored independently and nothing here keeps
     * them in step.
     */
    private String complaint_status_name;

    public String getColor() {
        return color;
    }

    public String getComplaint_status_name() {
        return complaint_status_name;
    }

    public String getComplaints() {
        return complaints;
    }

    public String getComplaints_title() {
        return complaints_title;
    }

    public String getHos_name() {
        return hos_name;
    }

    public String getId_key_name() {
        return id_key_name;
    }

    public String getId_type() {
        return id_type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getProduct_img() {
        return product_img;
    }

    public String getProduct_title() {
        return product_title;
    }

    public int getType() {
        return type;
    }


    public void setColor(String color) {
        this.color = color;
    }

    public void setComplaint_status_name(String complaint_status_name) {
        this.complaint_status_name = complaint_status_name;
    }

    public void setComplaints(String complaints) {
        this.complaints = complaints;
    }

    public void setComplaints_title(String complaints_title) {
        this.complaints_title = complaints_title;
    }

    public void setHos_name(String hos_name) {
        this.hos_name = hos_name;
    }

    public void setId_key_name(String id_key_name) {
        this.id_key_name = id_key_name;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_status_name(String order_status_name) {
        this.order_status_name = order_status_name;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public void setProduct_img(String product_img) {
        this.product_img = product_img;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public void setType(int type) {
        this.type = type;
    }

}
