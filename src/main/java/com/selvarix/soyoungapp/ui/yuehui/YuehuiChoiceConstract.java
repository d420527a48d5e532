/*
 * Pairs a presenter that takes a version string with a view that can switch between a new and an
 * old version display.
 */
package com.selvarix.soyoungapp.ui.yuehui;

import com.selvarix.soyoungapp.base.BasePresenter;
import com.selvarix.soyoungapp.base.BaseView;

public interface YuehuiChoiceConstract {

    public interface IyuehuiChoicePresenter extends BasePresenter {

        void doVersonChange(String version);


    }

    public interface IyuehuiChoiceView extends BaseView {


        void newVersonView();

        void oldVersonView();


    }


}
