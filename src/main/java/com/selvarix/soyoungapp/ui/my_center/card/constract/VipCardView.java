/*
 * MVP view contract with two render entry points: showData takes a VipCardBaseBean and
 * showNormalData takes a VipCardNormalBaseBean.
 */
package com.selvarix.soyoungapp.ui.my_center.card.constract;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.selvarix.soyoungapp.ui.my_center.card.model.VipCardBaseBean;
import com.selvarix.soyoungapp.ui.my_center.card.model.VipCardNormalBaseBean;

public interface VipCardView extends BaseMvpView {
      void showData(VipCardBaseBean bean);
      void showNormalData(VipCardNormalBaseBean bean);
}
