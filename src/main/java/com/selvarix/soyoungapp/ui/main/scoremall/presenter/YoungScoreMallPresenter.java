/*
 * Contract for a presenter that loads paged score mall content and lets go of its view.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.presenter;

public interface YoungScoreMallPresenter {


    void destroy();

    void loadContentData(int page, boolean hideHeaderLoading, boolean loadMore);

}
