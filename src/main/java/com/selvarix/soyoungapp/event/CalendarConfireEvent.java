/*
 * Holds no fields; the constructor body is empty.
 */
package com.selvarix.soyoungapp.event;

/**
 * 控制免单卡订单日历状态修改
 */
public class CalendarConfireEvent {

    public CalendarConfireEvent() {

    }
}
