/*
 * Wraps a list of ProductInfoModel.CouponBean in a public field; the constructor stores the given
 * list reference without copying it.
 */
package com.selvarix.soyoungapp.event.yh;

import com.fenberex.component_data.entity.ProductInfoModel;

import java.util.List;

public class GetCouponEvent {
    public List<ProductInfoModel.CouponBean> couponDataSource;

    public GetCouponEvent(List<ProductInfoModel.CouponBean> couponDataSource) {
        this.couponDataSource = couponDataSource;
    }
}
