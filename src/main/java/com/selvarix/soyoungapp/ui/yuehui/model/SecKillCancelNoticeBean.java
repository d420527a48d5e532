package com.selvarix.soyoungapp.ui.yuehui.model;

/**
 * Answer of the seckill notice request: errorCode 0 on success, else the server's message.
 */
public class SecKillCancelNoticeBean {
    private int errorCode;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
