/*
 * MVP view callbacks that deliver a BlackCardPayCheckModel through checkVipPay and a
 * BlackCardPayTypeModel through notifyView.
 */
package com.selvarix.soyoungapp.ui.my_center.card.constract;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.module_vipcard.model.BlackCardPayCheckModel;
import com.fenberex.module_vipcard.model.BlackCardPayTypeModel;

public interface BlackCardPayView  extends BaseMvpView{
    void checkVipPay(BlackCardPayCheckModel bean);
    void notifyView(BlackCardPayTypeModel bean);
}
