/*
 * Callbacks the follow-feed presenter uses to deliver a parsed page, or a failure with its request
 * type.
 */
package com.selvarix.soyoungapp.ui.discover;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;

public interface YanXiSheFocusView extends BaseMvpView {
    void notifyView(DiscoverMainModel model);
    void loadError(Throwable e, int type);
}
