/*
 * Holds the order details for the pay-success screen, starting as an empty OrderInfoYouHui so the
 * field is non-null before data arrives.
 */
package com.selvarix.soyoungapp.preferential_pay.viewmodel;

import com.selvarix.soyoungapp.ui.yuehui.model.OrderInfoYouHui;

public class PreferentialPaySuccessViewModel {
    public OrderInfoYouHui orderInfo = new OrderInfoYouHui();
}
