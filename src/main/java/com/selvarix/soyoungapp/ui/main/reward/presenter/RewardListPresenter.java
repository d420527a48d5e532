/*
 * Connects an IRewardListView to RewardListBiz, reading the uid, source id, source type, page and
 * limit from the view for each fetch and sending the results back to it. onResume shows loading
 * and replaces the list, while onMore appends to it. onDestroy drops the view so that late
 * callbacks return early.
 */
package com.selvarix.soyoungapp.ui.main.reward.presenter;

import com.selvarix.soyoungapp.ui.main.reward.bean.RewardModel;
import com.selvarix.soyoungapp.ui.main.reward.biz.OnRewardListListener;
import com.selvarix.soyoungapp.ui.main.reward.biz.RewardListBiz;
import com.selvarix.soyoungapp.ui.main.reward.view.IRewardListView;

public class RewardListPresenter implements PresenterIf{
    /**
     * Null after onDestroy; every callback checks it before touching the view.
     */
    private IRewardListView rewardListView;
    private RewardListBiz rewardListBiz;

    public RewardListPresenter(IRewardListView view) {
        this.rewardListView = view;
        rewardListBiz = new RewardListBiz();
    }

    @Override
    public void onResume() {
        rewardListView.showLoading();
        rewardListBiz.getData(rewardListView.getUid(), rewardListView.getSourceId(), rewardListView.getSourceType(),
                rewardListView.getPage(), rewardListView.getLimit(), new OnRewardListListener() {
                    @Override
                    public void loginSuccess(RewardModel model) {
                        if (rewardListView == null) return;
                        rewardListView.hideLoading();
                        // A null or empty list leaves the view unchanged, so showList is only
                        // called with at least one entry.
                        if (model.list != null && model.list.size() > 0)
                            rewardListView.showList(model.list);
                    }

                    @Override
                    public void loginFailed() {
                        if (rewardListView == null) return;
                        rewardListView.hideLoading();
                    }
                });
    }

    @Override
    public void onMore() {
        // Unlike onResume it shows no loading indicator, and its failure callback does nothing, so
        // the view is left as it was.
        rewardListBiz.getData(rewardListView.getUid(), rewardListView.getSourceId(), rewardListView.getSourceType(),
                rewardListView.getPage(), rewardListView.getLimit(), new OnRewardListListener() {
                    @Override
                    public void loginSuccess(RewardModel model) {
                        if (rewardListView == null) return;
                        if (model.list != null && model.list.size() > 0)
                            rewardListView.moreList(model.list);
                    }

                    @Override
                    public void loginFailed() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        rewardListView = null;
    }
}
