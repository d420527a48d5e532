/*
 * A password change screen where the user types the old password, a new one and a confirmation.
 * Each edit re-runs updateSubmitButton, which attaches a click handler only when all three fields
 * are filled and both new fields have at least 6 characters. The new and confirm fields are also
 * cut to 16 characters. On submit, every password goes through checkPassword, and then new and
 * confirm must match before a ChangePwdRequest is sent. A "0" response stores the returned
 * xy_token in the saved user info and finishes the activity.
 */
package com.selvarix.soyoungapp.main.reg;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.fenberex.common.bean.UserInfo;
import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.view.SyButton;
import com.fenberex.common.view.SyEditText;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.api.account.ChangePwdRequest;
import com.selvarix.soyoungapp.api.core.ApiResponse;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.main.LoginHelper;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePwdActivity extends BaseActivity {

    private TopBar topBar;
    private SyButton submitButton;
    private SyEditText oldPwdEdit;
    private SyEditText newPwdEdit;
    private SyEditText confirmPwdEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pwd_layout);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().entry_num).setPageExtras(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.setCenterTitle("修改密码");

        submitButton = (SyButton) findViewById(R.id.change_pwd_btn);

        oldPwdEdit = (SyEditText) findViewById(R.id.oldpwd);
        newPwdEdit = (SyEditText) findViewById(R.id.newpwd);
        confirmPwdEdit = (SyEditText) findViewById(R.id.confirm_newpwd);

        // Runs once before any text watcher is attached, so the button starts inert while the
        // fields are empty.
        updateSubmitButton();

        oldPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });

        newPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When a 17th character is typed, the text is cut to its first 16, the cursor goes
                // to position 16 and a toast gives the 6-16 rule. setText fires this watcher again
                // with 16 characters, which skips the branch and only updates the button, so the
                // recursion stops after one pass.
                if (s.toString().length() > 16) {
                    newPwdEdit.setText(s.toString().substring(0, 16));
                    newPwdEdit.setSelection(16);
                    ToastUtils.showToast(context, "密码长度必须为6-16位");
                }
                updateSubmitButton();
            }
        });

        confirmPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Applies the same 16-character cap as the new password field.
                if (s.toString().length() > 16) {
                    confirmPwdEdit.setText(s.toString().substring(0, 16));
                    confirmPwdEdit.setSelection(16);
                    ToastUtils.showToast(context, "密码长度必须为6-16位");
                }
                updateSubmitButton();
            }
        });

    }

    private void updateSubmitButton() {

        // The old password only needs to be non-empty here; checkPassword checks its length later,
        // on submit.
        if (!TextUtils.isEmpty(oldPwdEdit.getText().toString()) && !TextUtils.isEmpty(newPwdEdit.getText().toString()) && !TextUtils.isEmpty(confirmPwdEdit.getText().toString()) && newPwdEdit.getText().toString().length() >= 6 && confirmPwdEdit.getText().toString().length() >= 6 ) {
            submitButton.setBackgroundResource(R.drawable.order_btn_right_selector);
            // A new listener object is attached on every qualifying edit, replacing the previous
            // one.
            submitButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    submitChangePwd();

                }
            });
        } else {
            // Clearing the listener means taps do nothing while the fields don't qualify.
            submitButton.setBackgroundResource(R.drawable.cc_green_btn);
            submitButton.setOnClickListener(null);
        }

    }


    @Override
    protected int getContentID() {
        return R.id.content_layout;
    }


    private void submitChangePwd() {
        String oldPwd = oldPwdEdit.getText().toString();
        String newPwd = newPwdEdit.getText().toString();
        String confirmPwd = confirmPwdEdit.getText().toString();

        // Fields are checked in the order old, new, confirm, and checking stops at the first
        // failure, so each tap shows at most one toast.
        if (!checkPassword(oldPwd))
            return;
        if (!checkPassword(newPwd))
            return;
        if (!checkPassword(confirmPwd))
            return;
        // The match is tested only after all three pass checkPassword. For example, "abcdef" and
        // "abcdeg" both pass the length and script checks but fail here.
        if (!newPwd.equals(confirmPwd)) {
            ToastUtils.showToast(context, "新密码和确认密码不一致");
        } else {
            onLoading(R.color.transparent);
            sendRequest(new ChangePwdRequest(oldPwd, newPwd, confirmPwd, changePwdCallback));
        }
    }



    private ApiResponse.ResponseCallback<CallBackModel> changePwdCallback = new ApiResponse.ResponseCallback<CallBackModel>() {

        @Override
        public void onResponse(ApiResponse<CallBackModel> callBackApiResponse) {
            onLoadingSucc();
            if (!callBackApiResponse.isSuccess() || callBackApiResponse == null) {
                return;
            }
            CallBackModel callBackModel = callBackApiResponse.data;
            String errorCode = callBackModel.errorCode;
            String errorMsg = callBackModel.errorMsg;

            if ("0".equals(errorCode)) {
                UserInfo userInfo = Tools.getUserInfo(context);
                // The xy_token from this response replaces the stored one before the user info is
                // saved.
                userInfo.setXy_token(callBackModel.xy_token);
                LoginHelper.saveUserInfo(context,userInfo);
                finish();
            }
            if (!TextUtils.isEmpty(errorMsg))
                ToastUtils.showToast(context, errorMsg);
        }
    };


    /**
     * Checks that the password has at least 6 characters and no Chinese characters, showing a toast otherwise.
     */
    private boolean checkPassword(String pwd) {

        if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            ToastUtils.showToast(context, getString(R.string.password_error));
            return false;
        }

        // find() matches any single character in the U+4E00 to U+9FA5 range anywhere in the
        // string. So "abc中def" is rejected even though it has 7 characters.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]+");
        Matcher m = p.matcher(pwd);
        if (m.find()) {
            ToastUtils.showToast(context, "包含中文字符");
            return false;
        }
        return true;
    }

}
