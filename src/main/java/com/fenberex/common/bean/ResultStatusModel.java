/*
 * A BaseMode holder for an error code and message, both strings.
 */
package com.fenberex.common.bean;

public class ResultStatusModel implements BaseMode {
	public String errorCode;
	public String errorMsg;
}
