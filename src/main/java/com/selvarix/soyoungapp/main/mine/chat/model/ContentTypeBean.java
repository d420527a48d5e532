/*
 * Serializable pair of a display name and a jump link, both public strings.
 */
package com.selvarix.soyoungapp.main.mine.chat.model;

import java.io.Serializable;

public class ContentTypeBean implements Serializable{
	/** 名称*/
	public String name;
	/** 跳转URL*/
	public String appLink;
}
