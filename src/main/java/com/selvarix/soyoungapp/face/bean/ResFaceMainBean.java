/*
 * The same errorCode, errorMsg and responseData envelope that FaceNetWorkHelper reads, but with
 * errorCode typed as an int.
 */
package com.selvarix.soyoungapp.face.bean;

import com.fenberex.common.bean.BaseMode;

public class ResFaceMainBean implements BaseMode {
    public int errorCode;
    public String errorMsg;
    public FaceMainBean responseData;
}
