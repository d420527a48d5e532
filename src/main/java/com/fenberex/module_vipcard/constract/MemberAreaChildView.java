/*
 * The view for one member area page, which receives shop results and the filter options.
 */
package com.fenberex.module_vipcard.constract;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.component_data.entity.ShopModel;
import com.fenberex.component_data.entity.YuehuiFilterModel;

public interface MemberAreaChildView extends BaseMvpView {

    void showShop(ShopModel model);

    void showFilter(YuehuiFilterModel model);

}
