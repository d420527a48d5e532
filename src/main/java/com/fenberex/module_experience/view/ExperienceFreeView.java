/*
 * View callbacks for the free-experience screen: filter data arrives in one call, and a shop list
 * arrives with whether filtering produced it.
 */
package com.fenberex.module_experience.view;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.component_data.entity.ShopModel;
import com.fenberex.component_data.entity.YuehuiFilterModel;

public interface ExperienceFreeView extends BaseMvpView {

    void notifyFilterViewSuccess(YuehuiFilterModel yuehuiFilterModel);

    void notifyListView(ShopModel shopModel, boolean isFilter);

}
