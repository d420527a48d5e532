/*
 * Changes the user's password from an old, new and confirm field. A text watcher on each field
 * calls updateConfirmButton, which attaches the submit listener only when all three are filled and
 * the new and confirm values are at least 6 characters. The new and confirm fields are cut to 16
 * characters as the user types. On submit the three values are validated, the new and confirm
 * values are compared, and the request is sent. On success the returned token is saved into the
 * stored user and the screen closes. requestDisposable holds the request and is disposed in
 * onDestroy.
 */
package com.fenberex.module_setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.module_setting.api.SettingNetWork;
import com.fenberex.statistic_library.FenberexStatistic;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

@Route(path = "/setting/update_pwd")
public class UpdatePwdActivity extends BaseActivity {
    /**
     * Doubles as the page name sent with the page-view event in onResume.
     */
    private static final String TAG = "UpdatePwdActivity";
    private Disposable requestDisposable;
    private SyButton changePwdButton;
    private SyEditText oldPwdEdit;
    private SyEditText newPwdEdit;
    private SyEditText confirmPwdEdit;


    @Override
    public void initView() {
        titleLayout.setMiddleTitle("修改密码");
        titleLayout.setLeftImage(R.drawable.top_back_b);
        titleLayout.setLineVisibility(View.VISIBLE);
        changePwdButton = (SyButton) findViewById(R.id.change_pwd_btn);
        oldPwdEdit = (SyEditText) findViewById(R.id.oldpwd);
        newPwdEdit = (SyEditText) findViewById(R.id.newpwd);
        confirmPwdEdit = (SyEditText) findViewById(R.id.confirm_newpwd);
        // Run once at start so the button begins in the unselected style with no listener, since
        // all fields are empty.
        updateConfirmButton();
    }

    @Override
    protected void onDestroy() {
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        statisticBuilder.setPageInfo(TAG, LoginDataCenterController.getInstance().userKey).setPageExtraParams();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.change_pwd_layout;
    }

    @Override
    protected void setListener() {
        super.setListener();

        oldPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateConfirmButton();
            }
        });

        newPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setText re-enters afterTextChanged with exactly 16 characters, which passes the
                // check, so there is no loop; for example a pasted 20-character value keeps its
                // first 16 and the cursor goes to the end.
                if (editable.toString().length() > 16) {
                    newPwdEdit.setText(editable.toString().substring(0, 16));
                    newPwdEdit.setSelection(16);
                    showMessage("密码长度必须为6-16位");
                }
                updateConfirmButton();
            }
        });

        confirmPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same 16-character cap as the new-password field, so both values that are
                // compared on submit have the same bounds.
                if (editable.toString().length() > 16) {
                    confirmPwdEdit.setText(editable.toString().substring(0, 16));
                    confirmPwdEdit.setSelection(16);
                    showMessage("密码长度必须为6-16位");
                }
                updateConfirmButton();
            }
        });
    }

    /**
     * 修改密码点击enable控制
     */
    private void updateConfirmButton() {
        // The old password only has to be non-empty here; its 6-character minimum is checked in
        // checkPasswordValid on submit. For example a 5-character new password keeps the button
        // inactive.
        if (TextUtils.isEmpty(oldPwdEdit.getText().toString())
                || TextUtils.isEmpty(newPwdEdit.getText().toString())
                || TextUtils.isEmpty(confirmPwdEdit.getText().toString())
                || newPwdEdit.getText().toString().length() < 6
                || confirmPwdEdit.getText().toString().length() < 6) {
            changePwdButton.setBackgroundResource(R.drawable.btn_confirm_bg_750_unselect);
            // The button is not disabled; removing its listener makes taps do nothing while the
            // style shows it as unselected.
            changePwdButton.setOnClickListener(null);
        } else {
            changePwdButton.setBackgroundResource(R.drawable.btn_confirm_bg_750);
            // A new listener replaces the previous one each time the fields are valid, so the
            // button never holds more than one.
            changePwdButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    submitPasswordChange();
                }
            });
        }
    }

    /**
     * 提交修改密码
     */
    private void submitPasswordChange() {
        String oldPwd = oldPwdEdit.getText().toString();
        String newPwd = newPwdEdit.getText().toString();
        String confirmPwd = confirmPwdEdit.getText().toString();

        // Short-circuit order means only the first failing field shows its message.
        if (!checkPasswordValid(oldPwd) || !checkPasswordValid(newPwd) || !checkPasswordValid(confirmPwd)) {
            return;
        }

        // The comparison is exact and case-sensitive; the confirm value is sent to the server as
        // well.
        if (!newPwd.equals(confirmPwd)) {
            showMessage("新密码和确认密码不一致");
            return;
        }

        changePassword(oldPwd, newPwd, confirmPwd);
    }

    /**
     * Checks only the minimum length and the character set; the upper limit comes from the text
     * watchers, which do not cover the old password.
     */
    private boolean checkPasswordValid(String pwd) {
        // 非空且不少于6位
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            showMessage(R.string.password_error);
            return false;
        }

        // 不含有中文字符
        String regex = "[一-龥]+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(pwd);
        if (matcher.find()) {
            showMessage("包含中文字符");
            return false;
        }

        return true;
    }

    private void changePassword(String oldPwd, String newPwd, String confirmPwd) {
        // The loading dialog is hidden on both failure paths; on success the activity finishes
        // instead.
        showLoadingDialog();
        requestDisposable = SettingNetWork.getInstance()
                .updatePassword(oldPwd, newPwd, confirmPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        // Success requires errorCode "0". A missing responseData makes
                        // getJSONObject throw, and RxJava routes that throw to the error consumer,
                        // which shows the failure message.
                        if (jsonObject != null && "0".equals(jsonObject.optString("errorCode"))) {
                            JSONObject responseData = jsonObject.getJSONObject("responseData");
                            String xyToken = responseData.optString("xy_token");

                            UserInfo userInfo = UserDataSource.getInstance().getUser();
                            // The token from the response replaces the stored one, and setUser
                            // saves the changed user.
                            userInfo.setXy_token(xyToken);
                            UserDataSource.getInstance().setUser(userInfo);

                            showMessage("修改密码成功");

                            // Clearing the fields fires the watchers, which put the button back to
                            // its inactive state before the screen closes.
                            oldPwdEdit.setText("");
                            newPwdEdit.setText("");
                            confirmPwdEdit.setText("");

                            finish();
                        } else {
                            showMessage("修改密码失败");
                            hideLoadingDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showMessage("修改密码失败");
                        hideLoadingDialog();
                    }
                });
    }
}
