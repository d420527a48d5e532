/*
 * Implements the score mall presenter: it shows a loading state, requests a page of mall content
 * from ScoreMallInteractorImpL, and forwards the parsed result or the failure to the view. It is
 * its own interactor listener, and destroy() clears the view so late callbacks are dropped.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.presenter;

import com.selvarix.soyoungapp.ui.main.scoremall.interacor.ScoreMallInteractor;
import com.selvarix.soyoungapp.ui.main.scoremall.interacor.ScoreMallInteractorImpL;
import com.selvarix.soyoungapp.ui.main.scoremall.model.YoungScoreBean;
import com.selvarix.soyoungapp.ui.main.scoremall.view.YoungScoreMallView;

public class YoungMallPresenterImp implements YoungScoreMallPresenter, ScoreMallInteractor.OnLoadDatOaListener {

    private YoungScoreMallView mallView;

    private ScoreMallInteractor interactor;

    public YoungMallPresenterImp(YoungScoreMallView mallView) {
        this.mallView = mallView;
        interactor = new ScoreMallInteractorImpL();
    }


    @Override
    public void destroy() {
        if (mallView != null) {
            mallView = null;
        }
    }

    /**
     * The interface declares these parameters as hideHeaderLoading and loadMore; here they act as
     * showTranLoading and refreshHeader.
     */
    @Override
    public void loadContentData(int page, boolean showTranLoading, boolean refreshHeader) {
        // When refreshHeader is true, no loading state is shown but the content request is still
        // sent. Otherwise showTranLoading chooses onMTranLoading over onMLoading.
        if (mallView != null && !refreshHeader) {
            if (showTranLoading) {
                mallView.onMTranLoading();
            } else {
                mallView.onMLoading();
            }
        }

        interactor.loadContent(page, this);
    }

    @Override
    public void onSuccess(YoungScoreBean youngScoreBean) {
        if (mallView != null) {
            mallView.loadingSuccess();
            mallView.onSuccess(youngScoreBean);
        }
    }

    @Override
    public void onFail() {
        if (mallView != null) {
            mallView.loadingFail();
            mallView.onMError();
        }
    }
}
