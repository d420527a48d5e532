/*
 * Carries one hospital's attributes in private fields. Each field has its own getter and setter
 * pair, with no checks or conversion, so a setter stores exactly what it receives, null included.
 * YueHuiInfo keeps an instance in its hospital field, and img reuses InfoImgs, the same type
 * YueHuiInfo lists in imgs.
 */
package com.selvarix.soyoungapp.ui.main.yuehui.model;

import com.selvarix.soyoungapp.ui.yuehui.model.InfoImgs;

public class InfoHospital  {
	/**
	 * Every field except img is a String, ids and values such as certified included, so
	 * comparisons need equals rather than == and numeric use needs a parse first.
	 */
	private String hospital_id;
	private String certified;
	private String certified_id;
	private String koubei;
	private String huoyue;
	private String renqi;
	private InfoImgs img;
	private String name_cn;
	private String icon;
	private String hx_id;

	public String getHospital_id() {
		return hospital_id;
	}

	public void setHospital_id(String hospital_id) {
		this.hospital_id = hospital_id;
	}

	public String getCertified() {
		return certified;
	}

	public void setCertified(String certified) {
		this.certified = certified;
	}

	public String getCertified_id() {
		return certified_id;
	}

	public void setCertified_id(String certified_id) {
		this.certified_id = certified_id;
	}

	public String getKoubei() {
		return koubei;
	}

	public void setKoubei(String koubei) {
		this.koubei = koubei;
	}

	public String getRenqi() {
		return renqi;
	}

	public void setRenqi(String renqi) {
		this.renqi = renqi;
	}

	public String getHuoyue() {
		return huoyue;
	}

	public void setHuoyue(String huoyue) {
		this.huoyue = huoyue;
	}

	public InfoImgs getImg() {
		return img;
	}

	/**
	 * setImg keeps the passed reference, so later changes to that InfoImgs object show through
	 * getImg.
	 */
	public void setImg(InfoImgs img) {
		this.img = img;
	}

	public String getName_cn() {
		return name_cn;
	}

	public void setName_cn(String name_cn) {
		this.name_cn = name_cn;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getHx_id() {
		return hx_id;
	}

	public void setHx_id(String hx_id) {
		this.hx_id = hx_id;
	}
}
