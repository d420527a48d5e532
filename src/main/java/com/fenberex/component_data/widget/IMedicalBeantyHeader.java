/*
 * Contract for filling FlowLayout containers: item data with a title text, the same with an extra
 * url, and effect items with an item id and a position passed as a String. clearDate is also
 * declared.
 */
package com.fenberex.component_data.widget;

import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.EffectItem;
import com.fenberex.component_data.entity.ItemInfo;

import java.util.List;

public interface IMedicalBeantyHeader {
    void clearDate();

    void setItemData(FlowLayout flowLayout, SyTextView itemTitle, String from, ItemInfo info);

    void setItemWithTag(FlowLayout flowLayout, SyTextView itemTitle, String from, ItemInfo info, String url);

    void setEffectData(FlowLayout flowLayout, List<EffectItem> info, String from, String itemId, String position);
}
