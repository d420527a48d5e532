/*
 * Contract the verification presenter drives: store a logged-in user, report a code-check result,
 * start the resend countdown.
 */
package com.selvarix.soyoungapp.ui.securityverification;

import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.mvp.view.BaseMvpView;

interface SecurityVerificationView extends BaseMvpView {
    void saveUserInfo(UserInfo userInfo);

    void verificationResult(String errorCode, String errorMsg);

    void startCountDown();
}
