/*
 * Callback through which the presenter gives the screen the fetched question and tab list.
 */
package com.fenberex.module_ask.activity;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.module_ask.bean.AskListBean;

public interface QaAggregateView extends BaseMvpView {
    void showAskList(AskListBean result);
}
