/*
 * Holds one tag as String fields with getters and setters that store and return values unchanged.
 * It implements Cloneable without overriding clone, so Object.clone would make a shallow copy;
 * because every field is an immutable String, such a copy shares no mutable state with the
 * original.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

public class Tag implements Serializable,Cloneable{
	/**
	 * tag_id/tag_name and id/name are separate pairs with separate accessors; filling one pair
	 * does not fill the other.
	 */
	private String tag_id;
	private String tag_name;
	private String id;
	private String name;
	private String log;
	private String uid;
	private String related_id;
	private String type;
	/**
	 * Kept as a String, so callers compare text rather than test a boolean.
	 */
	private String team_yn;
	private String team_type;
	private String team_related_id;
	/**
	 * Public with no accessors, unlike the private fields above, so it is read and written
	 * directly, as tag_type is.
	 */
	public String is_hot;
	public String tag_type;

	public String getId() {
		return id;
	}

	public String getLog() {
		return log;
	}

	public String getName() {
		return name;
	}

	public String getRelated_id() {
		return related_id;
	}

	public String getTag_id() {
		return tag_id;
	}

	public String getTag_name() {
		return tag_name;
	}

	public String getTeam_related_id() {
		return team_related_id;
	}

	public String getTeam_type() {
		return team_type;
	}

	public String getTeam_yn() {
		return team_yn;
	}

	public String getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRelated_id(String related_id) {
		this.related_id = related_id;
	}

	public void setTag_id(String tag_id) {
		this.tag_id = tag_id;
	}

	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}

	public void setTeam_related_id(String team_related_id) {
		this.team_related_id = team_related_id;
	}

	public void setTeam_type(String team_type) {
		this.team_type = team_type;
	}

	public void setTeam_yn(String team_yn) {
		this.team_yn = team_yn;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
