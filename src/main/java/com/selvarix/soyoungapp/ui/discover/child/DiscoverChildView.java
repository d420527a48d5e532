/*
 * Callbacks through which a presenter hands a discover tab a loaded page, a list of items, or a
 * load failure; the tag identifies the request.
 */
package com.selvarix.soyoungapp.ui.discover.child;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;

import java.util.ArrayList;

public interface DiscoverChildView extends BaseMvpView {

    void notifyView(DiscoverMainModel discoverMainModel, int tag);

    void notifyView(ArrayList<DiscoverMainModel.ResponseDataBean.DataBean> tempMode);

    void loadError(Throwable throwable, int tag);
}
