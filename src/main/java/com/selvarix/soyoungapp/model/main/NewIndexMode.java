/*
 * Groups an icon list and a top tab list as public fields, both null until assigned.
 */
package com.selvarix.soyoungapp.model.main;

import java.util.List;

public class NewIndexMode {
    public List<IconListModel> icon_list;
    public List<TopTabModel> top_tab;
}
