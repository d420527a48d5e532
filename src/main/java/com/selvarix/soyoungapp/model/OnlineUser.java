/*
 * Holds a page of online users in two separate lists, with a title, a total and a more-pages flag,
 * behind getters and setters.
 */
package com.selvarix.soyoungapp.model;

import com.fenberex.component_data.entity.User_info;

import java.util.List;

public class OnlineUser {
	
	private int has_more;
	private String title;
	private String total;
	private List<User_info> user_info;
	private List<User_info> user_arr;

	public OnlineUser() {}
	
	public int getHas_more() {
		return has_more;
	}
	public String getTitle() {
		return title;
	}
	/**
	 * The total is kept as the string given to setTotal and parsed on each call. A non-numeric
	 * value such as "12a" yields 0. A null total also yields 0, because Integer.parseInt throws
	 * NumberFormatException for null.
	 */
	public int getTotal() {
		try{
			return Integer.parseInt(total);
		}catch(NumberFormatException nfe){
			return 0;
		}
	}
	public List<User_info> getUser_arr() {
		return user_arr;
	}
	public List<User_info> getUser_info() {
		return user_info;
	}
	public void setHas_more(int has_more) {
		this.has_more = has_more;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public void setUser_arr(List<User_info> user_arr) {
		this.user_arr = user_arr;
	}
	public void setUser_info(List<User_info> user_info) {
		this.user_info = user_info;
	}
	
	
}
