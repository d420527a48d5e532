/*
 * Plain object of public string fields plus an isChecked flag that starts false, read and written
 * directly with no accessors; even price_min and price_max are kept as strings.
 */
package com.fenberex.component_data.entity;

public class Item {
    public String dex;
    public String effect_duration;
    public String group_cnt;
    public String id;
    public boolean isChecked = false;
    public String item_id;
    public String level;
    public String menu1_id;
    public String menu2_id;
    public String name;
    public String operation_type;
    public String pain;
    public String price_max;
    public String price_min;
    public String recover;
    public String summary;
    public String treatment_times;
    public String type;
}
