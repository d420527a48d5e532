/*
 * Serializable bean for one ad entry: a type code, a content string, a post id and an image. Each
 * private field is reached only through its own getter and setter, which store and return values
 * unchanged.
 */
package com.selvarix.soyoungapp.model.main;

import com.fenberex.component_data.entity.Img;

import java.io.Serializable;

public class AD implements Serializable {

	/**
	 * The code is kept as a String, so any comparison is against text such as "1", not the int 1.
	 */
	private String type;// 类型 (0=>无  1=>特殊链接  2=>自定义文章 3=>帖子详情)',
	private String con;
	private String post_id;
	private Img img;

	public String getCon() {
		return con;
	}

	public Img getImg() {
		return img;
	}
	public String getPost_id() {
		return post_id;
	}

	public String getType() {
		return type;
	}

	public void setCon(String con) {
		this.con = con;
	}

	public void setImg(Img img) {
		this.img = img;
	}

	public void setPost_id(String post_id) {
		this.post_id = post_id;
	}

	public void setType(String type) {
		this.type = type;
	}

}
