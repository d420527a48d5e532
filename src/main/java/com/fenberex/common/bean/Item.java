/*
 * Public-field holder for one item record, with every value such as price range and counts kept as
 * a string. isChecked is local selection state and starts false.
 */
package com.fenberex.common.bean;

public class Item {
	public String id;
	public String item_id;
	public String pain;
	public String name;
	public String level;
	public String price_max;
	public String group_cnt;
	public String price_min;
	public String effect_duration;
	public String type;
	public String summary;
	public String recover;
	public String dex;
	public String operation_type;
	public String treatment_times;
	public String menu1_id;
	public String menu2_id;
	public boolean isChecked = false;
}
