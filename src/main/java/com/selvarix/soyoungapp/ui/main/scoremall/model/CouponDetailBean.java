/*
 * Carries one coupon's details with every value stored as a string, so callers parse numbers and
 * dates themselves.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.model;

/**
 * @Description 优惠券详情
 */
public class CouponDetailBean {

    /**
     * coupon_id : 84;
     * start_time : 2016-09-09;
     * end_time : 2016-09-11;
     * total_cnt : 99999;
     * used_cnt : 10;
     * residue_cnt : 99989;
     * limit : 1;
     * seq : 1;
     * price_xymoney : 800;
     * price_deposit_cutdown : 100;
     * money_min : 1000;
     * introduce : 111;
     */

    public String coupon_id;
    public String start_time;
    public String end_time;
    public String total_cnt;
    public String used_cnt;
    /**
     * In the sample, residue_cnt equals total_cnt minus used_cnt (99999 - 10 = 99989); nothing
     * here computes or checks that.
     */
    public String residue_cnt;
    public String limit;
    public String seq;
    public String price_xymoney;
    public String price_deposit_cutdown;
    public String money_min;
    public String introduce;
}
