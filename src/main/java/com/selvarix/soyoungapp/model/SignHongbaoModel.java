/*
 * Flat result of code, cash and message text, plus error fields.
 */
package com.selvarix.soyoungapp.model;

public class SignHongbaoModel {
    public String code;
    public String cash;
    public String msg;
    public String errorCode;
    public String errorMsg;
}
