/*
 * Serializable record read through its getters and setters, with no logic. The follow flag is the
 * only int. It defaults to 0 when the payload leaves it out, which reads as not following.
 */
package com.selvarix.soyoungapp.userinfo.bean;

import com.fenberex.component_data.entity.Avatar;
import java.io.Serializable;

/**
 * Heading data of a user on the record card: name, avatar, age, gender, place and whether the
 * signed-in user follows them (follow is 1).
 */
public class UserTitle implements Serializable {

	private String uid;
	private String user_name;
	/**
	 * Uses the shared Avatar entity, so the picture fields come from that type rather than from
	 * here.
	 */
	private Avatar avatar;
	private String gender;
	/**
	 * Age is a string, so it is shown as received and must be parsed before any comparison.
	 */
	private String age;
	/**
	 * Province and city are separate fields, and either may be null.
	 */
	private String province_name;
	private String city_name;
	/**
	 * 1 means the signed-in user follows this person. A follow or unfollow needs this value set
	 * again before the card shows the new state.
	 */
	private int follow;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public Avatar getAvatar() {
		return avatar;
	}

	public void setAvatar(Avatar avatar) {
		this.avatar = avatar;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public int getFollow() {
		return follow;
	}

	public void setFollow(int follow) {
		this.follow = follow;
	}
}
