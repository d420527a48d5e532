package com.selvarix.soyoungapp.ui.discover;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;

/**
 * Callbacks the presenter drives with the discover page (tabs, topics, first feed page).
 */
public interface DiscoverMainView extends BaseMvpView {
    void notifyView(DiscoverMainModel model);

    void loadError(Throwable t);
}
