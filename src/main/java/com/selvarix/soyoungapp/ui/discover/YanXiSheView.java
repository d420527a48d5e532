package com.selvarix.soyoungapp.ui.discover;

import com.fenberex.common.mvp.view.BaseMvpView;

/**
 * ui层的接口
 */
public interface YanXiSheView extends BaseMvpView {

}
