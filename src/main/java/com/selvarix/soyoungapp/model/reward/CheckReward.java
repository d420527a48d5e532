/*
 * Holds a cash-deduction reply as public fields: payment parameters, order data, a reward amount,
 * and an error code with its message.
 */
package com.selvarix.soyoungapp.model.reward;

/**
 * 现金抵扣Model
 */
public class CheckReward {
    public String prepayid;
    public String return_url;
    public String body;
    public String noncestr;
    public String expire_time;
    public String time_weixin_pay;
    public String str_weixin;
    public int errorCode;
    public String errorMsg;
    public String reward_amount;
    public String order_id;
    public String name;
}
