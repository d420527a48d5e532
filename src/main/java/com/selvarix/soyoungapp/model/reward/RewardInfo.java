/*
 * Carries a cash balance reply: two amounts as strings, plus errorCode and errorMsg.
 */
package com.selvarix.soyoungapp.model.reward;

/**
 * 现金余额
 */
public class RewardInfo {
    public int errorCode;
    public String errorMsg;
    public String account_amount;
    public String reward_amount;
}
