/*
 * Holds one item's data: ids, type, name and title, video and image fields, EffectItem entries,
 * child Item entries in son, and a MoreInfo.
 */
package com.selvarix.soyoungapp.ui.yuehui.model;

import com.fenberex.common.bean.Item;

import java.util.List;

public class ItemInfo {
    public String menu1_id;
    public String item_id;
    public String type;
    public String name;
    public String title;
    public String video_time;
    public String video_img;
    public String video_url;
    public String img;
    public List<EffectItem> effect;//功效
    public List<Item> son;
    public MoreInfo more_info;//更多
}
