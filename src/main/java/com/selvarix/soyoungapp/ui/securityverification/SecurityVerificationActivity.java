/*
 * Screen anchored to the bottom of a full-size window that asks for an SMS verification code, fed
 * by a JSON "info" extra holding the notice text and the mobile number. A tap on the resend
 * control asks the presenter for a new code. On success the presenter calls startCountDown, which
 * drives a one-second Handler loop that keeps the resend control disabled until the counter
 * reaches zero. Confirm is enabled once six characters are entered, and its tap sends the code
 * with the stored uid. The presenter's verificationResult reply either finishes with RESULT_CODE
 * or shows the server message inline.
 */
package com.selvarix.soyoungapp.ui.securityverification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.event.BindPhoneRefEvent;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.Utils;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.common.widget.inputcodelayout.VerificationAction;
import com.fenberex.common.widget.inputcodelayout.VerificationCodeEditText;
import com.fenberex.component_data.Constant;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * launchActivity builds its route from this same path string, so the two must stay equal.
 */
@Route(path = "/app/security_verification")
@CreatePresenter(SecurityVerificationPresenter.class)
public class SecurityVerificationActivity extends BaseActivity implements SecurityVerificationView {
    /**
     * Callers start this screen for a result with REQUEST_CODE and get RESULT_CODE back when
     * verification or login succeeds.
     */
    public static final int REQUEST_CODE = 100;
    public static final int RESULT_CODE = 101;

    private static final int COUNT_DOWN = 1;
    private SyImageView close;
    private SyTextView count_down;
    private SyTextView verification__notice;
    private SyTextView verification_message;
    private VerificationCodeEditText verification_layout;
    private SyTextView confirm;
    private String phone_number;
    private String verification_code;
    /**
     * Seconds left in the resend countdown; set back to 60 on each resend tap and decremented by
     * mHandler.
     */
    private int time = 60;
    private String countrycode = "0086";
    private String notice;
    private LinearLayout root_layout;
    private LinearLayout content_layout;
    private SecurityVerificationPresenter mvpPresenter;
    /**
     * Countdown loop: each COUNT_DOWN message repaints the resend label and then reposts itself
     * one second later while time is above zero. From 60, the labels run from 60 down to 1 with
     * the control disabled; the 61st message, at time 0, shows the bare label, re-enables the
     * control and posts nothing more.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == COUNT_DOWN) {
                if (time <= 0) {
                    count_down.setText("重新发送");
                    countDownTvStatusChange(true);
                } else {
                    count_down.setText("重新发送" + "（" + time + "）");
                    countDownTvStatusChange(false);
                }
                // Decrementing after painting is why 0 never appears in parentheses; the else
                // branch ends the loop by not reposting.
                if (time > 0) {
                    time--;
                    Message message = Message.obtain();
                    message.what = COUNT_DOWN;
                    mHandler.sendMessageDelayed(message, 1000);
                } else {
                    time = 0;
                }
            }
        }
    };

    /**
     * information becomes the "info" extra unchanged, and getIntentData expects JSON with errorMsg
     * and responseData.mobile; a null value leaves the extra out, so the screen then has no notice
     * and no number.
     */
    public static void launchActivity(Activity activity, String information) {
        Postcard postcard = new Router("/app/security_verification").build();
        if (information != null) {
            postcard.withString("info", information);
        }
        postcard.navigation(activity, REQUEST_CODE);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.verification_code;
    }

    @Override
    protected void initView() {
        super.initView();
        // Sizes the window to the display's full pixel width and height and anchors it to the
        // bottom edge.
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        //获取屏幕宽度
        int width = dm.widthPixels;
        //获取屏幕高度
        int height = dm.heightPixels;

        WindowManager.LayoutParams WMlp = getWindow().getAttributes();

        WMlp.width = width;
        WMlp.height = height;

        getWindow().setAttributes(WMlp);
        getWindow().setGravity(Gravity.BOTTOM);
        root_layout = (LinearLayout) findViewById(R.id.root_layout);
        content_layout = (LinearLayout) findViewById(R.id.content_layout);
        close = (SyImageView) findViewById(R.id.close);
        verification_layout = (VerificationCodeEditText) findViewById(R.id.verification_layout);
        confirm = (SyTextView) findViewById(R.id.confirm);
        count_down = (SyTextView) findViewById(R.id.count_down);
        verification__notice = (SyTextView) findViewById(R.id.verification__notice);
        verification_message = (SyTextView) findViewById(R.id.verification_message);
        // Matches the confirm text color to the enabled state the layout gave the button, before
        // any input arrives.
        confirmBtnStatusChange(confirm.isEnabled());
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mvpPresenter = (SecurityVerificationPresenter) getMvpPresenter();
        // getIntentData must run before dataBindToView, because the latter shows the notice the
        // former parses.
        getIntentData();
        dataBindToView();
    }

    private void confirmBtnStatusChange(boolean enabled) {
        confirm.setTextColor(ResUtils.getColor(enabled ? R.color.white : R.color.col_777777));
    }

