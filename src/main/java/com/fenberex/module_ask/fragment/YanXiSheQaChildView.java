/*
 * The view calls a presenter makes to deliver one list page or a failure.
 */
package com.fenberex.module_ask.fragment;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.module_ask.bean.AskListBean;

public interface YanXiSheQaChildView extends BaseMvpView {
    void showData(AskListBean askBaseBean);

    void showError(Throwable e);
}
