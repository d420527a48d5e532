/*
 * Callback the presenter uses to hand the fragment a parsed page and its request method.
 */
package com.selvarix.soyoungapp.ui.discover.child;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverFreeChangeModel;

public interface DiscoverFreeChangeView extends BaseMvpView {
    void notifyView(DiscoverFreeChangeModel discoverChildModel, int method);
}
