/*
 * One bill record; every field, amount and ctime included, is a string needing parsing.
 */
package com.selvarix.soyoungapp.model.pocket;

public class BillsModel {
    public String type;// 	类型 商城消费返现/勾选返现部分/勾选返现全部/退款/新手礼包/邀请礼包/签到/开通七层楼/关注/浏览成功分享/点赞/亮点/抵用券领取/抵用券消费/余额消费
    public String amount;//金额
    public String in_or_out;
    public String in_or_out_amount;
    public String ctime;//时间

}
