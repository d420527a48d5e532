package com.selvarix.soyoungapp.ui.main.scoremall.model;

/**
 * @Description 限量秒杀实体类
 */
public class Limit {

    /**
     * pid : 4
     * title : 魅惑100%假睫毛
     * price_xymoney : 1
     * price_online : 198.00
     * limit_yn : 0
     * limit_cnt : 0
     * residue_cnt : 0
     * sale_out_yn : 1
     * change_type : 2
     * price_rate : 0.00360
     * sold_cnt : 1
     */

    public String pid;
    public String title;
    public String img_cover;
    public String limit_cnt;
    /**
     * Flags are "0" or "1" text, and prices are decimal text such as "198.00"; parse them before
     * comparing.
     */
    public String sale_out_yn;
    public String change_type;
    public String price_xymoney;
    public String limit_yn;
    public String price_rate;
    public String sold_cnt;
    public String price_online;
    public String residue_cnt;
    public String num;
}
