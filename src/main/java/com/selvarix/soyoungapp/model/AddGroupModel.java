package com.selvarix.soyoungapp.model;

import com.fenberex.common.bean.TaskToastMode;

import java.io.Serializable;

/**
 * The answer to saving a diary group: the server's errorCode and errorMsg, the new group's id and
 * the task award to toast (mission_status).
 */
public class AddGroupModel implements Serializable {
    private String errorCode;
    private String errorMsg;
    private String group_id;
    public TaskToastMode mission_status;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
