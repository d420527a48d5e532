/*
 * Token response with error code and message, all strings.
 */
package com.selvarix.soyoungapp.model;

public class LiveApplyTokenMode {
    public String token;
    public String errorCode;
    public String errorMsg;
}
