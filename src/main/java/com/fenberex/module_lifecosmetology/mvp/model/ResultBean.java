/*
 * Wraps the reply of each LifeConsmetologyPresenter request as an error code, an error message and
 * a typed payload. isSuccess decides whether callers read the payload or the message.
 */
package com.fenberex.module_lifecosmetology.mvp.model;

import java.io.Serializable;

/**
 * 网络请求标准返回对象
 */

public class ResultBean<T> implements Serializable {
    private final String SUCCESS_CODE = "0";
    private String errorCode;
    private String errorMsg;

    private T responseData;

    /**
     * Returns true only when errorCode equals "0" ignoring case. A null or any other code gives
     * false, because the constant is the receiver of equalsIgnoreCase.
     */
    public boolean isSuccess(){
        if (SUCCESS_CODE.equalsIgnoreCase(errorCode)){
            return true;
        } else{
            return false;
        }
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getResponseData() {
        return responseData;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResponseData(T responseData) {
        this.responseData = responseData;
    }
}
