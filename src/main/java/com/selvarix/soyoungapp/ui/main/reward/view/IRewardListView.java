/*
 * Screen side of the reward list: supplies the request parameters and receives the loading state,
 * the first page and further pages.
 */
package com.selvarix.soyoungapp.ui.main.reward.view;

import com.selvarix.soyoungapp.ui.main.reward.bean.RewardListModel;

import java.util.List;

public interface IRewardListView {
    String getUid();
    String getSourceId();
    String getSourceType();
    int getPage();
    int getLimit();
    void showLoading();
    void hideLoading();
    void showList(List<RewardListModel> lists);
    void moreList(List<RewardListModel> lists);
}
