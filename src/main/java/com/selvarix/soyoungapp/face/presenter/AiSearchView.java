/*
 * Empty view contract for AiSearchPresenter that extends BaseMvpView unchanged.
 */
package com.selvarix.soyoungapp.face.presenter;

import com.fenberex.common.mvp.view.BaseMvpView;

public interface AiSearchView extends BaseMvpView {
}
