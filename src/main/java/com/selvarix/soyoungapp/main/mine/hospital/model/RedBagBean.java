/*
 * Serializable red packet for one hospital, with validity dates, amounts and flags. Every value is
 * a string, including the money amounts and the get_yn flag.
 */
package com.selvarix.soyoungapp.main.mine.hospital.model;

import java.io.Serializable;

public class RedBagBean implements Serializable {
    public String id;
    public String name;
    public String notice;
    public String hospital_id;
    public String start_date;
    public String stop_date;
    public String money_min;//不满足下面那个金额条件的抵扣金额
    public String cut_price;//满足下面那个金额条件的抵扣金额
    public String limit;//满足下面那个金额条件后的实际付款金额
    public String hospital_name;
    public String code_notice;//注意事项
    public String get_yn;//是否领过 1:是
    public String first_yn;
    public String host_notice;
    public String valid_date;
    public String channel;
    public String new_user_yn;
}
