/*
 * Password login tab: it collects account and password, arms the login button only while the input
 * passes the length check, and hands the pair to the hosting LoginActivity. The text watcher's
 * button, the keyboard done action and the enter key all lead to submitLogin. submitLogin logs
 * statistics and then runs attemptLogin's checks before calling loginWithPassword on the activity.
 * The activity reads getAccountText when the server answers with code 1001.
 */
package com.fenberex.login_module.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.util.InputUtils;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.login_module.R;
import com.fenberex.statistic_library.FenberexStatistic;

public class PasswordLoginFragment extends BaseFragment {
    private EditText accountInput;
    private EditText passwordInput;
    private TextView loginButton;
    private TextView findButton;
    /**
     * Copied into the account field by initView when non-empty, with the cursor placed after its
     * last character.
     */
    private String presetAccount = "";

    public static PasswordLoginFragment newInstance() {
        Bundle args = new Bundle();
        PasswordLoginFragment fragment = new PasswordLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void submitLogin() {
        TongJiUtils.onEvent("log.account");
        statisticBuilder.setFromAction("login:account").setFromActionExt();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        attemptLogin(accountInput.getText().toString(), passwordInput.getText().toString());
    }

    /**
     * An empty account shows the account error. A password shorter than 6 characters, e.g. "12345"
     * (length 5), shows the password error. Otherwise the keyboard is hidden and the host, which
     * must be a LoginActivity, is called.
     */
    public void attemptLogin(String account, String psd) {
        if (TextUtils.isEmpty(account)) {
            this.showMessage(R.string.email_phone_error);
        } else if (!TextUtils.isEmpty(psd) && psd.length() >= 6) {
            InputUtils.hideKeyboard(mActivity, accountInput);
            ((LoginActivity) mActivity).loginWithPassword(account, psd);
        } else {
            this.showMessage(R.string.password_error);
        }
    }

    /**
     * Requires initView to have bound accountInput; LoginActivity calls it after a 1001 response.
     */
    public String getAccountText() {
        return accountInput.getText().toString();
    }

    @Override
    public void initView() {
        accountInput = (EditText) mRootView.findViewById(R.id.user_name);
        passwordInput = (EditText) mRootView.findViewById(R.id.pwd);
        loginButton = (TextView) mRootView.findViewById(R.id.bt_login);
        findButton = (TextView) mRootView.findViewById(R.id.tv_find);
        if (!TextUtils.isEmpty(presetAccount)) {
            accountInput.setText(presetAccount);
            accountInput.setSelection(presetAccount.length());
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.password_login_layout;
    }

    @Override
    public void setListener() {
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // actionId 6 is EditorInfo.IME_ACTION_DONE and key code 66 is
                // KeyEvent.KEYCODE_ENTER; any other action is left unconsumed. For a hardware
                // enter key only ACTION_DOWN submits, and the matching up event is consumed
                // without submitting, so one press sends one login.
                if (actionId != 6 && (event == null || event.getKeyCode() != 66)) {
                    return false;
                } else if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                } else {
                    submitLogin();
                    return true;
                }
            }
        });
        TextWatcher loginInputWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void afterTextChanged(Editable editable) {
                // The button gets a listener only when the account is non-empty and the password
                // has at least 6 characters. This is recomputed whenever either field's text
                // changes.
                if (TextUtils.isEmpty(accountInput.getText().toString()) || passwordInput.getText().toString().length() < 6) {
                    loginButton.setOnClickListener(null);
                } else {
                    loginButton.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            submitLogin();
                        }
                    });
                }

            }
        };
        // The same watcher is on both fields, so editing either one re-evaluates whether the
        // button is armed.
        passwordInput.addTextChangedListener(loginInputWatcher);
        accountInput.addTextChangedListener(loginInputWatcher);
        findButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The forgotten-password flow reuses the registration route with from set to
                // "find".
                new Router("/login/register_phone")
                        .build().withString("from", "find").navigation(mActivity);
            }
        });
    }

}
