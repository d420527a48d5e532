package com.selvarix.soyoungapp.ui.main.scoremall.model;

/**
 * @Description 优惠券
 */
public class ScoreCoupon {


    /**
     * coupon_id : 1
     * name : 满1000减800
     * type : 5
     * price_cutdown : 800
     * price_xymoney : 100
     * money_min : 1000
     * type_desc : 手术券
     * residue_cnt : 0
     * sold_out_yn : 1
     * used_cnt : 98
     */

    public String coupon_id;
    public String name;
    public String price_xymoney;
    public String money_min;
    /**
     * Counts and flags are text, e.g. sold_out_yn "1" with residue_cnt "0"; parse them before use.
     */
    public String sold_out_yn;
    public String residue_cnt;
    public String type;
    public String type_desc;
    public String price_cutdown;
    public String used_cnt;
}
