/*
 * Callbacks the presenter uses to deliver a loaded question list or a load failure to the
 * fragment.
 */
package com.fenberex.module_ask.fragment;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.module_ask.bean.AskListBean;

public interface YanXiSheQaView extends BaseMvpView {

    void showAskList(AskListBean listBean);

    void  showLoadError(Throwable e);
}
