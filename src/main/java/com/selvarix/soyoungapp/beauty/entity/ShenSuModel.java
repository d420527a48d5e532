/*
 * Plain response bean holding an error code and message, a shensuShow string and a user id.
 */
package com.selvarix.soyoungapp.beauty.entity;

import com.fenberex.common.bean.BaseMode;

public class ShenSuModel implements BaseMode {

    public String errorCode;
    public String errorMsg;
    public String shensuShow;
    public String uid;
}
