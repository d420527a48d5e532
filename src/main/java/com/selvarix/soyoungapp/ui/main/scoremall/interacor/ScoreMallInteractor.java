/*
 * Callback contract for fetching the score mall page content.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.interacor;

import com.selvarix.soyoungapp.ui.main.scoremall.model.YoungScoreBean;

public interface ScoreMallInteractor {

    public interface OnLoadDatOaListener{
        void onSuccess(YoungScoreBean youngScoreBean);
        void onFail();
    }

    /**
     * Results arrive through the listener: onSuccess with the built bean, or onFail.
     */
    void loadContent(int head_type,OnLoadDatOaListener listener);
}
