/*
 * Serializable holder pairing a list of OrderDetailInfo entries with status and notice strings;
 * MyYuyueModel keeps one in its Info field.
 */
package com.selvarix.soyoungapp.main.mine.order.model;

import java.io.Serializable;
import java.util.List;

public class MyYuYueYongHuList implements Serializable {
    private List<OrderDetailInfo> orderDetailInfo;

    private String orderStatus;

    private String str_notice;

    private String str_status;

    /**
     * Returns the stored list itself, not a copy, so callers that modify it change this object's
     * state; it is null until setOrderDetailInfo runs.
     */
    public List<OrderDetailInfo> getOrderDetailInfo() {
        return orderDetailInfo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getStr_notice() {
        return str_notice;
    }

    public String getStr_status() {
        return str_status;
    }

    public void setOrderDetailInfo(List<OrderDetailInfo> orderDetailInfo) {
        this.orderDetailInfo = orderDetailInfo;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setStr_notice(String str_notice) {
        this.str_notice = str_notice;
    }

    public void setStr_status(String str_status) {
        this.str_status = str_status;
    }
}
