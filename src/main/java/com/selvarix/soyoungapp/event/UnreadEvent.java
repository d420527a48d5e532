/*
 * Data holder whose public String fields carry an error code and message; unread reply, message,
 * ding, fans and notice counts; unpaid order, coupon, uncomment and diary values; and gag yes/no
 * flags with their texts.
 */
package com.selvarix.soyoungapp.event;

public   class UnreadEvent {

    public String errorCode;
    public String errorMsg;
    public String reply_gag_str;
    public String show_num;
    public String unpaid_order;
    public String coupon_cnt;
    public String uncomment_cnt;
    public String diary;
    public String unread_reply;
    public String unread_msg;
    public String unread_ding;
    public String unread_fans;
    public String unread_notice_other;
    public String msg_gag_yn;
    public String msg_gag_str;
    public String post_gag_yn;
    public String post_gag_str;
    public String reply_gag_yn;
    public String yh_red_yn;
}
