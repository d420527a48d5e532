/*
 * Pairs an order count string with the list of ExperItemEntity items.
 */
package com.selvarix.soyoungapp.userinfo.bean;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

public class ItemListEntity implements BaseMode {

    public String order_count;
    public List<ExperItemEntity> list;
}
