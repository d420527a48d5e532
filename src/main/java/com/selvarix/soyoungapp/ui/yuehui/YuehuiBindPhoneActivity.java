/*
 * Verifies a phone number by SMS, then either binds it to the current account or logs in with it.
 * The send button runs checkMobileBind, which asks the server about the number. An already-bound
 * number offers quick login, where quickLogin requests a login code and sets isQuickLogin.
 * Otherwise getMsmCode requests a binding code and clears the flag. Either successful code request
 * sets mGetSMS and starts a 60-second countdown that locks the phone field. The commit button
 * validates input in verifySmsData, then calls quickLoginAction or sendData by isQuickLogin, with
 * mMobile and mCountryCode sent on every request.
 */
package com.selvarix.soyoungapp.ui.yuehui;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.DefaultRetryPolicy;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.date.TimeCount;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.component_data.common_api.CommonNetWorkHelper;
import com.fenberex.common.event.LoginInEvent;
import com.fenberex.component_data.service.CommonIntentService;
import org.greenrobot.eventbus.EventBus;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.login.QuickLoginRequest;
import com.selvarix.soyoungapp.net.user.CheckMobileRequest;
import com.selvarix.soyoungapp.net.yh.NewMobileChangeRequest;
import com.selvarix.soyoungapp.net.yh.OrderMobileCodeRequest;
import com.selvarix.soyoungapp.ui.my_center.shopcart.ShopCartCommitActivity;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.CountryCodeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/***
 * 绑定手机号
 */
@Route(path = "/app/yue_hui_bind_phone")
public class YuehuiBindPhoneActivity extends BaseActivity implements View.OnClickListener {
    private SyEditText hook_phone, hook_msg_code;
    private SyButton hook_bt_send, bt_fast_commit;
    /**
     * mMobile is copied from the field while typing once it has at least 8 characters and is
     * reread in verifySmsData; mCode is set only there.
     */
    private String mMobile = "", mCode = "";
    /**
     * Set to true by any successful code request and never reset, so verifySmsData only checks
     * that a code was requested at least once.
     */
    private boolean mGetSMS = false;
    private TimeCount timeCount;



    private TopBar topBar;
    private CountryCodeView countryView;
    /**
     * Sent with every request and replaced whenever CountryCodeView reports a new code.
     */
    private String mCountryCode = "086";//国家类型code

