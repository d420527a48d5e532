/*
 * Wraps a list of ShortCommentDetailsData with String errorCode and errorMsg; Serializable.
 */
package com.selvarix.soyoungapp.ui.main.yuehui.model;

import java.io.Serializable;
import java.util.List;

public class YuehuiInfoShortCommentData implements Serializable {

    public String errorCode;
    public String errorMsg;
    public List<ShortCommentDetailsData> list;
}
