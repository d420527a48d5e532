/*
 * Holds one beauty-advisor record as plain strings plus a list of image strings, set and read
 * through getters and setters with no checks or conversion. Every field starts as null until set;
 * dates and statuses stay strings, and nothing here parses them.
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BeautyAdvisorDetailBean implements Serializable {

    /**
     * The first nineteen fields carry the same names as in BeautyAdvisorInfoLastBean; the two
     * classes share no supertype, so neither can stand in for the other.
     */
    private String seq;
    private String uid;
    private String receiver_uid;
    private String customer_name;
    private String customer_sex;
    private String contact_number;
    /**
     * age_range, budget_range, operation_time_range, contact_type and convenient_time are single
     * strings here, while BeautyAdvisorMainBean holds lists of IndexBean options under the same
     * names.
     */
    private String age_range;
    private String operation_project;
    private String consult_direction;
    private String budget_range;
    private String operation_time_range;
    private String expect_describe;
    private String contact_type;
    private String convenient_time;
    private String contact_status;
    private String customer_status;
    private String status;
    /**
     * created_at/updated_at and create_date/update_date are four independent fields; setting one
     * pair does not change the other.
     */
    private String created_at;
    private String updated_at;
    private String create_date;
    private String update_date;
    /**
     * An ArrayList of strings, a Serializable type, so the bean can still be serialized when the
     * list is set.
     */
    private ArrayList<String> pre_operation_img;
    /**
     * Stored separately: nothing here derives it from customer_name and customer_sex, so it can
     * disagree with them.
     */
    private String customer_name_sex;

    public String getCustomer_name_sex() {
        return customer_name_sex;
    }

    public void setCustomer_name_sex(String customer_name_sex) {
        this.customer_name_sex = customer_name_sex;
    }

    /**
     * Returns the stored list itself, or null if never set; changes made through it change this
     * bean.
     */
    public ArrayList<String> getPre_operation_img() {
        return pre_operation_img;
    }

    /**
     * Keeps the caller's list by reference, not a copy.
     */
    public void setPre_operation_img(ArrayList<String> pre_operation_img) {
        this.pre_operation_img = pre_operation_img;
    }

    /**
     * Like every getter here, returns the raw field, which may be null.
     */
    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getReceiver_uid() {
        return receiver_uid;
    }

    public void setReceiver_uid(String receiver_uid) {
        this.receiver_uid = receiver_uid;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_sex() {
        return customer_sex;
    }

    public void setCustomer_sex(String customer_sex) {
        this.customer_sex = customer_sex;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public String getAge_range() {
        return age_range;
    }

    public void setAge_range(String age_range) {
        this.age_range = age_range;
    }

    public String getConsult_direction() {
        return consult_direction;
    }

    public void setConsult_direction(String consult_direction) {
        this.consult_direction = consult_direction;
    }

    public String getBudget_range() {
        return budget_range;
    }

    public void setBudget_range(String budget_range) {
        this.budget_range = budget_range;
    }

    public String getOperation_time_range() {
        return operation_time_range;
    }

    public void setOperation_time_range(String operation_time_range) {
        this.operation_time_range = operation_time_range;
    }

    public String getExpect_describe() {
        return expect_describe;
    }

    public void setExpect_describe(String expect_describe) {
        this.expect_describe = expect_describe;
    }

    public String getContact_type() {
        return contact_type;
    }

    public void setContact_type(String contact_type) {
        this.contact_type = contact_type;
    }

    public String getConvenient_time() {
        return convenient_time;
    }

    public void setConvenient_time(String convenient_time) {
        this.convenient_time = convenient_time;
    }

    public String getContact_status() {
        return contact_status;
    }

    public void setContact_status(String contact_status) {
        this.contact_status = contact_status;
    }

    public String getOperation_project() {
        return operation_project;
    }

    public void setOperation_project(String operation_project) {
        this.operation_project = operation_project;
    }

    public String getCustomer_status() {
        return customer_status;
    }

    public void setCustomer_status(String customer_status) {
        this.customer_status = customer_status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }
}
