/*
 * Empty marker object whose arrival signals that order details should reload.
 */
package com.selvarix.soyoungapp.net.yh;

// 刷新订单详情
public class OrderDetailRefEvent {
	public OrderDetailRefEvent() {
		super();
	}
}
