package com.selvarix.soyoungapp.ui.main.model;

import java.io.Serializable;

/**
 * Reply of the user's diary list request, parsed whole: errorCode, errorMsg and the page in
 * responseData.
 */
public class NewDiaryListModel implements Serializable {
    public String errorCode;
    public String errorMsg;
    public DiaryResponseData responseData;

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

    public DiaryResponseData getResponseData() {
        return responseData;
    }

    public void setResponseData(DiaryResponseData responseData) {
        this.responseData = responseData;
    }
}
