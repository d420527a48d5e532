package com.selvarix.soyoungapp.userinfo.bean;

import com.fenberex.component_data.entity.Img;


/**
 * An event (活动) shown in a user's or project's lists: its cover image, status and number of people
 * taking part.
 */
public class Event_List {

	private String event_id;
	private Img img;
	private String status;
	private String total;
	public String show_title;

	public String getEvent_id() {
		return event_id;
	}

	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	public Img getImg() {
		return img;
	}

	public void setImg(Img img) {
		this.img = img;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
