/*
 * Callbacks through which a presenter pushes results into a member-area child page: a
 * YuehuiFilterModel for the filter view and a ShopModel for the list.
 */
package com.selvarix.soyoungapp.ui.my_center.card.constract;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.selvarix.soyoungapp.ui.main.model.ShopModel;
import com.selvarix.soyoungapp.ui.main.model.YuehuiFilterModel;

public interface MemberAreaChildView extends BaseMvpView {
   void notifyFilterViewSuccess(YuehuiFilterModel yuehuiFilterModel);
   void notifyListView(ShopModel shopModel);
}