    private boolean isQuickLogin=false;//是否是走快速登陆接口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuehui_bind_phone);
        initView();
    }




    private void initView(){
        countryView = (CountryCodeView) findViewById(R.id.countryView);

        countryView.setCodeChangeListener(new CountryCodeView.ICountryCode() {
            @Override
            public void countryCode(String code) {
                mCountryCode = code;
            }
        });
        // Hides the keyboard from both input fields when the country picker is clicked.
        countryView.setPopClickListener(new CountryCodeView.PopClickListener() {
            @Override
            public void onClick() {
                InputUtils.hideSoftInput(context, hook_phone);
                InputUtils.hideSoftInput(context, hook_msg_code);
            }
        });
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setCenterTitle(R.string.yuehui_bind_phone_title);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {

                InputUtils.hideSoftInput(context, hook_msg_code);
                finish();

            }
        });


        bt_fast_commit = (SyButton) findViewById(R.id.bt_fast_commit);
        hook_phone = (SyEditText) findViewById(R.id.hook_phone);
        hook_bt_send = (SyButton) findViewById(R.id.hook_bt_send);
        hook_msg_code = (SyEditText) findViewById(R.id.hook_msg_code);

        hook_bt_send.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                InputUtils.hideSoftInput(context, hook_phone);
                checkMobileBind();
            }
        });

        hook_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Eight characters is the threshold: "1234567" keeps the send button disabled,
                // while "12345678" enables it and copies the text into mMobile. Shorter text
                // leaves mMobile at its last long-enough value.
                if (s.length() >= 8) {
                    mMobile = s.toString();
                    hook_bt_send.setEnabled(true);
                    hook_bt_send.setTextColor(Color.parseColor("#FF527F"));
                } else {
                    hook_bt_send.setEnabled(false);
                    hook_bt_send.setTextColor(Color.parseColor("#CECECE"));
                }
            }
        });
        hook_msg_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the commit button's background changes here, and only when the code field
                // is edited. It looks active once a code is typed and the phone field has more
                // than 9 characters, such as 10 or 11. Clicks are still handled either way, and
                // verifySmsData does the real checks.
                if (s.length() > 0 && hook_phone.getText().length() > 9) {
                    bt_fast_commit.setBackgroundResource(R.drawable.btn_confirm_bg_750);
                } else {
                    bt_fast_commit.setBackgroundResource(R.drawable.btn_confirm_bg_750_unselect);
                }
            }
        });
        bt_fast_commit.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        //绑定手机
        if (view.getId() == R.id.bt_fast_commit) {
            InputUtils.hideSoftInput(context, hook_msg_code);
            // Nothing is sent unless validation passes. isQuickLogin then sends the code to the
            // endpoint that matches the kind of code requested last.
            if (!verifySmsData()) {
                return;
            }
            if(isQuickLogin){
                quickLoginAction();
            }else{
                sendData();
            }
        }

    }






    private void checkMobileBind() {
        String login_mobile = UserDataSource.getInstance().getUser().getLogin_mobile();
        // A number equal to the stored login mobile stops here with a dialog and no network call.
        // If either value is empty, this check is skipped.
        if (!TextUtils.isEmpty(mMobile) && !TextUtils.isEmpty(login_mobile) && login_mobile.equals(mMobile)) {
            AlertDialogCommonUtil.showOneButtonDialogText(YuehuiBindPhoneActivity.this,
                    "您已经绑定这个手机号啦~", getString(R.string.ok), null, false);
            return;
        }
        // Each response path starts with onLoadingSucc, so this loading state always ends once a
        // response arrives.
        onLoading(R.color.transparent);
        sendRequest(new CheckMobileRequest(mMobile, mCountryCode, new HttpResponse.Listener<CallBackModel>() {
            @Override
            public void onResponse(HttpResponse<CallBackModel> response) {
                onLoadingSucc();
                if (response != null && response.isSuccess()) {
                    CallBackModel data = response.result;
                    // errorCode4INT 0 means the check worked. Code "1" opens a dialog whose
                    // positive button runs quickLogin, code "0" requests a type "2" code, and any
                    // other code does nothing.
                    if (data.errorCode4INT == 0) {
                        if ("1".equals(data.code)) {
                            AlertDialogCommonUtil.showTwoButtonDialogRes(YuehuiBindPhoneActivity.this, R.string.mobile_is_binding,
                                    R.string.use_this_mobile_buy, R.string.switch_other_mobile_buy,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            quickLogin();
                                        }
                                    }, null, false);

                        } else if ("0".equals(data.code)) {
                            getMsmCode("2");
                        }
                    } else {
                        ToastUtils.showToast(context, data.errorMsg);
                    }
                } else {
                    ToastUtils.showResToast(context, R.string.try_again_later);
                }
            }
        }));
    }

    /**
     * Clearing isQuickLogin routes a later commit to sendData. Failures show the server message
     * only when it is non-empty; a null or failed response shows nothing.
     */
    private void getMsmCode(String type) {
        isQuickLogin=false;
        onLoading(R.color.transparent);
        sendRequest(new OrderMobileCodeRequest(mMobile, type, mCountryCode, new HttpResponse.Listener<CallBackModel>() {
            @Override
            public void onResponse(HttpResponse<CallBackModel> response) {
                onLoadingSucc();
                if (response != null && response.isSuccess()) {
                    CallBackModel data = response.result;
                    if ("0".equals(data.errorCode)) {
                        mGetSMS = true;
                        startTimeDown();
                    } else {
                        if (!TextUtils.isEmpty(data.errorMsg)) {
                            ToastUtils.showToast(context, data.errorMsg);
                        }
                    }
                }
            }


        }));
    }


    /**
     * 快速  登录
     */
    private void quickLogin() {
        isQuickLogin=true;
        onLoading(R.color.transparent);


        // The request runs on the IO scheduler, and its result is handled on the main thread
        // because the handlers touch views and start the countdown.
        CommonNetWorkHelper.getInstance2().requestQuickLoginCode(mMobile, mCountryCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        onLoadingSucc();
                        LogUtils.e("accept(YuehuiBindPhoneActivity.java:228)jsonObject:" + jsonObject);
                        if (null != jsonObject) {
                            String errorCode = jsonObject.optString("errorCode");
                            String errorMsg = jsonObject.optString("errorMsg");

                            // Handles success the same way as getMsmCode. Any other code toasts
                            // errorMsg, which optString turns into an empty string when the key is
                            // absent.
                            if ("0".equals(errorCode)) {
                                mGetSMS = true;
                                startTimeDown();
                            } else {
                                ToastUtils.showToast(context, errorMsg);
                            }

                        }
                    }

                }, new Consumer<Throwable>() {//登录有问题
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A request error also ends the loading state, then shows a weak-network
                        // message.
                        onLoadingSucc();
                        ToastUtils.showResToast(context, R.string.net_weak);
                    }
                });


    }


    /**
     * 注册登录
     */
    private void quickLoginAction() {
        onLoading(R.color.transparent);


        // The code is read directly from the field, which verifySmsData has just confirmed is
        // non-empty.
        QuickLoginRequest quickLoginRequest = new QuickLoginRequest(mMobile, hook_msg_code.getText().toString(),
                mCountryCode, new HttpResponse.Listener<UserInfo>() {
            @Override
            public void onResponse(HttpResponse<UserInfo> response) {

                onLoadingSucc();


                // A missing or failed HTTP response gives a generic retry toast; only a successful
                // response reaches the errorCode check.
                if (response == null || !response.isSuccess()) {
                    ToastUtils.showResToast(context, R.string.try_again_later);
                    return;
                }
                UserInfo userInfo = response.result;
                String errorcode = userInfo.getErrorCode();
                String errormsg = TextUtils.isEmpty(userInfo.getErrorMsg()) ? "" : userInfo.getErrorMsg();
                if ("0".equals(errorcode)) {
                    // The user is stored first, and the sign refresh, service actions and login
                    // event run after it.
                    onLoading(R.color.transparent);
                    UserDataSource.getInstance().setUser(userInfo);
                    CommonNetWorkHelper.sendSignRequest();
                    CommonIntentService.startAction(context, "action_unread_msg");
                    CommonIntentService.startAction(context, "action_user_other");
                    NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);//清除通知栏的推送
                    nm.cancelAll();
                    EventBus.getDefault().post(new LoginInEvent());
                    // The launching Intent is reused with its extras, and only its target class
                    // changes. A "from" extra equal to "old" goes to YuehuiCommitNewActivity; any
                    // other value, or none, goes to ShopCartCommitActivity.
                    Intent intent = getIntent();
                    onLoadingSucc();
                    if ("old".equals(intent.getStringExtra("from"))) {
                        intent.setClass(YuehuiBindPhoneActivity.this.context, YuehuiCommitNewActivity.class);
                    } else {
                        intent.setClass(context, ShopCartCommitActivity.class);
                    }
                    startActivity(intent);

                    finish();

                } else {
                    String josnMes = "";
                    // Codes 404, 406 and 410 map to string resources. Otherwise the server message
                    // is shown, or if it is empty a fixed prefix plus the raw code, so code "500"
                    // with no message shows the prefix followed by 500.
                    if ("404".equals(errorcode)) {
                        josnMes = context.getString(R.string.no_user);
                    } else if ("406".equals(errorcode)) {
                        josnMes = context.getString(R.string.no_password);
                    } else if ("410".equals(errorcode)) {
                        josnMes = context.getString(R.string.id_feng);
                    } else {
                        if (!TextUtils.isEmpty(errormsg)) {
                            josnMes = errormsg;
                        } else {
                            josnMes = "错误代码:" + errorcode;
                        }
                    }
                    ToastUtils.showToast(context, josnMes);
                }

            }


        });

        // Volley retry policy with a 10 000 ms initial timeout, one retry and a backoff multiplier
        // of 1.0.
        quickLoginRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
        sendRequest(quickLoginRequest);

    }


    /**
     * Handles the binding response from sendData. On errorCode "0" it calls onFinish on any
     * started countdown, stores mMobile as the login mobile, returns RESULT_OK to the caller and
     * closes. Other codes toast the server message when it is present.
     */
    private HttpResponse.Listener<CallBackModel> mListener = new HttpResponse.Listener<CallBackModel>() {
        @Override
        public void onResponse(HttpResponse<CallBackModel> response) {
            onLoadingSucc();
            if (response != null && response.isSuccess()) {
                CallBackModel data = response.result;
                if ("0".equals(data.errorCode)) {
                    ToastUtils.showToast(context, "您已成功绑定新手机号:" + mMobile);
                    if (null != timeCount) {
                        timeCount.onFinish();
                    }
                    UserDataSource.getInstance().saveLogin_mobile(mMobile);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    if (!TextUtils.isEmpty(data.errorMsg)) {
                        ToastUtils.showToast(context, data.errorMsg);
                    }
                }
            }
        }
    };

    private void sendData() {
        // Sends the number, the code captured by verifySmsData, the country code and type "2", the
        // same type getMsmCode used to request the binding code.
        NewMobileChangeRequest phoneChangeRequest = new NewMobileChangeRequest(mMobile, mCode, mCountryCode, "2", mListener);
        onLoading(R.color.transparent);
        sendRequest(phoneChangeRequest);
    }


    private boolean verifySmsData() {
        // Checks run in order and stop at the first failure: empty phone, a number Tools.isMobile
        // rejects, no code requested yet, then an empty code. On success, mMobile and mCode are
        // refreshed from the fields so the request uses what is on screen.
        if (TextUtils.isEmpty(hook_phone.getText())) {
            ToastUtils.showResToast(context, R.string.input_phone);
            return false;
        } else if (!Tools.isMobile(hook_phone.getText().toString())) {
            ToastUtils.showResToast(context, R.string.yuehui_error_phone_style);
            return false;
        } else if (!mGetSMS) {
            ToastUtils.showResToast(context, R.string.yuehui_yuyue_getsms);
            return false;
        } else if (TextUtils.isEmpty(hook_msg_code.getText())) {
            ToastUtils.showResToast(context, R.string.yuehui_error_sms_empty);
            return false;
        } else {
            mMobile = hook_phone.getText().toString();
            mCode = hook_msg_code.getText().toString();
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view on every resume, named by the simple class name of context and
        // tagged with the current user key.
        statisticBuilder.setCurrPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setCurrPageExt(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    @Override
    protected void onDestroy() {
        // Calls onFinish on the countdown, if one was started, before the activity is torn down.
        if (null != timeCount) {
            timeCount.onFinish();
        }
        super.onDestroy();
    }


    private void startTimeDown() {
        // A new 60 000 ms countdown is created for each successful code request.
        timeCount = new TimeCount(60000L, "1");
        timeCount.setTimeListener(new TimeCount.TimeListener() {
            @Override
            public void onTimeTick(long[] times) {
            }

            @Override
            public void onTimeTick(String time) {
                // While the countdown ticks, the send button and phone field stay disabled, so the
                // number can't change after a code was sent; the remaining time goes into the
                // resend text.
                hook_bt_send.setEnabled(false);
                hook_phone.setEnabled(false);
                hook_phone.setTextColor(getResources().getColor(R.color.more_cancle_btn_p_color));
                hook_bt_send.setText(String.format(getString(R.string.get_sms_code_again), time));

            }

            @Override
            public void onTimeOver() {
                // When time runs out, both controls are enabled again and the send button gets its
                // original text back.
                hook_bt_send.setEnabled(true);
                hook_phone.setEnabled(true);
                hook_phone.setTextColor(Color.parseColor("#545454"));
                hook_bt_send.setText(R.string.send_sms_code);

            }
        });
        timeCount.start();

    }
}
