/*
 * Holds prices, dates, share text, a nested InfoHospital and lists of InfoItem, InfoImgs,
 * RemarkDocModel and InfoContent. Every field is private and has a matching getter and setter that
 * store and return the value as is, with no checks, so null is accepted anywhere. List setters
 * keep the caller's list object instead of a copy, so later changes to it show through the
 * getters. YueHuiInfoModel holds one instance in its info field.
 */
package com.selvarix.soyoungapp.ui.main.yuehui.model;

import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.ui.yuehui.model.InfoContent;
import com.selvarix.soyoungapp.ui.yuehui.model.InfoImgs;
import com.selvarix.soyoungapp.ui.yuehui.model.InfoItem;

import java.util.List;

public class YueHuiInfo {
	private String pid;
	private String title;
	private String special_yn;
	private String start_date;
	/**
	 * special_time is the only primitive field, a long that reads 0 until setSpecial_time runs;
	 * every String or list field reads null until set.
	 */
	private long special_time;
	private String end_date;
	private String last_num;
	private String explain_url;
	private String special_icon;
	/**
	 * Prices are kept as text, so any arithmetic needs a parse first, and that parse fails on null
	 * or non-numeric input.
	 */
	private String price_deposit;
	private String price_online;
	private String price_origin;
	/**
	 * setHospital keeps the passed InfoHospital itself, so edits made later to that object are
	 * visible through getHospital.
	 */
	private InfoHospital hospital;
	private String valid_time;
	private String use_time;
	private String appointment;
	/**
	 * The _yn fields are Strings, so tests on them compare text with equals rather than reading a
	 * boolean.
	 */
	private String xy_money_deposit_yn;
	private String xy_money_deposit_exchange;
	private String xy_money_yn;
	private String share_url;
	private String share_content;
	private String img_cover;
	private String price_hospital;
	private String str_money_deposit;
	private String str_money;
	/**
	 * A list that was never set is null, so code iterating getItem, getImgs, getDoctor or
	 * getContent needs a null check.
	 */
	private List<InfoItem> item;
	private List<InfoImgs> imgs;
	private List<RemarkDocModel> doctor;
	private List<InfoContent> content;

	public String getPid() {
		return pid;
	}

	/**
	 * setPid, like every setter here, overwrites the previous value and accepts null.
	 */
	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSpecial_yn() {
		return special_yn;
	}

	public void setSpecial_yn(String special_yn) {
		this.special_yn = special_yn;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getLast_num() {
		return last_num;
	}

	public void setLast_num(String last_num) {
		this.last_num = last_num;
	}

	public String getExplain_url() {
		return explain_url;
	}

	public void setExplain_url(String explain_url) {
		this.explain_url = explain_url;
	}

	/**
	 * Returns the stored list itself, so adding or removing elements through it changes this
	 * object's state.
	 */
	public List<InfoItem> getItem() {
		return item;
	}

	/**
	 * Keeps the caller's list reference without copying; changes the caller makes afterwards
	 * affect this object.
	 */
	public void setItem(List<InfoItem> item) {
		this.item = item;
	}

	public List<InfoImgs> getImgs() {
		return imgs;
	}

	public void setImgs(List<InfoImgs> imgs) {
		this.imgs = imgs;
	}

	public List<RemarkDocModel> getDoctor() {
		return doctor;
	}

	public void setDoctor(List<RemarkDocModel> doctor) {
		this.doctor = doctor;
	}

	public String getPrice_deposit() {
		return price_deposit;
	}

	public void setPrice_deposit(String price_deposit) {
		this.price_deposit = price_deposit;
	}

	public String getPrice_online() {
		return price_online;
	}

	public void setPrice_online(String price_online) {
		this.price_online = price_online;
	}

	public String getPrice_origin() {
		return price_origin;
	}

	public void setPrice_origin(String price_origin) {
		this.price_origin = price_origin;
	}

	public InfoHospital getHospital() {
		return hospital;
	}

	public void setHospital(InfoHospital hospital) {
		this.hospital = hospital;
	}

	public String getValid_time() {
		return valid_time;
	}

	public void setValid_time(String valid_time) {
		this.valid_time = valid_time;
	}

	public String getUse_time() {
		return use_time;
	}

	public void setUse_time(String use_time) {
		this.use_time = use_time;
	}

	public String getAppointment() {
		return appointment;
	}

	public void setAppointment(String appointment) {
		this.appointment = appointment;
	}

	public List<InfoContent> getContent() {
		return content;
	}

	public void setContent(List<InfoContent> content) {
		this.content = content;
	}

	public String getSpecial_icon() {
		return special_icon;
	}

	public void setSpecial_icon(String special_icon) {
		this.special_icon = special_icon;
	}

	public String getPrice_hospital() {
		return price_hospital;
	}

	public void setPrice_hospital(String price_hospital) {
		this.price_hospital = price_hospital;
	}

	public String getXy_money_deposit_yn() {
		return xy_money_deposit_yn;
	}

	public void setXy_money_deposit_yn(String xy_money_deposit_yn) {
		this.xy_money_deposit_yn = xy_money_deposit_yn;
	}

	public String getXy_money_deposit_exchange() {
		return xy_money_deposit_exchange;
	}

	public void setXy_money_deposit_exchange(String xy_money_deposit_exchange) {
		this.xy_money_deposit_exchange = xy_money_deposit_exchange;
	}

	public String getStr_money_deposit() {
		return str_money_deposit;
	}

	public void setStr_money_deposit(String str_money_deposit) {
		this.str_money_deposit = str_money_deposit;
	}

	public String getStr_money() {
		return str_money;
	}

	public void setStr_money(String str_money) {
		this.str_money = str_money;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getShare_content() {
		return share_content;
	}

	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}

	public String getImg_cover() {
		return img_cover;
	}

	public void setImg_cover(String img_cover) {
		this.img_cover = img_cover;
	}

	public String getXy_money_yn() {
		return xy_money_yn;
	}

	public void setXy_money_yn(String xy_money_yn) {
		this.xy_money_yn = xy_money_yn;
	}

	/**
	 * Returns the raw long; when setSpecial_time was never called this is 0.
	 */
	public long getSpecial_time() {
		return special_time;
	}

	public void setSpecial_time(long special_time) {
		this.special_time = special_time;
	}
}
