/*
 * Plain serializable holder for a response's errorCode and errorMsg strings.
 */
package com.selvarix.soyoungapp.network;

import java.io.Serializable;

public class BaseResponseBean implements Serializable {
    public String errorCode;
    public String errorMsg;
}
