/*
 * Serializable category record read through its accessors. The exceptions are menu2_id and
 * ordercount, which are public and have no getter or setter.
 */
package com.selvarix.soyoungapp.userinfo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A first-level project category (menu1). finish and want are 1 when the user has done or wants the
 * project; item holds the names of its sub-items.
 */
public class Menu1 implements Serializable {

	/**
	 * id and name sit beside menu1_id and menu1_name, and nothing here keeps the two pairs in
	 * step.
	 */
	private String id;
	private String name;
	private String menu1_id;
	private String menu1_name;
	private String tag_id;
	private String team_type;
	/**
	 * finish and want are ints defaulting to 0, so a missing value reads as neither done nor
	 * wanted.
	 */
	private int finish;
	private int want;
	/**
	 * Holds sub-item names only, not ids; it is null when the payload has no item array.
	 */
	private List<String> item;
	/**
	 * Public fields are read and written directly, not through accessors.
	 */
	public String menu2_id;
	public String ordercount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMenu1_id() {
		return menu1_id;
	}

	public void setMenu1_id(String menu1_id) {
		this.menu1_id = menu1_id;
	}

	public String getMenu1_name() {
		return menu1_name;
	}

	public void setMenu1_name(String menu1_name) {
		this.menu1_name = menu1_name;
	}

	public String getTag_id() {
		return tag_id;
	}

	public void setTag_id(String tag_id) {
		this.tag_id = tag_id;
	}

	public String getTeam_type() {
		return team_type;
	}

	public void setTeam_type(String team_type) {
		this.team_type = team_type;
	}

	public int getFinish() {
		return finish;
	}

	public void setFinish(int finish) {
		this.finish = finish;
	}

	public int getWant() {
		return want;
	}

	public void setWant(int want) {
		this.want = want;
	}

	public List<String> getItem() {
		return item;
	}

	public void setItem(List<String> item) {
		this.item = item;
	}
}
