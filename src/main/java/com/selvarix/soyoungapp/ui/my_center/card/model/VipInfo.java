package com.selvarix.soyoungapp.ui.my_center.card.model;

import java.io.Serializable;

/**
 * status and vip_type are strings, so compare them with codes such as "-1" or "1" as text.
 */
public class VipInfo implements Serializable {
    public String vip_card_name;
    public String status; // -1代付款 1已付款,2已委托 3已消费,4已退款 5已过期 6已删除 7已过期
    public String start_time; // 开始时间，格式：年月日时分秒
    public String expire_time;// 过期时间，格式：年月日时分秒
    public String vip_equity_title; // 专享权益
    public String vip_promotion_message; // VIP轮播推荐文案
    public String vip_type; // 0代表会员权益,1 代表黑卡权益
}
