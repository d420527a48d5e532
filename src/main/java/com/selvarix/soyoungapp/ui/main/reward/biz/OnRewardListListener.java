/*
 * Receives a reward-list result: the parsed model on success, or a bare failure.
 */
package com.selvarix.soyoungapp.ui.main.reward.biz;

import com.selvarix.soyoungapp.ui.main.reward.bean.RewardModel;

public interface OnRewardListListener {
    public void loginSuccess(RewardModel model);
    public void loginFailed();
}
