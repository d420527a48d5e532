/*
 * View callback that receives the parsed data returned after certification details are submitted.
 */
package com.fenberex.module_setting.contract;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.module_setting.entity.AuthenticationInitBean;

public interface AuthenticationView extends BaseMvpView{
    void showInit(AuthenticationInitBean data);
}
