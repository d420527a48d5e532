/*
 * Callbacks for page loading, errors, delivered YoungScoreBean data, and a separate loading flow's
 * success or failure.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.view;

import com.selvarix.soyoungapp.ui.main.scoremall.model.YoungScoreBean;

public interface YoungScoreMallView {
    void onMLoading();

    void onMError();

    void onSuccess(YoungScoreBean data);

    void onMTranLoading();

    void loadingSuccess();

    void loadingFail();
}
