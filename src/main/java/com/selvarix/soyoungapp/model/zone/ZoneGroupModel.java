/*
 * Group block of a zone doc item. It holds a group id, an item list, two Avatar images stored as
 * before and after, and the posting user. Each sits behind a plain getter and setter that passes
 * references through unchanged.
 */
package com.selvarix.soyoungapp.model.zone;

import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.User_info;

import java.util.List;

public class ZoneGroupModel {
	private String group_id;
	private List<CommonItem> item;
	private Avatar before;
	private Avatar after;
	private User_info user;
	public String getGroup_id() {
		return group_id;
	}
	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}
	/**
	 * Hands back the stored list, not a copy.
	 */
	public List<CommonItem> getItem() {
		return item;
	}
	public void setItem(List<CommonItem> item) {
		this.item = item;
	}
	public Avatar getBefore() {
		return before;
	}
	public void setBefore(Avatar before) {
		this.before = before;
	}
	public Avatar getAfter() {
		return after;
	}
	public void setAfter(Avatar after) {
		this.after = after;
	}
	public User_info getUser() {
		return user;
	}
	public void setUser(User_info user) {
		this.user = user;
	}
}
