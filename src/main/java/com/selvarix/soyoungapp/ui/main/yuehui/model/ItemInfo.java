/*
 * Groups an item's String fields with its son items, effect entries and one MoreInfo.
 */
package com.selvarix.soyoungapp.ui.main.yuehui.model;

import java.util.List;

public class ItemInfo {
	public String item_id;
	public String img;
	public String name;
	public String type;
	public String menu1_id;
	public List<Item> son;
	public List<EffectItem> effect;
	public MoreInfo more_info;
}
