/*
 * Reward summary for one piece of content: switches and counts kept as strings, with individual
 * reward records in list.
 */
package com.selvarix.soyoungapp.model;

import java.util.List;

public class RewardModel {
    public String reward_yn;//是否开启打赏
    public String do_i_reward; //是否打赏
    public String total;//	打赏总次数
    public String count;//	打赏人总数
    public String user_reward;//	登录用户是否已打赏
    public List<RewardItemModel> list;
    public String greeting_text;//打赏引导文案
}
