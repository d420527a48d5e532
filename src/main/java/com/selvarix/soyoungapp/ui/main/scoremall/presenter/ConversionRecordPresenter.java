/*
 * Presenter that puts the record view into a loading state, asks the interactor for one page of
 * records, and passes the interactor's success or failure callback back to the view. It registers
 * itself as the interactor's listener, so results come back here. After destroy() clears the view
 * reference, loads are still sent, but callbacks touch no view.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.presenter;

import com.selvarix.soyoungapp.ui.main.scoremall.interacor.ConversionRecordInteractor;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ConversionRecordBean;
import com.selvarix.soyoungapp.ui.main.scoremall.view.ConversionRecordView;

/**
 * 兑换记录
 */
public class ConversionRecordPresenter implements ConversionRecordInteractor.OnLoadDataListener {


    private ConversionRecordView mView;
    private ConversionRecordInteractor interactor;


    public ConversionRecordPresenter(ConversionRecordView mView) {
        this.mView = mView;
        interactor = new ConversionRecordInteractor();
    }

    public void destroy() {
        if (mView != null) {
            mView = null;
        }
    }

    /**
     * The loading call is made before the request goes out, so a fast callback's loadingSuccess or
     * loadingFail still comes after it.
     */
    public void loadData(int page, boolean showTranLoading) {
        if (mView != null) {
            if (showTranLoading) {
                mView.onMTranLoading();
            } else {
                mView.onMLoading();
            }
        }
        interactor.loadData(page, this);
    }

    @Override
    public void onFail() {
        if (mView != null) {
            // loadingFail runs before onMError, so the view ends its loading state before it shows
            // the error state.
            mView.loadingFail();
            mView.onMError();
        }
    }


    @Override
    public void onSuccess(ConversionRecordBean conversionRecordBean) {
        if (mView != null) {
            mView.loadingSuccess();
            mView.onSuccess(conversionRecordBean);
        }
    }
}
