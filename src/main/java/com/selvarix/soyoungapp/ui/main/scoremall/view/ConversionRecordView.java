/*
 * Declares the loading, failure, error and success callbacks of the conversion-record screen; only
 * onSuccess carries data, a ConversionRecordBean.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.view;

import com.selvarix.soyoungapp.ui.main.scoremall.model.ConversionRecordBean;

/**
 * What the presenter calls on its screen.
 */
public interface ConversionRecordView {

    void onMTranLoading();

    void onMLoading();

    void loadingFail();

    void onMError();

    void loadingSuccess();

    void onSuccess(ConversionRecordBean bean);
}
