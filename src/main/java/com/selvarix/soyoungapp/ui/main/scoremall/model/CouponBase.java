/*
 * Wraps a list of ScoreCoupon so it can travel as a ScoreMallBaseBean. The overrides report zero
 * count, no children, a null class name and child type 0, so the coupons are reached only through
 * getData.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.model;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 优惠券
 */
public class CouponBase extends ScoreMallBaseBean {

    private List<ScoreCoupon> data = new ArrayList<>();

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getChild(int position) {
        return null;
    }

    @Override
    public String getClassName() {
        return null;
    }

    @Override
    public int getChildType(int position) {
        return 0;
    }

    @Override
    public boolean hasChild() {
        return false;
    }

    public List<ScoreCoupon> getData() {
        return data;
    }

    public void setData(List<ScoreCoupon> data) {
        this.data = data;
    }
}
