/*
 * Handles the change-password form, which has old, new and confirm fields. Text watchers call
 * switchBtn on every edit; it attaches the submit handler only when the input meets the minimum
 * lengths, and the new and confirm fields are cut to 16 characters. On click, restPwd checks each
 * field with checkPwd and then checks that new and confirm match, then calls updatePassword.
 * updatePassword sends the request on the io scheduler and handles the reply on the main thread.
 * On success it stores the returned xy_token in memory and in shared preferences, then closes the
 * screen. The request's Disposable is kept in mDisposable and disposed in onDestroy.
 */
package com.selvarix.soyoungapp.ui.my_center.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.my_center.my_center_network.MyCenterNetWorkHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 修改密码
 *
 */
@Route(path = "/app/update_pwd")
public class UpdatePwdActivity extends BaseActivity {
    private SyButton change_pwd_btn;
    private SyEditText oldpwd;
    private SyEditText newpwd;
    private SyEditText confirm_newpwd;
    /**
     * Used as the page name in the statistic posted from onResume.
     */
    private static final String TAG = "UpdatePwdActivity";

    @Override
    protected void onResume() {
        super.onResume();
        statisticBuilder.setCurrPage(TAG, LoginDataCenterController.getInstance().userToken).setCurrPageExt();
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.change_pwd_layout;
    }

    @Override
    public void initView() {
        titleLayout.setMiddleTitle("修改密码");
        titleLayout.setLeftImage(R.drawable.top_back_b);
        change_pwd_btn = (SyButton) findViewById(R.id.change_pwd_btn);
        oldpwd = (SyEditText) findViewById(R.id.oldpwd);
        newpwd = (SyEditText) findViewById(R.id.newpwd);
        confirm_newpwd = (SyEditText) findViewById(R.id.confirm_newpwd);
        // Called once after lookup so the button starts disabled while the fields are empty.
        switchBtn();
    }

    @Override
    protected void setListener() {
        super.setListener();
        oldpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                switchBtn();
            }
        });
        newpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Input longer than 16 characters is cut to its first 16, for example a
                // 20-character paste keeps characters 0–15. setText fires this watcher again, but
                // the length is now 16, so it does not loop. setSelection(16) puts the cursor at
                // the end.
                if(editable.toString().length()>16){
                    newpwd.setText(editable.toString().substring(0,16));
                    newpwd.setSelection(16);
                    showMessage("密码长度必须为6-16位");
                }
                switchBtn();
            }
        });
        confirm_newpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same 16-character cap as the new-password field, with the same re-entry
                // behavior.
                if(editable.toString().length()>16){
                    confirm_newpwd.setText(editable.toString().substring(0,16));
                    confirm_newpwd.setSelection(16);
                    showMessage("密码长度必须为6-16位");
                }
                switchBtn();
            }
        });
    }

    private void switchBtn(){
        // The button is enabled when all three fields are non-empty and new and confirm have at
        // least 6 characters. The old password's length is not checked here, but checkPwd rejects
        // it on click if it is under 6.
        if(!TextUtils.isEmpty(oldpwd.getText().toString()) && !TextUtils.isEmpty(newpwd.getText().toString()) && !TextUtils.isEmpty(confirm_newpwd.getText().toString()) &&
                newpwd.getText().toString().length()>=6 && confirm_newpwd.getText().toString().length()>=6){
            change_pwd_btn.setBackgroundResource(R.drawable.btn_confirm_bg_750);
            change_pwd_btn.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    restPwd();
                }
            });
        }else{
            change_pwd_btn.setBackgroundResource(R.drawable.btn_confirm_bg_750_unselect);
            // Removing the listener, not just changing the background, is what makes the disabled
            // button ignore clicks.
            change_pwd_btn.setOnClickListener(null);
        }
    }

    private void restPwd(){
        String oldpwd_text=oldpwd.getText().toString();
        String newpwd_text=newpwd.getText().toString();
        String confirm_newpwd_text=confirm_newpwd.getText().toString();
        // Checks run in order and stop at the first failure because of &&, so the user sees only
        // that field's message. Matching is checked only after all three pass.
        if(checkPwd(oldpwd_text) && checkPwd(newpwd_text) && checkPwd(confirm_newpwd_text)){
            if(!newpwd_text.equals(confirm_newpwd_text)){
                showMessage("新密码和确认密码不一致");
                return;
            }else{
                updatePassword(oldpwd_text,newpwd_text,confirm_newpwd_text);
            }
        }
    }

    private void updatePassword(String oldpwd_text, String newpwd_text, String confirm_newpwd_text) {
        showLoadingDialog();
        mDisposable = MyCenterNetWorkHelper.getInstance().updatePassword(oldpwd_text, newpwd_text, confirm_newpwd_text).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject resultObject) throws Exception {
                hideLoadingDialog();
                if (resultObject != null){
                    // Only errorCode "0" counts as success; any other code or a null reply shows
                    // the same failure message.
                    if ("0".equals(resultObject.optString("errorCode"))){
                        // The server returns a new xy_token after the change. It is written to the
                        // in-memory user and to SharedPreferences so later requests use the new
                        // token.
                        String xy_token = resultObject.getJSONObject("responseData").optString("xy_token");
                        //将token放入数据中心
                        UserDataSource.getInstance().getUser().setXy_token(xy_token);
                        //将token放入本地sharedpreference
                        SharedPreferenceUtils.saveString(getBaseContext(), "xy_token", xy_token);
                        showMessage("修改密码成功");
                        // Clearing the fields fires the watchers, which disable the button before
                        // finish.
                        oldpwd.setText("");
                        newpwd.setText("");
                        confirm_newpwd.setText("");
                        finish();
                    } else {
                        showMessage("修改密码失败");
                    }
                } else {
                    showMessage("修改密码失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On a network error the loading dialog is hidden after the message; on success it
                // is hidden first.
                showMessage("修改密码失败");
                hideLoadingDialog();
            }
        });
    }

    private boolean checkPwd(String pwd){
        // Rejects null, empty or shorter-than-6 input with the generic password error. Longer
        // input is capped by the watchers, not here.
        if(TextUtils.isEmpty(pwd) || pwd.length()<6){
            showMessage(R.string.password_error);
            return false;
        }else{
            //中文字符
            String chinesecheck = "[\u4e00-\u9fa5]+";
            Pattern p = Pattern
                    .compile(chinesecheck);
            Matcher m = p.matcher(pwd);
            if (m.find()) {
                showMessage("包含中文字符");
                return false;
            }
        }
        return true;
    }

    /**
     * Holds only the latest updatePassword subscription, so onDestroy can dispose it and no
     * callback touches views after the activity is gone.
     */
    private Disposable mDisposable;

    @Override
    protected void onDestroy() {
        if (mDisposable !=null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
