/*
 * Holds an error code, an error message and a list of ApplyList records.
 */
package com.selvarix.soyoungapp.model.live;

import java.util.List;

public class LiveApplyListModel {
	private static final long serialVersionUID = 1L;

	public String errorCode;
	public String errorMsg;
	public List<ApplyList> list;
}
