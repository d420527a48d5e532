/*
 * Callbacks MyAnswerPresenter uses to return a loaded answer page, or a request failure, to the
 * fragment.
 */
package com.fenberex.module_ask.fragment;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.module_ask.bean.AskListBean;

public interface MyAnswerView extends BaseMvpView {
    void showAnswers(AskListBean askListBean);

    void showError(Throwable throwable);
}
