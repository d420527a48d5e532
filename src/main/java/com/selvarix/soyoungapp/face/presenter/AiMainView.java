/*
 * Marker view contract for AiMainPresenter that adds nothing to BaseMvpView.
 */
package com.selvarix.soyoungapp.face.presenter;

import com.fenberex.common.mvp.view.BaseMvpView;

public interface AiMainView extends BaseMvpView {
}
