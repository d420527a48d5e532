/*
 * Holds one entry of a reward list with every field kept as a String. RewardModel.list carries
 * these entries to IRewardListView.showList and moreList.
 */
package com.selvarix.soyoungapp.ui.main.reward.bean;

public class RewardListModel {
    public String id;
    public String create_date;
    public String update_date;
    public String status;
    public String rewarded_uid;
    public String payer_uid;
    public String source_id;
    public String source_type;
    public String amount;
    public String pay_type;
    public String pay_sys;
    public String pay_status;
    public String pay_date;
    public String pay_return;
    public String do_i_follow;
    public String username;
    public String avatar;
    public String lver;
    public String certified_id;
    public String certified_type;
    public String amount_display;
}
