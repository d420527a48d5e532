/*
 * Presenter that picks between the new and old version of the choice screen from a version flag.
 * start and stop do nothing.
 */
package com.selvarix.soyoungapp.ui.yuehui.presenter;

import com.selvarix.soyoungapp.ui.yuehui.YuehuiChoiceConstract;

public class YuehuiChoicePresenterImple implements YuehuiChoiceConstract.IyuehuiChoicePresenter {
    private YuehuiChoiceConstract.IyuehuiChoiceView mView;

    public YuehuiChoicePresenterImple(YuehuiChoiceConstract.IyuehuiChoiceView mView) {
        this.mView = mView;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void doVersonChange(String data) {
        // Only the exact string "1" selects the new view; null or any other value selects the old
        // one.
        if("1".equals(data)){
            mView.newVersonView();
        }else{
            mView.oldVersonView();
        }

    }
}
