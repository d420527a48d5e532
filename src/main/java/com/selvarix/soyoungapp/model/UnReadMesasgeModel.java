/*
 * Unread counts: unread_msg, unread_notice and display_yn are ints that read 0 until set, while
 * the other counts are strings that stay null when unset.
 */
package com.selvarix.soyoungapp.model;

/**
 * @Description : 未读消息数对应的消息model
 */
public class UnReadMesasgeModel {
    public int unread_msg;
    public int unread_notice;
    public String unread_reply;
    public String diary;
    public int display_yn; //	是否已上传过认证证件，0否、1是
    public String unread_fans;//	关注互动消息数
    public String unread_ding;//	点赞互动消息数
    public String unread_notice_other;//	通知消息数
    public String unpaid_order; //	未支付订单数量
    public String yh_red_yn; //	是否有新的优惠"0":没有，1：有
}
