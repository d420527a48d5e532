/*
 * Data holder for one entry in a diary list, with private fields behind getter/setter pairs plus a
 * public field named no. Every getter returns its field as stored, and every setter overwrites it
 * without checks.
 */
package com.selvarix.soyoungapp.ui.main.model;

import java.util.List;

/**
 * 日记本列表 model(after)
 * */

public class DiaryModelList {
	private String data_type;//	stage 期 ,numday 日, muldoctor 复诊医生
							  // num 术后天数,date 日期
	private String day_num;
	private String calendar_day;
	private String stage;
	private String record_yn;
	private StageInfo stage_info;
	private List<DiaryNewPostModel> post;

	/**
	 * no is public and has no accessor, unlike the other fields, so callers read and write it
	 * directly.
	 */
	public String no;

	public String getCalendar_day() {
		return calendar_day;
	}

	public String getData_type() {
		return data_type;
	}

	public String getDay_num() {
		return day_num;
	}

	/**
	 * getPost returns the stored list itself, so changes made through it reach this object; it is
	 * null until setPost is called.
	 */
	public List<DiaryNewPostModel> getPost() {
		return post;
	}

	public String getRecord_yn() {
		return record_yn;
	}

	public String getStage() {
		return stage;
	}

	public StageInfo getStage_info() {
		return stage_info;
	}

	public void setCalendar_day(String calendar_day) {
		this.calendar_day = calendar_day;
	}

	public void setData_type(String data_type) {
		this.data_type = data_type;
	}

	public void setDay_num(String day_num) {
		this.day_num = day_num;
	}

	public void setPost(List<DiaryNewPostModel> post) {
		this.post = post;
	}

	public void setRecord_yn(String record_yn) {
		this.record_yn = record_yn;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public void setStage_info(StageInfo stage_info) {
		this.stage_info = stage_info;
	}
}
