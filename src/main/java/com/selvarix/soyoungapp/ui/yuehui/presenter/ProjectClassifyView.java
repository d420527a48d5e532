/*
 * View contract for the project classification screen: the base MVP states plus receiving the
 * loaded filter model.
 */
package com.selvarix.soyoungapp.ui.yuehui.presenter;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.component_data.entity.YuehuiFilterModel;

public interface ProjectClassifyView extends BaseMvpView {

    void setYuehuiFilterModel(YuehuiFilterModel filterModel);

}
