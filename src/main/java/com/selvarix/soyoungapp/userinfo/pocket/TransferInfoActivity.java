/*
 * Runs the second step of a withdrawal: it collects a phone number, an SMS code and Alipay account
 * details, then submits the amount received from the cash screen. The phone field is prefilled and
 * locked when the user has a login mobile; otherwise showBindPhoneDialog blocks the screen and
 * offers phone binding. Requesting a code calls SendMobileCodeRequest and, on success, starts a
 * 60-second countdown that locks the send button and phone field. The commit button runs
 * validateInput, then submitWithdraw, whose shared withdrawListener routes to the success screen.
 * onCreate order matters: extras load before initViews so the Alipay fields can be prefilled, and
 * the bind dialog runs after initViews has set isPhoneBound.
 */
package com.selvarix.soyoungapp.userinfo.pocket;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.date.TimeCount;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.TransferFinishEvent;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.pocket.AddDrawCashApplyRequest;
import com.selvarix.soyoungapp.net.user.SendMobileCodeRequest;
import com.selvarix.soyoungapp.utils.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/transfer_info")
public class TransferInfoActivity extends BaseActivity {

    private TopBar topBar;
    private SyEditText phoneEdit;
    private SyTextView sendCodeButton;
    private SyEditText codeEdit;
    private SyEditText alipayAccountEdit;
    private SyEditText alipayNameEdit;
    private SyTextView commitButton;

    /**
     * Number used by sendSmsCode. Set from the login mobile, from the phone watcher once the text
     * reaches 8 characters, and again by validateInput.
     */
    private String phoneNumber = "";
    /**
     * Holds the code request's result after a successful send, then is replaced by the typed code
     * in validateInput.
     */
    private String smsCode = "";
    private double cashValue = 0;
    private TimeCount codeTimer;
    /**
     * True only when a login mobile was found. It keeps the phone field locked, including after a
     * countdown ends.
     */
    private boolean isPhoneBound = false;
    private String alipayRealName = "";
    private String alipayAccount = "";

    private void loadIntentData() {
        Intent intent = getIntent();
        // The account extras are read only when the amount extra is present, so without
        // "mCashValue" both Alipay fields start empty.
        if (intent != null && intent.hasExtra("mCashValue")) {
            cashValue = intent.getDoubleExtra("mCashValue", 0);
            alipayAccount = intent.getStringExtra("accountName");
            alipayRealName = intent.getStringExtra("accountUserName");
        }
    }
    private void sendSmsCode(String codeType) {
        onLoading(R.color.transparent);
        // Uses the phoneNumber field rather than the current field text, so with fewer than 8
        // characters typed it still holds the last longer value or the login mobile.
        sendRequest(new SendMobileCodeRequest(phoneNumber, codeType,
                UserDataSource.getInstance().getUser().countrycode, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {
                onLoadingSucc();
                if (response != null && response.isSuccess()) {
                    SendMobileCodeRequest codeRequest = (SendMobileCodeRequest) response.sender;
                    // Only errorCode "0" stores the result and starts the countdown; any other
                    // code shows the server's message and leaves the button usable.
                    if ("0".equals(codeRequest.errorCode)) {
                        smsCode = response.result;
                        startCountDown();
                    } else {
                        ToastUtils.showToast(context, codeRequest.errorMsg);
                    }
                } else {
                    onLoadFailWhitToast(response);
                }
            }
        }));
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setCenterTitle(R.string.transfer_info_title);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        phoneEdit = (SyEditText) findViewById(R.id.phoneNum);
        sendCodeButton = (SyTextView) findViewById(R.id.btCode);
        codeEdit = (SyEditText) findViewById(R.id.etCode);
        alipayAccountEdit = (SyEditText) findViewById(R.id.etPay);
        alipayNameEdit = (SyEditText) findViewById(R.id.etName);
        commitButton = (SyTextView) findViewById(R.id.btCommit);

        sendCodeButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                InputUtils.hideKeyboard(context, phoneEdit);
                sendSmsCode("7");
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Shorter input just disables the button. For example, 7 typed characters disable
                // sending but leave phoneNumber at its earlier value, while 11 characters that
                // pass Tools.isMobile enable it.
                if (s.length() >= 8) {
                    phoneNumber = s.toString();
                    sendCodeButton.setEnabled(Tools.isMobile(s.toString()));
                } else {
                    sendCodeButton.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && phoneEdit.getText().length() > 0) {
                }
                // Runs on every change to the code field whatever the lengths above, so the commit
                // button turns green after the first edit.
                commitButton.setBackgroundResource(R.drawable.shape_gradient_btn_green);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        });

        // setText here also fires the phone watcher, so a valid bound number enables the send
        // button. TextUtils.isEmpty covers both null and "", leaving the field editable and
        // unbound.
        phoneNumber = UserDataSource.getInstance().getUser().getLogin_mobile();
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneEdit.setText(phoneNumber);
            phoneEdit.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            isPhoneBound = true;
            phoneEdit.setEnabled(false);
        }

        commitButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                InputUtils.hideKeyboard(context, codeEdit);
                // Submission needs every field check to pass; the first failing check has already
                // shown its own toast.
                if (!validateInput()) return;
                submitWithdraw();
            }
        });

        if (!TextUtils.isEmpty(alipayAccount)) {
            alipayAccountEdit.setText(alipayAccount);
        }
        if (!TextUtils.isEmpty(alipayRealName)) {
            alipayNameEdit.setText(alipayRealName);
        }
    }

    private void submitWithdraw() {
        // The amount becomes a string by concatenation, so 100.0 is sent as "100.0" and 12.5 as
        // "12.5". The phone sent is the account's login mobile, not the text in phoneEdit.
        sendRequest(new AddDrawCashApplyRequest(cashValue + "", UserDataSource.getInstance().getUser().getLogin_mobile(),
                alipayAccountEdit.getText().toString(), alipayNameEdit.getText().toString(), "1", codeEdit.getText().toString(), withdrawListener));
    }

    /**
     * Kept as a field so submitWithdraw can pass the same instance on each submit. It clears the
     * loading state, then needs both a successful response and resultCode "0" before it opens the
     * success screen.
     */
    private HttpResponse.Listener<String> withdrawListener = new HttpResponse.Listener<String>() {
        @Override
        public void onResponse(HttpResponse<String> response) {
            onLoadingSucc();
            if (response != null && response.isSuccess()) {
                AddDrawCashApplyRequest applyRequest = (AddDrawCashApplyRequest) response.sender;
                if ("0".equals(applyRequest.resultCode)) {
                    new Router("/app/transfer_success").build().navigation(context);
                } else {
                    ToastUtils.showToast(context, response.result + "");
                }
            } else {
                onLoadFailWhitToast(response);
            }
        }
    };

    /**
     * The checks run in field order (phone present, phone format, code, Alipay account, Alipay
     * name), and the first one that fails stops validation. Only a full pass copies the phone and
     * code into the fields.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtils.showShortToast(context, R.string.input_phone);
            return false;
        }
        if (!Tools.isMobile(phoneEdit.getText().toString())) {
            ToastUtils.showShortToast(context, R.string.yuehui_error_phone_style);
            return false;
        }
        if (TextUtils.isEmpty(codeEdit.getText())) {
            ToastUtils.showShortToast(context, R.string.yuehui_error_sms_empty);
            return false;
        }
        if (TextUtils.isEmpty(alipayAccountEdit.getText().toString())) {
            ToastUtils.showToast(context, "支付宝账号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(alipayNameEdit.getText().toString())) {
            ToastUtils.showToast(context, "支付宝认证姓名不能为空");
            return false;
        }
        phoneNumber = phoneEdit.getText().toString();
        smsCode = codeEdit.getText().toString();
        return true;
    }

    private void showBindPhoneDialog() {
        // Without a bound mobile, cancel closes this screen and the other button opens phone
        // registration with from=email before closing, so the user cannot stay here unbound.
        if (!isPhoneBound) {
            AlertDialogCommonUtil.showTwoButtonDialogText(this, "未绑定手机无法提现,请先绑定手机号",
                    "取消", "去绑定", (dialog, which) -> finish(), (dialog, which) -> {
                        new Router("/login/register_phone").build().withString("from", "email").navigation(context);
                        finish();
                    }, false);
        }
    }

    private void startCountDown() {
        // Each call creates a new timer and replaces the codeTimer reference, which onDestroy
        // uses.
        codeTimer = new TimeCount(60 * 1000, "1");
        codeTimer.setTimeListener(new TimeCount.TimeListener() {
            @Override
            public void onTimeTick(long[] mills) {}

            @Override
            public void onTimeTick(String mill) {
                // Runs on every tick, keeping the button and phone field disabled and showing the
                // remaining time through the get_sms_code_again format.
                sendCodeButton.setEnabled(false);
                phoneEdit.setEnabled(false);
                phoneEdit.setTextColor(ContextCompat.getColor(context, R.color.more_cancle_btn_p_color));
                sendCodeButton.setText(String.format(getString(R.string.get_sms_code_again), mill));
                sendCodeButton.setTextColor(ContextCompat.getColor(context, R.color.color_B8B8B8));
            }

            @Override
            public void onTimeOver() {
                sendCodeButton.setEnabled(true);
                // A bound number stays locked; only a typed number becomes editable again.
                if (!isPhoneBound) {
                    phoneEdit.setEnabled(true);
                    phoneEdit.setTextColor(Color.parseColor("#545454"));
                }
                sendCodeButton.setText(R.string.send_sms_code);
                sendCodeButton.setTextColor(ContextCompat.getColor(context, R.color.color_2cc7c5));
            }
        });
        codeTimer.start();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_transfer_info);
        loadIntentData();
        initViews();
        showBindPhoneDialog();
    }

    @Override
    protected void onDestroy() {
        // Calls onFinish only when a countdown was ever started, since codeTimer stays null until
        // then.
        if (codeTimer != null) {
            codeTimer.onFinish();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TransferFinishEvent transferFinishEvent) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setPageInfo(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
