/*
 * Holds one theme's display data in ten String fields, each with a plain setter and getter that do
 * no checking, conversion or defaulting. The counts (follow_cnt, post_cnt, user_cnt) stay text, so
 * a caller must parse them before any arithmetic. Any field that was never set reads back as null.
 */
package com.selvarix.soyoungapp.ui.discover.model;

public class ThemeModel {

	private String follow_cnt;
	private String intro;
	/**
	 * The follow state is a String rather than a boolean, so callers compare text values. This
	 * class itself defines no set of allowed values.
	 */
	private String is_follow;
	private String post_cnt;
	private String theme_id;
	private String theme_img;
	private String theme_logo;
	private String theme_name;
	private String theme_type;
	private String user_cnt;

	public void setFollow_cnt(String follow_cnt) {
		this.follow_cnt = follow_cnt;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setIs_follow(String is_follow) {
		this.is_follow = is_follow;
	}

	public void setPost_cnt(String post_cnt) {
		this.post_cnt = post_cnt;
	}

	public void setTheme_id(String theme_id) {
		this.theme_id = theme_id;
	}

	public void setTheme_img(String theme_img) {
		this.theme_img = theme_img;
	}

	public void setTheme_logo(String theme_logo) {
		this.theme_logo = theme_logo;
	}

	public void setTheme_name(String theme_name) {
		this.theme_name = theme_name;
	}

	public void setTheme_type(String theme_type) {
		this.theme_type = theme_type;
	}

	public void setUser_cnt(String user_cnt) {
		this.user_cnt = user_cnt;
	}

	public String getFollow_cnt() {
		return follow_cnt;
	}

	public String getIntro() {
		return intro;
	}

	public String getIs_follow() {
		return is_follow;
	}

	public String getPost_cnt() {
		return post_cnt;
	}

	public String getTheme_id() {
		return theme_id;
	}

	public String getTheme_img() {
		return theme_img;
	}

	public String getTheme_logo() {
		return theme_logo;
	}

	public String getTheme_name() {
		return theme_name;
	}

	public String getTheme_type() {
		return theme_type;
	}

	public String getUser_cnt() {
		return user_cnt;
	}
}
