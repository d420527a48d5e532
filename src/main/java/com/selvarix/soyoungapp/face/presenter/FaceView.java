/*
 * View contract with no methods beyond those of BaseMvpView, typed into FacePresenter.
 */
package com.selvarix.soyoungapp.face.presenter;

import com.fenberex.common.mvp.view.BaseMvpView;

public interface FaceView extends BaseMvpView {
}
