/*
 * Holds the certification query result, which fastjson fills through these setters. Every field,
 * including status and is_certified, is kept as a raw string. All fields stay null when the
 * presenter substitutes an empty bean for a null parse.
 */
package com.fenberex.module_setting.entity;

/**
 * 用户认证结果  /v8/certification/query
 */

public class AuthenticationResultBean {

    private String status;
    private String is_certified;
    private String user_name;
    private String identity_no;
    private String msg;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIs_certified(String is_certified) {
        this.is_certified = is_certified;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setIdentity_no(String identity_no) {
        this.identity_no = identity_no;
    }

    public String getStatus() {
        return status;
    }

    public String getIs_certified() {
        return is_certified;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getIdentity_no() {
        return identity_no;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
