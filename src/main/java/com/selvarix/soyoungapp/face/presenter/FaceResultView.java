/*
 * Contract for a view that shows an error code and message from a face result request.
 */
package com.selvarix.soyoungapp.face.presenter;

import com.fenberex.common.mvp.view.BaseMvpView;

public interface FaceResultView extends BaseMvpView{
    void showResultError(String errorCode, String errorMsg);
}
