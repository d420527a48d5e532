/*
 * Before and after images with their related items, a group id and a user, all private behind
 * getters and setters.
 */
package com.selvarix.soyoungapp.model;

import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.entity.User_info;

import java.util.List;

public class LeftAndRightImgModel {
	private Img before;
	private Img after;
	/**
	 * item is a list of CommonItem; no field is pre-created, so each getter returns null until
	 * set.
	 */
	private List<CommonItem> item;
	private String group_id;
	private User_info user;

	public Img getAfter() {
		return after;
	}

	public Img getBefore() {
		return before;
	}

	public User_info getUser() {
		return user;
	}

	public List<CommonItem> getItem() {
		return item;
	}

	public void setItem(List<CommonItem> item) {
		this.item = item;
	}

	public void setBefore(Img before) {
		this.before = before;
	}

	public void setAfter(Img after) {
		this.after = after;
	}

	public void setUser(User_info user) {
		this.user = user;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getGroup_id() {
		return group_id;
	}

}
