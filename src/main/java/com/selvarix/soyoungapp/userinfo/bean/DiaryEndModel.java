/*
 * Plain serializable holder of a diary entry's closing counts and ids, filled and read through its
 * getters and setters. It contains no logic of its own.
 */
package com.selvarix.soyoungapp.userinfo.bean;

import java.io.Serializable;

/**
 * Closing block of a diary entry: its counts and the doctor and hospital it is about.
 */
public class DiaryEndModel implements Serializable {

	/**
	 * The view, favour and comment counts are kept as strings, so callers must parse them before
	 * doing any arithmetic.
	 */
	private String view_cnt;
	private String favor_cnt;
	private String comment_cnt;
	/**
	 * The doctor and hospital ids are strings and are not checked here; either may be null when
	 * the payload leaves it out.
	 */
	private String doctor_id;
	private String hospital_id;
	// 满意度
	public String myd;

	public String getView_cnt() {
		return view_cnt;
	}

	public void setView_cnt(String view_cnt) {
		this.view_cnt = view_cnt;
	}

	public String getFavor_cnt() {
		return favor_cnt;
	}

	public void setFavor_cnt(String favor_cnt) {
		this.favor_cnt = favor_cnt;
	}

	public String getComment_cnt() {
		return comment_cnt;
	}

	public void setComment_cnt(String comment_cnt) {
		this.comment_cnt = comment_cnt;
	}

	public String getDoctor_id() {
		return doctor_id;
	}

	public void setDoctor_id(String doctor_id) {
		this.doctor_id = doctor_id;
	}

	public String getHospital_id() {
		return hospital_id;
	}

	public void setHospital_id(String hospital_id) {
		this.hospital_id = hospital_id;
	}
}
