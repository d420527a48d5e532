/*
 * Serializable record carrying an error code, an error message and one apply_id string.
 */
package com.selvarix.soyoungapp.model.live;

import java.io.Serializable;

public class LiveConnectModel implements Serializable {
	private static final long serialVersionUID = 1L;

	public String errorCode;
	public String errorMsg;
	public String apply_id;

}
