package com.selvarix.soyoungapp.ui.main.scoremall.model;

/**
 * @Description 积分兑换完整商品
 */
public class ExChangeProduct {

    /**
     * pid : 7
     * title : 美维美德散粉
     * price_xymoney : 0
     * price_online : 96.00
     * limit_yn : 0
     * limit_cnt : 0
     * residue_cnt : 0
     * sale_out_yn : 1
     * price : 96.00
     * num : 1
     * price_rate : 0.00180
     * sold_cnt : 111
     * change_type : 2
     */

    public String pid;
    public String title;
    public String img_cover;
    public String limit_cnt;
    public String change_type;
    /**
     * Flags ending in _yn arrive as "0" or "1" text, and prices as decimal text such as "96.00".
     */
    public String sale_out_yn;
    public String price_xymoney;
    public String limit_yn;
    public String price;
    public String num;
    public String price_rate;
    public String sold_cnt;
    public String price_online;
}
