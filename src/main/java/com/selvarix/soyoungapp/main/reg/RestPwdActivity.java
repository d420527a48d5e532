/*
 * Lets a user set a new password after a verification step. The phone, country code, code and code
 * id arrive as intent extras, and the user types a password. A reset request then carries them
 * together with the password and a key derived from phone and password. Typing restyles the submit
 * button and caps the length at 16, and the eye icon switches between masked and visible input. A
 * reply with error code "0" finishes the activities held by AppManager and opens the login screen.
 * onPause and onResume stop and restart the background scrolling, and each resume records a page
 * view.
 */
package com.selvarix.soyoungapp.main.reg;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.fenberex.common.utils.encrypt.EncryptUtils;
import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.view.SyButton;
import com.fenberex.common.view.SyEditText;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.api.base.ApiResponse;
import com.selvarix.soyoungapp.api.requests.ResetPwdRequest;
import com.fenberex.common.AppManager;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.main.LoginActivity;
import com.fenberex.common.bean.CallBackModel;
import com.selvarix.soyoungapp.ui.main.calendar.ReportHelper;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.widget.ScrollBgLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RestPwdActivity extends BaseActivity {
    /**
     * Tracks whether the password is currently shown in plain text; the eye click handler flips it
     * and picks the matching icon and input type.
     */
    private boolean passwordVisible = false;
    private TopBar topBar;
    private ScrollBgLayout scrollLayout;
    private SyEditText passwordInput;
    private SyButton submitButton;
    private ImageView passwordToggle;
    /**
     * Filled from the intent in onCreate and sent unchanged in the reset request; they start
     * empty, but a missing extra replaces the value with null, since getStringExtra returns null
     * for absent keys.
     */
    private String phone = "", codeId = "", code = "", countryCode = "";
    /**
     * Set in onPause so that onResume restarts the background scroll only after a pause, not on
     * the first resume that follows onCreate.
     */
    private boolean scrollPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rest_pwd_layout);
        // Extras are read before the views and listeners are set up, so the fields already hold
        // their values when a click can reach submitPassword.
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            countryCode = intent.getStringExtra("countrycode");
            code = intent.getStringExtra("code");
            codeId = intent.getStringExtra("code_id");
            phone = intent.getStringExtra("phone");
        }
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_white_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        topBar.setCenterTitle(R.string.rest_pwd_title);
        topBar.setTopBarBg(Color.parseColor(""));
        topBar.updateStyle();
        topBar.setCenterTitleColor(Color.parseColor(""));
        submitButton = (SyButton) findViewById(R.id.rest_pwd_btn);
        passwordInput = (SyEditText) findViewById(R.id.pwd);
        passwordToggle = (ImageView) findViewById(R.id.eye);
        scrollLayout = (ScrollBgLayout) findViewById(R.id.bg);
        submitButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                submitPassword();
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Six characters is the threshold for the enabled look; the button stays clickable
                // below it, and submitPassword repeats the length check itself.
                submitButton.setTextColor(getResources().getColor(s.toString().length() >= 6 ? R.color.topbar_title : R.color.font_ligth_gray));
                submitButton.setBackgroundResource(s.toString().length() >= 6 ? R.drawable.white_btn : R.drawable.transparent90_white_btn);

                // Text over 16 characters is cut back, e.g. a pasted 20-character string keeps its
                // first 16 and the cursor goes to the end. setText fires this watcher again, but
                // the second pass sees exactly 16 characters and stops.
                if (s.toString().length() > 16) {
                    passwordInput.setText(s.toString().substring(0, 16));
                    passwordInput.setSelection(16);
                    ToastUtils.showToast(context, "密码长度必须为6-16位");
                }
            }
        });
        passwordToggle.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Each click flips between the masked and visible password variations;
                // TYPE_CLASS_TEXT is combined with each variation because a variation only applies
                // within its input class.
                if (passwordVisible) {
                    passwordVisible = false;
                    passwordToggle.setImageResource(R.drawable.password_close);
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    passwordVisible = true;
                    passwordToggle.setImageResource(R.drawable.password_open);
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (scrollPending && scrollLayout != null) {
            scrollLayout.scrollBg();
            scrollPending = false;
        }
        // A page view is recorded on every resume, using the activity's simple class name and the
        // entry number held by LoginDataCenterController.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().entry_num).setParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (scrollLayout != null) {
            // The scroll timer is stopped while the screen is paused; scrollPending lets onResume
            // start the scroll again.
            scrollLayout.cancelTimer();
        }
        scrollPending = true;
    }

    private void submitPassword() {
        String newPassword = passwordInput.getText().toString();
        // Empty input or input shorter than six characters goes straight to the password_error
        // toast; no upper bound is checked here because the text watcher already trims input to
        // 16.
        if (!TextUtils.isEmpty(newPassword) && newPassword.length() >= 6) {
            String regex = "";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(newPassword);
            // If the pattern finds any match, the password is rejected with a toast and no request
            // is sent.
            boolean isContainChinese = matcher.find();
            if (isContainChinese) {
                ToastUtils.showToast(context, "包含中文字符");
            } else {
                Map params = new HashMap<>();
                params.put("mobile", phone);
                params.put("password", newPassword);
                // The key is the encrypted form of phone and password joined by an underscore,
                // e.g. phone 123 and password abcdef give 123_abcdef before encryption.
                params.put("key", EncryptUtils.encrypt("" + phone + "_" + newPassword));
                params.put("code", code);
                params.put("code_id", codeId);
                params.put("countrycode", countryCode);
                // ReportHelper converts the map into request parameters, and resetCallback handles
                // the reply.
                sendRequest(new ResetPwdRequest(ReportHelper.toRequestParams(params), resetCallback));
            }
        } else {
            ToastUtils.showToast(context, getString(R.string.password_error));
        }
    }

    private ApiResponse.ResponseCallback<CallBackModel> resetCallback = new ApiResponse.ResponseCallback<CallBackModel>() {
        @Override
        public void onResponse(ApiResponse<CallBackModel> response) {
            if (response.isSuccess() && response != null) {
                CallBackModel rets = response.result;
                String error_code = rets.errorCode;
                String errorMsg = rets.errorMsg;
                // Only error code "0" counts as a completed reset: all activities tracked by
                // AppManager are finished and the login screen is started fresh.
                if ("0".equals(error_code)) {
                    AppManager.getAppManager().finishAllActivity();
                    startActivity(new Intent(context, LoginActivity.class));
                }
                // The server message is shown whenever it is present, on success and on failure
                // alike.
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showToast(context, errorMsg);
                }
            }
        }
    };
}