    private void countDownTvStatusChange(boolean enabled) {
        if (enabled) {
            if (!count_down.isEnabled()) {
                count_down.setEnabled(true);
            }
            count_down.setTextColor(ResUtils.getColor(R.color.color_73dacf));
        } else {
            if (count_down.isEnabled()) {
                count_down.setEnabled(false);
            }
            count_down.setTextColor(ResUtils.getColor(R.color.color_777777));
        }
    }

    private void dataBindToView() {
        verification__notice.setText(notice);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        String intent_data = intent.getStringExtra("info");
        // A missing or empty extra, or malformed JSON, leaves notice and phone_number null; the
        // JSON error is only printed.
        if (!TextUtils.isEmpty(intent_data)) {
            try {
                JSONObject jsonobj = new JSONObject(intent_data);
                notice = jsonobj.optString("errorMsg");
                JSONObject responseData = jsonobj.optJSONObject("responseData");
                // The mobile number is read only when responseData is a non-empty object;
                // otherwise phone_number stays null and is passed to the presenter as null.
                if (responseData != null && responseData.length() > 0) {
                    phone_number = responseData.optString("mobile");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // throttleFirst keeps the first tap in each 900 ms window and drops the rest, so a double
        // tap cannot send two requests.
        RxView.clicks(close).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> finish());
        // Resets the counter before requesting, so the countdown started by a successful reply
        // runs from 60 again; because the control is disabled while counting, this cannot fire
        // during a running countdown.
        RxView.clicks(count_down).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> {
            time = 60;
            mvpPresenter.getSmsCodeResult(this, phone_number, countrycode);
        });
        RxView.clicks(confirm).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (!TextUtils.isEmpty(verification_code)) {
                // Repeats the six-character check that enables the button, showing a message for
                // empty or short input instead of sending.
                if (verification_code.length() >= 6) {
                    if (verification_message.getVisibility() != View.GONE) {
                        verification_message.setVisibility(View.GONE);
                    }
                    // The uid comes from shared preferences, and "12" is the same type value the
                    // presenter sends when requesting the code.
                    String uid = SharedPreferenceUtils.getString(Utils.getApp(), "uid", true);
                    mvpPresenter.checkCodeData(uid, phone_number, verification_code, "12", countrycode);
                } else {
                    showMessage("请完整输入验证码！");
                }
            } else {
                showMessage("请输入验证码！");
            }
        });
        verification_layout.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
                verification_code = s.toString();
                // Enables confirm from six characters upward and recolors it to match, keeping its
                // color in step with its enabled state.
                confirm.setEnabled(verification_code.length() >= 6);
                confirmBtnStatusChange(confirm.isEnabled());
            }

            @Override
            public void onInputCompleted(CharSequence s) {
                // A completed code only refreshes the stored value; the user still has to tap
                // confirm to send it.
                verification_code = s.toString();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown message so the loop does not touch views after the screen is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeMessages(COUNT_DOWN);
        }
    }

    @Override
    public void saveUserInfo(UserInfo userData) {
        // The user is stored first because the new_user check below reads it back through getUser.
        UserDataSource.getInstance().setUser(userData);
        Tools.DeviceInstall();
        CrashReport.setUserId(userData.getUid());
        Constant.cityName = "0";
        EventBus.getDefault().post(new BaseEventMessage("login_success"));
        Tools.miscBoot();
        SharedPreferenceUtils.putString(SecurityVerificationActivity.this, "isbind", "1");
        UserDataSource.getInstance().saveLogin_mobile(phone_number);
        EventBus.getDefault().post(new BindPhoneRefEvent());

        if ("1".equals(UserDataSource.getInstance().getUser().new_user)) {
            new Router("/login/new_user_guide1").build().navigation(this.context);
        }
        // Returns RESULT_CODE with a result extra of 0 to the caller that started this screen with
        // REQUEST_CODE, after any new-user guide navigation has been issued.
        Intent intent = new Intent();
        intent.putExtra("result", 0);
        this.setResult(RESULT_CODE, intent);
        finish();
    }

    @Override
    public void startCountDown() {
        Message message = Message.obtain();
        message.what = COUNT_DOWN;
        mHandler.sendMessage(message);
    }

    @Override
    public void verificationResult(String errorCode, String errorMsg) {
        // Success finishes with RESULT_CODE but no data Intent, unlike saveUserInfo, which adds
        // the result extra.
        if (SecurityVerificationPresenter.SECURITY_VERIFICATINO_SUCCESS.equals(errorCode)) {
            this.setResult(RESULT_CODE);
            finish();
        } else if (SecurityVerificationPresenter.SECURITY_VERIFICATINO_MESSAGE_LIMIT.equals(errorCode)) {
            if (verification_message.getVisibility() != View.VISIBLE) {
                verification_message.setVisibility(View.VISIBLE);
            }
            verification_message.setText(errorMsg);
            countDownTvStatusChange(false);
        } else {
            if (verification_message.getVisibility() != View.VISIBLE) {
                verification_message.setVisibility(View.VISIBLE);
            }
            verification_message.setText(errorMsg);
        }
    }
}
