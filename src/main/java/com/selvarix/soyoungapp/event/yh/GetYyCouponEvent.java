/*
 * Wraps a list of ProductInfoModel.YuyueCodeBean in a public field; the constructor stores the
 * given list reference without copying it.
 */
package com.selvarix.soyoungapp.event.yh;

import com.fenberex.component_data.entity.ProductInfoModel;

import java.util.List;

public class GetYyCouponEvent {
    public List<ProductInfoModel.YuyueCodeBean> couponDataSource;

    public GetYyCouponEvent(List<ProductInfoModel.YuyueCodeBean> couponDataSource) {
        this.couponDataSource = couponDataSource;
    }
}
