/*
 * initView reads the phone, code id, code and country code from the launching intent. setListener
 * wires the length watcher, the show-password toggle and the submit button. On submit, those
 * values and the typed password are posted through LoginNetWorkHelper. The request runs on the io
 * scheduler and answers on the main thread, where the loading dialog shown before it is hidden on
 * success and on error alike.
 */
package com.fenberex.login_module.register;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.encrypt.MD5;
import com.fenberex.login_module.R;
import com.fenberex.login_module.api.LoginNetWorkHelper;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The new password after a forgotten one: RegisterPhoneActivity ("find" mode) hands over the number and the SMS code
 * it checked; the password (6 to 16 characters) is sent with them, and on success this screen closes, back on the
 * sign-in screen that asked.
 */
@Route(path = "/login/rest_pwd")
public class RestPwdActivity extends BaseActivity {

    private EditText passwordInput;
    private ImageView passwordToggle;
    private TextView submitButton;
    private boolean passwordVisible = false;
    /**
     * These empty defaults last only until initView. getStringExtra gives null for an absent
     * extra, so a missing key leaves its field null, and it is sent that way.
     */
    private String phone = "";
    private String codeId = "";
    private String code = "";
    private String countryCode = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_rest_pwd;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        codeId = intent.getStringExtra("code_id");
        code = intent.getStringExtra("code");
        countryCode = intent.getStringExtra("countrycode");
        titleLayout.setMiddleTitle(R.string.rest_pwd_title);
        passwordInput = (EditText) findViewById(R.id.pwd);
        passwordToggle = (ImageView) findViewById(R.id.eye);
        submitButton = (TextView) findViewById(R.id.rest_pwd_btn);
    }

    @Override
    protected void setListener() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Text longer than 16 characters is cut back to 16 with the cursor at the end.
                // setText runs this watcher again, but the text is then exactly 16 long, so it
                // stops there.
                if (s.length() > 16) {
                    passwordInput.setText(s.toString().substring(0, 16));
                    passwordInput.setSelection(16);
                    ToastUtils.showShortToast(context, "密码长度必须为6-16位");
                }
            }
        });
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordVisible = !passwordVisible;
                passwordToggle.setImageResource(passwordVisible
                        ? com.selvarix.soyoungapp.R.drawable.password_open : com.selvarix.soyoungapp.R.drawable.password_close);
                // The class stays TYPE_CLASS_TEXT and only the variation switches, which toggles
                // between masked and plain display.
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | (passwordVisible
                        ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
            }
        });
    }

    private void submitPassword() {
        String password = passwordInput.getText().toString();
        // Only the lower bound is checked here, because the watcher already holds the text to 16
        // characters or fewer.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            ToastUtils.showShortToast(context, R.string.password_error);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("password", password);
        // key is computed from the phone number through MD5.md5WithPrefix, not from the password.
        params.put("key", MD5.md5WithPrefix(phone));
        params.put("code", code);
        params.put("code_id", codeId);
        params.put("countrycode", countryCode);
        showLoadingDialog();
        // The subscription is kept in getCompositeDisposable(), so it can be disposed together
        // with the others held there.
        getCompositeDisposable().add(LoginNetWorkHelper.getInstance4().forgetPasswordByMobile(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    hideLoadingDialog();
                    String errorMsg = json.optString("errorMsg");
                    // errorCode "0" closes the screen. errorMsg is shown whenever it is non-empty,
                    // on success as well as failure, so a server message still appears after
                    // finish().
                    if ("0".equals(json.optString("errorCode"))) {
                        finish();
                    }
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtils.showShortToast(context, errorMsg);
                    }
                }, throwable -> {
                    // Any error in the stream gets only the generic retry message, not a server
                    // text.
                    hideLoadingDialog();
                    ToastUtils.showShortToast(context, R.string.try_again_later);
                }));
    }
}
