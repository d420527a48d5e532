/*
 * Public String fields plus a Tag in tag_info; ItemInfo.more_info holds one instance of this
 * class.
 */
package com.selvarix.soyoungapp.ui.main.yuehui.model;

import com.fenberex.component_data.entity.Tag;

public class MoreInfo {
	public String drug;//药品
	public String material;//材料
	public String instrument;//仪器
	public String live_list;
	public String after;
	public String before;
	public String doctor;
	public String professor;
	public Tag tag_info;
	public String q_a;
}
