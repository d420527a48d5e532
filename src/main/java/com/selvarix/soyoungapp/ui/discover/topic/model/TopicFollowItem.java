/*
 * Wraps a recommended topic with a layout type code so that a multi-type list can render it. The
 * type is fixed at construction, and getItemType returns it unchanged.
 */
package com.selvarix.soyoungapp.ui.discover.topic.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TopicFollowItem implements MultiItemEntity{

    // item布局类型
    public static final int FOLLOW_EMPTY = 1; // 关注空状态
    public static final int FOLLOW = 2; // 关注
    public static final int TEXT = 3; // 文字
    public static final int RECOMMEND = 4; // 推荐

    private int itemType;
    /**
     * The payload can't be replaced after construction, since there is no setter.
     */
    private TopicRecommendItem data;


    /**
     * Nothing checks that itemType is one of the constants above; getItemType returns the value as
     * given.
     */
    public TopicFollowItem(int itemType,TopicRecommendItem data){
        this.itemType = itemType;
        this.data = data;
    }

    public TopicRecommendItem getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
