/*
 * Serializable record of nineteen private string fields with plain getters and setters. Its fields
 * are a subset of BeautyAdvisorDetailBean's, lacking create_date, update_date, customer_name_sex
 * and the image list, so filling a detail bean from it leaves those four null. No serialVersionUID
 * is declared, so the computed one changes whenever a field is added, removed or retyped.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

/**
 * equals and hashCode are not overridden, so two beans with identical values are different keys in
 * a HashMap or HashSet.
 */
public class BeautyAdvisorInfoLastBean implements Serializable {

    /**
     * All values are text, including seq, uid and the timestamp fields, and stay null until set;
     * arithmetic or date handling needs parsing first, which fails on null.
     */
    private String seq;
    private String contact_number;
    private String receiver_uid;
    /**
     * updated_at and created_at are only stored; no setter here derives or updates them.
     */
    private String updated_at;
    private String customer_sex;
    private String convenient_time;
    private String budget_range;
    /**
     * uid and receiver_uid are separate fields with no link enforced here.
     */
    private String uid;
    private String created_at;
    private String customer_name;
    private String expect_describe;
    private String operation_time_range;
    private String contact_type;
    private String operation_project;
    /**
     * status, customer_status and contact_status are three independent strings; setting one leaves
     * the others unchanged.
     */
    private String status;
    private String age_range;
    private String consult_direction;
    private String customer_status;
    private String contact_status;

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public String getReceiver_uid() {
        return receiver_uid;
    }

    public void setReceiver_uid(String receiver_uid) {
        this.receiver_uid = receiver_uid;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getCustomer_sex() {
        return customer_sex;
    }

    public void setCustomer_sex(String customer_sex) {
        this.customer_sex = customer_sex;
    }

    public String getConvenient_time() {
        return convenient_time;
    }

    public void setConvenient_time(String convenient_time) {
        this.convenient_time = convenient_time;
    }

    public String getBudget_range() {
        return budget_range;
    }

    public void setBudget_range(String budget_range) {
        this.budget_range = budget_range;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getExpect_describe() {
        return expect_describe;
    }

    public void setExpect_describe(String expect_describe) {
        this.expect_describe = expect_describe;
    }

    public String getOperation_time_range() {
        return operation_time_range;
    }

    public void setOperation_time_range(String operation_time_range) {
        this.operation_time_range = operation_time_range;
    }

    public String getContact_type() {
        return contact_type;
    }

    public void setContact_type(String contact_type) {
        this.contact_type = contact_type;
    }

    public String getOperation_project() {
        return operation_project;
    }

    public void setOperation_project(String operation_project) {
        this.operation_project = operation_project;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getCustomer_status() {
        return customer_status;
    }

    public void setCustomer_status(String customer_status) {
        this.customer_status = customer_status;
    }

    public String getContact_status() {
        return contact_status;
    }

    public void setContact_status(String contact_status) {
        this.contact_status = contact_status;
    }
}
