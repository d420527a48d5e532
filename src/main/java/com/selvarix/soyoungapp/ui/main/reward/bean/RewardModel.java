/*
 * One reward-list response: a count, two flags and a page of entries.
 */
package com.selvarix.soyoungapp.ui.main.reward.bean;

import java.util.List;

public class RewardModel {
    public int count;
    public boolean reward_yn;
    public boolean do_i_reward;
    public List<RewardListModel> list;
}
