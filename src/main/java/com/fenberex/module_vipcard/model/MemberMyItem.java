/*
 * Wraps one row of a multi-type list: a fixed type code, a changeable span size and an untyped
 * payload. getItemType meets the adapter library's MultiItemEntity contract, so the library can
 * pick a row layout from the code.
 */
package com.fenberex.module_vipcard.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MemberMyItem implements MultiItemEntity {

    /**
     * The five type codes run from 1 to 5 and are all distinct, so each row kind can be told
     * apart.
     */
    public static final int USER = 0x0001;

    // 会员卡权益
    public static final int ICON = 0x0002;

    // 快捷功能
    public static final int FUNCTION = 0x0003;

    // 常见问题文字
    public static final int QUESTION_TEXT = 0x0004;

    // 常见问题数据
    public static final int QUESTION_DATA = 0x0005;

    /**
     * 图片所占大小
     */
    public static final int IMG_SPAN_SIZE = 1;
    /**
     * 文字下图片布局所占大小 小 文字不换行，文字两行
     */
    public static final int IMG_TEXT_SPAN_SIZE_MIN = 2;

    /**
     * 文字下图片布局所占大小
     */
    public static final int IMG_TEXT_SPAN_SIZE = 4;

    private int itemType;

    private int spanSize;

    /**
     * Typed as Object, so nothing ties the payload's class to itemType, and readers must cast it
     * based on the type code.
     */
    private Object data;

    public MemberMyItem(int itemType, int spanSize, Object data) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.data = data;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }


    public int getSpanSize() {
        return spanSize;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
