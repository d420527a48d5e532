/*
 * Serializable card for one item: id, image address, name, alias and short summary, all public
 * strings.
 */
package com.selvarix.soyoungapp.main.mine.chat.model;

import java.io.Serializable;

public class HuanXinItemCardBean implements Serializable {

	/** 项目ID*/
	public String item_id;
	/** 项目图片地址*/
	public String item_img;
	/** 项目名称*/
	public String name;
	/** 项目名称别名*/
	public String name_alias;
	/** 项目简单文字介绍*/
	public String summary;
}
