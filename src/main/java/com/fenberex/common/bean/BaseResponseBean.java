package com.fenberex.common.bean;

import java.io.Serializable;

public class BaseResponseBean implements Serializable {
    public String errorCode;
    public String errorMsg;
}
