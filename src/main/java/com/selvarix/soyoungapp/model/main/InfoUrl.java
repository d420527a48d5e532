/*
 * Serializable bean with a type, a calendar_type and a content string, each behind a plain getter
 * and setter.
 */
package com.selvarix.soyoungapp.model.main;

import java.io.Serializable;

public class InfoUrl implements Serializable {
	private String type;
	/**
	 * Held as text; codes outside the listed ones are kept unchanged.
	 */
	private String calendar_type;// (string, optional): 日记类型 0=普通日记 2=任务日记 3=魔镜 5=分期
	private String con;// (string, optional): 内容

	public String getCalendar_type() {
		return calendar_type;
	}

	public String getCon() {
		return con;
	}

	public String getType() {
		return type;
	}

	public void setCalendar_type(String calendar_type) {
		this.calendar_type = calendar_type;
	}

	public void setCon(String con) {
		this.con = con;
	}

	public void setType(String type) {
		this.type = type;
	}

}
