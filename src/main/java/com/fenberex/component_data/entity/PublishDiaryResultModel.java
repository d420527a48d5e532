/*
 * Holds the reply to a publish request: an error code, three separate message fields, created ids
 * and money, plus a public mission_status. It is not Serializable.
 */
package com.fenberex.component_data.entity;

import com.fenberex.common.bean.TaskToastMode;

public class PublishDiaryResultModel {
    /**
     * errorCode is a String, so a success check compares text with equals rather than numbers, and
     * null means the value never arrived.
     */
    private String errorCode;
    private String calendar_id;
    private String money;
    /**
     * error, error_msg and errorMsg are independent fields with their own accessors; setting one
     * leaves the others unchanged, so a reader must check each one.
     */
    private String error;
    private String error_msg;
    private String errorMsg;
    private String post_id;
    public String question_id;

    public TaskToastMode mission_status;


    public String getCalendar_id() {
        return calendar_id;
    }

    public String getError() {
        return error;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getMoney() {
        return money;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setCalendar_id(String calendar_id) {
        this.calendar_id = calendar_id;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

}
