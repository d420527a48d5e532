/*
 * Pairs an item info object with its list of filter entries, both as public fields.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.ItemInfo;
import com.fenberex.component_data.entity.ScreenModel;

import java.util.List;

public class DentistItemModel {
    public ItemInfo item_info;
    public List<ScreenModel> filter_item_list;
}
