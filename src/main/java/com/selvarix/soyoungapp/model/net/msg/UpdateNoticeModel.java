/*
 * Carries the error code and message returned after a notice setting is changed; both are plain
 * Strings, null until set, and nothing checks their values.
 */
package com.selvarix.soyoungapp.model.net.msg;

import java.io.Serializable;

/**
 * The answer to a notice-setting change.
 */
public class UpdateNoticeModel implements Serializable {
    private String errorCode;
    private String errorMsg;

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
