/*
 * Plain object of public fields: strings, a list of EffectItem, a MoreInfo, and son, a list of
 * Item children.
 */
package com.fenberex.component_data.entity;

import java.util.List;

public class ItemInfo {
    public List<EffectItem> effect;
    public String img;
    public String item_id;
    public String menu1_id;
    public MoreInfo more_info;
    public String name;
    public List<Item> son;
    public String title;
    public String type;
    public String video_img;
    public String video_time;
    public String video_url;
}
