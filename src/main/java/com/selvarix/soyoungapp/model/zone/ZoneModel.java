/*
 * Top-level zone response pairing a data model with a detail title; both are private, null until
 * set, and exposed by plain accessors.
 */
package com.selvarix.soyoungapp.model.zone;

import com.selvarix.soyoungapp.ui.main.zone.model.ZoneDetailTitle;

public class ZoneModel {
	private ZoneDataModel data;
	private ZoneDetailTitle info;
	public ZoneDataModel getData() {
		return data;
	}
	public void setData(ZoneDataModel data) {
		this.data = data;
	}
	public ZoneDetailTitle getInfo() {
		return info;
	}
	public void setInfo(ZoneDetailTitle info) {
		this.info = info;
	}

}
