package com.fenberex.common.bean;

/**
 * 类描述：所有的未读
 *
 */
public class UnreadEvent {

    public String errorCode;
    public String errorMsg;


    public String unread_msg;
    public String unread_notice;
    public String unread_notice_other;

    public String unread_fans;
    public String unpaid_order;
    public String diary;
    public String coupon_cnt;
    public String unread_ding;
    public String unread_reply;
    public String yh_red_yn;
    public boolean isClearAll;
    public String post_gag_yn;
    public String post_gag_str;

    public String reply_gag_yn;
    public String reply_gag_str;

    public String msg_gag_yn;
    public String msg_gag_str;
    public String show_num;
    public String uncomment_cnt;

    public void zero(){

        isClearAll = true;
        unread_notice_other = "0";
        unread_msg = "0";
        unread_reply = "0";
        unread_ding = "0";
        unread_fans = "0";
        unread_notice = "0";

    }



}
