/*
 * Serializable bean grouping a CityMicroInfo with one IconInfo and a list of IconInfo entries.
 * Each private field has a getter and setter that pass values through unchanged, and all three
 * stay null until set.
 */
package com.selvarix.soyoungapp.model.main;

import java.io.Serializable;
import java.util.List;

public class Citymicro implements Serializable {
	private CityMicroInfo info;
	/**
	 * 广告
	 */
	private IconInfo icon_info;
	/**
	 * 轮播
	 */
	private List<IconInfo> carousel_list;

	public List<IconInfo> getCarousel_list() {
		return carousel_list;
	}

	public IconInfo getIcon_info() {
		return icon_info;
	}

	public CityMicroInfo getInfo() {
		return info;
	}

	/**
	 * Keeps the caller's list reference without copying, so later changes to that list show
	 * through getCarousel_list.
	 */
	public void setCarousel_list(List<IconInfo> carousel_list) {
		this.carousel_list = carousel_list;
	}

	public void setIcon_info(IconInfo icon_info) {
		this.icon_info = icon_info;
	}

	public void setInfo(CityMicroInfo info) {
		this.info = info;
	}
}
