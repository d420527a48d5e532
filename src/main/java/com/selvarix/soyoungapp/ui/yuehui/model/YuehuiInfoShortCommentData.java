/*
 * Serializable response holding a String error code, a message and a list of short-comment
 * details.
 */
package com.selvarix.soyoungapp.ui.yuehui.model;

import java.io.Serializable;
import java.util.List;

public class YuehuiInfoShortCommentData implements Serializable {
	public String errorCode;
	public String errorMsg;
	public List<ShortCommentDetailsData> list;
}
