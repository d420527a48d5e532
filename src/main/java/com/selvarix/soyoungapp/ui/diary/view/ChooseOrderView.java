package com.selvarix.soyoungapp.ui.diary.view;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueList;

/**
 * Callback the presenter drives with one page of the user's orders.
 */
public interface ChooseOrderView extends BaseMvpView {
    void notifyView(MyYuyueList data);
}
