/*
 * Lets the signed-in user replace the login mobile number stored for their account. initView shows
 * the current number, stamps the SMS layout with a creation time, and enables the submit button
 * only while the layout reports valid input. A click runs submitChange, which posts the new
 * number, SMS code and country code. On errorCode "0" it writes the new number into the stored
 * user and closes the screen. Verify-code events from the event bus reach the layout only when
 * their timestamp equals the stamp. onDestroy cancels a pending request and clears the layout's
 * inputs.
 */
package com.fenberex.module_setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.event.VerifyCodeEvent;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.module_setting.api.SettingNetWork;
import com.fenberex.module_setting.widget.SmsCodeChangePhoneLayout;
import com.fenberex.statistic_library.FenberexStatistic;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Route(path = "/setting/change_user_phone")
public class ChangeUserPhoneActivity extends BaseActivity {

    /**
     * Besides logging, this is the page name passed to the statistics builder in onResume.
     */
    private static final String TAG = "ChangeUserPhoneActivity";

    private Button changeButton;

    private SmsCodeChangePhoneLayout phoneLayout;

    private Disposable changeDisposable;

    @Override
    protected int setLayoutId() {
        return R.layout.change_phone_layout;
    }

    @Override
    public void initView() {
        changeButton = findViewById(R.id.change_phone_btn);
        SyTextView phoneNumTv = findViewById(R.id.phone_num);
        phoneLayout = findViewById(R.id.smslayout);
        // The same millisecond value goes to the layout and is later compared in
        // onEventMainThread, so events stamped with any other time are ignored.
        startTime = System.currentTimeMillis();
        phoneLayout.setCodeFrom(startTime);
        titleLayout = findViewById(R.id.title_layout);
        titleLayout.setLeftImage(R.drawable.top_back_b);
        titleLayout.setMiddleTitle("修改手机号码");
        phoneNumTv.setText(UserDataSource.getInstance().getUser().getLogin_mobile());
        phoneLayout.setTextChangedlistener(new SmsCodeChangePhoneLayout.OnTextChangedlistener() {
            @Override
            public void onValidChanged(boolean isValid) {
                // Background and enabled flag switch together on every validity change. A new
                // click listener is attached on each change to valid, replacing the previous one,
                // so an enabled button always leads to submitChange.
                changeButton.setBackgroundResource(isValid ? R.drawable.btn_confirm_bg_750 : R.drawable.btn_confirm_bg_750_unselect);
                changeButton.setEnabled(isValid);
                if (isValid) {
                    changeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitChange();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    private void submitChange() {
        // The loading dialog is hidden again in both the success and the error callback.
        showLoadingDialog();
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks may touch views and call finish().
        changeDisposable = SettingNetWork.getInstance().changeMobile(phoneLayout.getPhoneNum(), phoneLayout.getSmsCodeInput(),
                        phoneLayout.getCountryCode())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<JSONObject>() {
                            @Override
                            public void accept(JSONObject jsonObject) throws Exception {
                                hideLoadingDialog();
                                LogUtils.e("accept(ChangeUserPhoneActivity.java:96)" + jsonObject.toString());
                                // Only the exact string "0" counts as success. Any other code,
                                // including a missing one (optString returns ""), takes the error
                                // branch, which stays silent when errorMsg is empty.
                                if ("0".equals(jsonObject.optString("errorCode"))) {
                                    // The user is fetched, changed and stored back so later reads
                                    // of getLogin_mobile return the number read from the layout
                                    // when the response arrives.
                                    UserInfo user = UserDataSource.getInstance().getUser();
                                    user.setLogin_mobile(phoneLayout.getPhoneNum());
                                    UserDataSource.getInstance().setUser(user);
                                    showMessage("修改手机号码成功");
                                    finish();
                                } else {
                                    String errorMsg = jsonObject.optString("errorMsg");
                                    if (!TextUtils.isEmpty(errorMsg)) {
                                        showMessage(errorMsg);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any transport or parsing failure shows a generic server error
                                // and leaves the screen open for another attempt.
                                hideLoadingDialog();
                                showMessage("服务器错误!");
                            }
                        });
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    // Identifies verify-code events that belong to this screen's SMS layout.
    private long startTime;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VerifyCodeEvent verifyCodeEvent) {
        LogUtils.e("onEventMainThread(ChangeUserPhoneActivity.java:127)拼图。。。");
        // Only an event stamped with this screen's start time fills the layout's phone field. If
        // initView stored 12345, an event carrying 12345 is applied and one carrying 12346 is
        // dropped.
        if (verifyCodeEvent.timeMillis == startTime) {
            phoneLayout.sendSmsCodeToInputPhone(verifyCodeEvent.phone);
        }
    }


    @Override
    protected void onDestroy() {
        // Disposing keeps the callbacks from calling finish() or touching views after the activity
        // is destroyed.
        if (changeDisposable != null) {
            changeDisposable.dispose();
        }
        if (phoneLayout != null) {
            // Inputs are cleared before the base class tears the activity down.
            phoneLayout.clearInputs();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A page statistic is recorded on every resume, including when the user returns from
        // another screen.
        statisticBuilder.setPage(TAG, LoginDataCenterController.getInstance().userKey)
                        .setCurrPageExt();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }


}
