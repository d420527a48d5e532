/*
 * Callback contract a presenter drives for the AI style screen: face detection result, style
 * progress as an int, the finished style, an error message, and clearing the style.
 */
package com.selvarix.soyoungapp.face.presenter;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.selvarix.soyoungapp.face.bean.AiStyleBean;
import com.selvarix.soyoungapp.face.bean.FaceSdkResBean;

public interface AiStyleView extends BaseMvpView {
    void showFaceResult(FaceSdkResBean faceSdkResBean);
    void updateStyleProgress(int p);
    void showAiStyleResult(AiStyleBean aiStyleBean);
    void showErrorMessage(String message);
    void clearAiStyle();
}
