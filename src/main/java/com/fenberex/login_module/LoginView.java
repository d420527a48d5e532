/*
 * View callbacks the login flow reports to: a loading state, toasts, plain messages, a dialog
 * carrying a code, and the UserInfo returned after login, binding or registration.
 */
package com.fenberex.login_module;

import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.mvp.view.BaseMvpView;

public interface LoginView extends BaseMvpView {
    void showLoading();

    void showTaskToast(TaskToastMode mode, String error_msg);

    void onLoginSuccess(UserInfo userInfo);

    void showMessage2(String errorMsg);

    void showDialog(String code, String errorMsg);

    void onBindSuccess(UserInfo userInfo);

    void onRegisterSuccess(UserInfo userInfo);
}
