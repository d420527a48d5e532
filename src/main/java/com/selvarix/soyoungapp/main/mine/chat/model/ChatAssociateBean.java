/*
 * Serializable result holding an error code, an error message and an array of strings.
 */
package com.selvarix.soyoungapp.main.mine.chat.model;

import java.io.Serializable;

public class ChatAssociateBean implements Serializable{
	public int errorCode;
	public String errorMsg;
	public String[] list;
	
}
