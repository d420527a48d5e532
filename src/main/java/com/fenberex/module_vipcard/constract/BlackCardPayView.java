/*
 * The view side of the black card payment screen, which receives the payment check result and the
 * payment type data.
 */
package com.fenberex.module_vipcard.constract;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.module_vipcard.model.BlackCardPayCheckModel;
import com.fenberex.module_vipcard.model.BlackCardPayTypeModel;

public interface BlackCardPayView extends BaseMvpView {

    void showCheck(BlackCardPayCheckModel model);

    void showType(BlackCardPayTypeModel model);


}
