package com.fenberex.module_home.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The base of the home feed cards. The item type is the server's info_type of the card (0 diary,
 * 25 live, 30 replay ...), which the feed adapter maps to a layout.
 */
public class HomeFeedEntity implements MultiItemEntity {

    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
