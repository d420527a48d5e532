/*
 * View callback for the certification query; it receives the parsed result, or null when the
 * request failed.
 */
package com.fenberex.module_setting.contract;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.module_setting.entity.AuthenticationResultBean;

public
interface AuthenticationResultView extends BaseMvpView {

    void showResult(AuthenticationResultBean resultBean);
}
