/*
 * The view for the VIP card screen, which receives three separate results: the base card data, the
 * normal card data and the share data.
 */
package com.fenberex.module_vipcard.constract;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.module_vipcard.model.VipCardBaseBean;
import com.fenberex.module_vipcard.model.VipCardNormalBaseBean;
import com.fenberex.module_vipcard.model.VipShareBaseBean;

public interface VipCardView extends BaseMvpView {

    void showBase(VipCardBaseBean model);

    void showNormal(VipCardNormalBaseBean model);

    void showShare(VipShareBaseBean model);
}
