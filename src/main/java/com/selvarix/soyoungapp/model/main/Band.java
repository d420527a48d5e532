/*
 * Plain public-field record: image, name, brand id and an extra value string.
 */
package com.selvarix.soyoungapp.model.main;

public class Band {
	public String img;//图片
	public String name;// 名称

	public String brand_id;//id

	public String value;
}
