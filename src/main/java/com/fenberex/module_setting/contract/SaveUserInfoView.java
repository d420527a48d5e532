/*
 * View callback that receives the parsed server reply after a profile field is saved.
 */
package com.fenberex.module_setting.contract;

import com.fenberex.common.bean.BaseResponseBean;
import com.fenberex.common.mvp.view.BaseMvpView;

public interface SaveUserInfoView extends BaseMvpView {

    void showSaveResult(BaseResponseBean result);
}
