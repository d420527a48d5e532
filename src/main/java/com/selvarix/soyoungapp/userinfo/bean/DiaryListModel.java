/*
 * Groups one diary entry into a top and a middle image model, an end model, a group id and an
 * integer certification type. There are only plain accessors and no checks, so unset parts stay
 * null and certified_type stays 0.
 */
package com.selvarix.soyoungapp.userinfo.bean;

public class DiaryListModel {
	private int certified_type;
	private DiaryEndModel end;
	private String group_id;
	private DiaryImgModel middle;
	private DiaryImgModel top;

	public int getCertified_type() {
		return certified_type;
	}

	public DiaryEndModel getEnd() {
		return end;
	}

	public String getGroup_id() {
		return group_id;
	}

	public DiaryImgModel getMiddle() {
		return middle;
	}

	public DiaryImgModel getTop() {
		return top;
	}

	public void setCertified_type(int certified_type) {
		this.certified_type = certified_type;
	}

	public void setEnd(DiaryEndModel end) {
		this.end = end;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public void setMiddle(DiaryImgModel middle) {
		this.middle = middle;
	}

	public void setTop(DiaryImgModel top) {
		this.top = top;
	}
}
