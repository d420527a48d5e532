/*
 * Fetches one page of rewards and reports the outcome to the listener.
 */
package com.selvarix.soyoungapp.ui.main.reward.biz;

public interface IRewardListBiz {
    void getData(String u_id, String id, String type, int page, int limit, OnRewardListListener listener);
}
