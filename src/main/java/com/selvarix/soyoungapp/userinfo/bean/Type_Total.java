/*
 * Holds six user totals as private strings with plain getters and setters, the same names
 * MyHomeUserInfo exposes as public fields, without qa_cnt and zhibo_cnt. Nothing is parsed or
 * checked, so unset totals read as null.
 */
package com.selvarix.soyoungapp.userinfo.bean;

public class Type_Total{

	/**
	 * Totals are strings, so a value such as "12" must be parsed before it is compared; as text,
	 * "9" sorts after "12".
	 */
	private String fans_total;
	private String cy_post_total;
	private String favorites_post_total;
	private String follow_total;
	private String pub_beauty_total;
	private String pub_post_total;

	public String getCy_post_total(){
		return cy_post_total;
	}

	public String getFans_total(){
		return fans_total;
	}

	public String getFavorites_post_total(){
		return favorites_post_total;
	}

	public String getFollow_total(){
		return follow_total;
	}

	public String getPub_beauty_total(){
		return pub_beauty_total;
	}

	public String getPub_post_total(){
		return pub_post_total;
	}

	public void setCy_post_total(String cy_post_total){
		this.cy_post_total = cy_post_total;
	}

	public void setFans_total(String fans_total){
		this.fans_total = fans_total;
	}

	public void setFavorites_post_total(String favorites_post_total){
		this.favorites_post_total = favorites_post_total;
	}

	public void setFollow_total(String follow_total){
		this.follow_total = follow_total;
	}

	public void setPub_beauty_total(String pub_beauty_total){
		this.pub_beauty_total = pub_beauty_total;
	}

	public void setPub_post_total(String pub_post_total){
		this.pub_post_total = pub_post_total;
	}
}
