package com.fenberex.component_data.entity;

import com.fenberex.common.bean.TaskToastMode;

/**
 * The plain answer of an action request (favourite, follow, accept, remind ...): the server's error
 * code and message, and the task reward the action earned, if any.
 */
public class ResponseDataModel {

    public String errorCode;
    public String errorMsg;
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
}
