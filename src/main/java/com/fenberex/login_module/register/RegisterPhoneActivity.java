/*
 * Drives a phone-number screen reused for several flows: registration (the default), phone binding
 * after email or third-party login, and password recovery, with the "from" intent extra choosing
 * the mode stored in fromType. SmsCodeLayout collects the phone, SMS code and country code, and
 * its validity toggles the next button's click handler, which calls a presenter method chosen by
 * mode. The presenter answers through the LoginView callbacks (showLoading, onLoginSuccess,
 * onRegisterSuccess, showDialog), which store the user, post EventBus events, close the login
 * screens and route onward. Third-party login buttons start presenter flows, and EventBus messages
 * deliver code requests and WeChat results back to this screen.
 */
package com.fenberex.login_module.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.fenberex.arouter.Router;
import com.fenberex.common.AppManager;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.event.BindPhoneRefEvent;
import com.fenberex.common.event.LoginInEvent;
import com.fenberex.common.event.VerifyCodeEvent;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.utils.AppUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.common_api.CommonNetWorkHelper;
import com.fenberex.component_data.manager.TaskNetManager;
import com.fenberex.component_data.service.CommonIntentService;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.login_module.LoginPresenter;
import com.fenberex.login_module.LoginView;
import com.fenberex.login_module.R;
import com.fenberex.login_module.entity.SkipBindPhoneEvent;
import com.fenberex.login_module.login.LoginActivity;
import com.fenberex.login_module.util.ShareSdkLoginUtils;
import com.fenberex.login_module.welcom.WelcomeLoginActivity;
import com.fenberex.login_module.widget.SmsCodeLayout;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tencent.bugly.crashreport.CrashReport;

import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 手机号注册
 */
@CreatePresenter(LoginPresenter.class)
@Route(path = "/login/register_phone")
public class RegisterPhoneActivity extends BaseActivity implements LoginView {
    /**
     * Also used as the page name reported to statistics on every resume.
     */
    private static final String TAG = "RegisterPhoneActivity";

    //微博第三方登录
    private SsoHandler ssoHandler;
    private SyTextView titleText;
    private SyTextView ruleText;
    /**
     * Source of phone number, SMS code and country code; initData sets its codeType string or
     * bindMode flag per mode, and codeType is passed to submitCode.
     */
    private SmsCodeLayout smsCodeLayout;
    private SyTextView nextButton;

    private LoginPresenter presenter;
    private SyImageView wxLoginView, qqLoginView, weiboLoginView, fbLoginView;
    private LinearLayout otherLoginLayout;
    /**
     * When equal to "welcome", the skip, back and default success paths open the main page
     * themselves before finishing.
     */
    private String comFrom;

    private String from = "";
    /**
     * Mode of the screen: 0 registration (default), 2 from "email", 3 from "find", 4 from
     * "bindphone", 5 from "third"; onLoginSuccess can switch it to 5 at run time.
     */
    private int fromType = 0;
    private Bundle extras;
    /**
     * Route opened after a successful registration, with the whole launching bundle in extras
     * forwarded to it.
     */
    private String nextActivity;
    /**
     * Controls whether the title bar offers skip; when false and userJson is set, finishing a
     * binding logs in the user from userJson instead of the stored one.
     */
    private boolean canJump = true;
    /**
     * JSON of a UserInfo, either passed in the intent or serialized in onLoginSuccess; parsed for
     * the uid in submitPhoneCode and for login in showLoading.
     */
    private String userJson = "";
    /**
     * In mode 5 a non-empty value selects loginWithVerifyCode over registerThirdPartyWithMobile.
     */
    private String emailName = "";
    private String fromAction = "";

    /**
     * Timestamp taken in initView and handed to the layout; only a VerifyCodeEvent carrying this
     * same value is acted on.
     */
    private long startTime;

    /**
     * Reads fromType, which parseIntent sets from the intent, to choose title, code type and
     * button text, then fetches the presenter that the click handlers call.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Mode 2 is the only mode that shows the skip action, and only while canJump is true.
        if (fromType == 2) {
            titleText.setText(R.string.reg_binding_phone);
            if (canJump) {
                titleLayout.setRightTitle(R.string.txt_jump);
            }
            smsCodeLayout.codeType = "2";
            nextButton.setText(R.string.confirm_binding_phone);
        } else if (fromType == 4) {
            titleText.setText(R.string.reg_binding_phone);
            titleLayout.setLeftImage(R.drawable.top_white_b);
            smsCodeLayout.codeType = "2";
            nextButton.setText("完成");
        } else if (fromType == 5) {
            titleText.setText(R.string.reg_binding_phone);
            titleLayout.setLeftImage(R.drawable.top_white_b);
            // Mode 5 sets bindMode rather than codeType, so codeType is left as the layout has it.
            smsCodeLayout.bindMode = true;
            nextButton.setText("完成");
        } else if (fromType == 3) {
            titleText.setText(R.string.find_pwd);
            titleLayout.setLeftImage(R.drawable.top_white_b);
            smsCodeLayout.codeType = "3";
            nextButton.setText(R.string.find_pwd);
        } else {
            titleLayout.setLeftImage(R.drawable.top_white_b);
            titleText.setText(R.string.email_register);
            smsCodeLayout.codeType = "0";
            nextButton.setText(R.string.email_register);
            // Only mode 0 shows the third-party login row, which initView hides by default, and
            // tracks the register page view.
            otherLoginLayout.setVisibility(View.VISIBLE);

            statisticBuilder.setPage("register", LoginDataCenterController.getInstance().userKey).setPageParams(new String[0]);
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        }
        presenter = (LoginPresenter) getMvpPresenter();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_register_layout;
    }

    /**
     * Binds views and ends with parseIntent, so fromType and the other mode fields reflect the
     * launching intent.
     */
    @Override
    public void initView() {
        titleLayout.setBackgroundColor(Color.TRANSPARENT);
        titleLayout.setLeftImage(R.drawable.top_white_b);
        titleLayout.setRightTextColor(Color.WHITE);
        titleText = (SyTextView) findViewById(R.id.tilte);
        smsCodeLayout = (SmsCodeLayout) findViewById(R.id.smslayout);
        smsCodeLayout.applyTheme();
        startTime = System.currentTimeMillis();
        // The same value is later compared in onEventMainThread(VerifyCodeEvent) to match events
        // to this screen.
        smsCodeLayout.setCodeFrom(startTime);
        nextButton = (SyTextView) findViewById(R.id.bt_next);
        otherLoginLayout = (LinearLayout) findViewById(R.id.register_other_login_layout);
        fbLoginView = (SyImageView) findViewById(R.id.fb_login);
        wxLoginView = (SyImageView) findViewById(R.id.wx_login);
        qqLoginView = (SyImageView) findViewById(R.id.qq_login);
        weiboLoginView = (SyImageView) findViewById(R.id.weibo_login);
        ruleText = (SyTextView) findViewById(R.id.tv_rule);
        otherLoginLayout.setVisibility(View.GONE);
        parseIntent();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /**
     * Maps "from" to fromType: "email" gives 2, "find" gives 3, "bindphone" gives 4, "third" gives
     * 5, anything else or no extra keeps 0. Only modes 2 and 5 read canJump, userJson and
     * emailName, and missing extras keep the defaults true, "" and "". Example: from "third" with
     * userJson and no emailName yields mode 5, canJump true, emailName "".
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            nextActivity = intent.getStringExtra("next_activity");
            // The whole bundle, including these same keys, is later forwarded to nextActivity.
            extras = intent.getExtras();
            fromAction = intent.getStringExtra("from_action");
            from = intent.getStringExtra("from");
            if (intent.hasExtra("comFrom")) {
                comFrom = intent.getStringExtra("comFrom");
            }
            if (from != null && "email".equals(from)) {
                fromType = 2;
                if (intent.hasExtra("canJump")) {
                    canJump = intent.getBooleanExtra("canJump", true);
                }
                if (intent.hasExtra("userJson")) {
                    userJson = intent.getStringExtra("userJson");
                }
                if (intent.hasExtra("emailName")) {
                    emailName = intent.getStringExtra("emailName");
                }
            } else if (from != null && "find".equals(from)) {
                fromType = 3;
            } else if (from != null && "bindphone".equals(from)) {
                fromType = 4;
            } else if (from != null && "third".equals(from)) {
                fromType = 5;
                if (intent.hasExtra("canJump")) {
                    canJump = intent.getBooleanExtra("canJump", true);
                }
                if (intent.hasExtra("userJson")) {
                    userJson = intent.getStringExtra("userJson");
                }
                if (intent.hasExtra("emailName")) {
                    emailName = intent.getStringExtra("emailName");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, separate from the one-time "register" page view tracked in
        // initData for mode 0.
        statisticBuilder.setPage(TAG, LoginDataCenterController.getInstance().userKey).setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    protected void setListener() {
        titleLayout.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {
            @Override
            public void onLeftClick() {
                handleBack();
            }

            @Override
            public void onRightClick() {
                // Skip acts only while canJump: it posts SkipBindPhoneEvent and, when opened from
                // welcome, opens the main page; the screen finishes either way.
                if (canJump) {
                    EventBus.getDefault().post(new SkipBindPhoneEvent());
                    if (!TextUtils.isEmpty(comFrom) && "welcome".equals(comFrom)) {
                        new Router("/app/main").build().withTransition(0, R.anim.slide_out_to_left).navigation(context);
                    }
                }
                finish();
            }
        });
        //测试keyHash
        RxView.clicks(fbLoginView).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(value -> printKeyHash(value));

        // Each third-party button, and the Facebook button that only logs key hashes, accepts the
        // first click in any 900 ms window, so rapid taps don't start repeated flows.
        RxView.clicks(weiboLoginView).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(value -> unionMicroblog(value));
        RxView.clicks(qqLoginView).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(value -> unionQq(value));
        RxView.clicks(wxLoginView).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(value -> unionWechat(value));

        ruleText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Opens the shared web page route with the user-rules address and a localized
                // title.
                new Router("/app/web_common").build()
                        .withString("url", "http://www.app.example/apps/usernotes")
                        .withString("title", getString(R.string.reg_user_rule_title))
                        .navigation(context);
            }
        });

        // When input turns valid a click handler is installed, and when it turns invalid the
        // handler is cleared to null, so the button does nothing until phone and code are valid.
        smsCodeLayout.setTextChangedlistener(new SmsCodeLayout.OnTextChangedlistener() {
            @Override
            public void onInputValidChanged(boolean isValid) {
                nextButton.setOnClickListener(isValid ? new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        hideKeyboard();
                        showLoadingDialog();
                        // Mode 5 logs in or registers through userJson or emailName; mode 0 has
                        // codeType "0" and goes to loginWithEmail; modes 2, 3 and 4 set codeType
                        // "2" or "3" and go to submitPhoneCode.
                        if (fromType == 5) {
                            if (TextUtils.isEmpty(emailName)) {
                                presenter.registerThirdPartyWithMobile(userJson, smsCodeLayout.getPhoneNum(), smsCodeLayout.getSmsCodeInput(), smsCodeLayout.getCountryCode());
                            } else {
                                presenter.loginWithVerifyCode(smsCodeLayout.getPhoneNum(), smsCodeLayout.getSmsCodeInput(), smsCodeLayout.getCountryCode(), emailName);
                            }
                        } else {
                            if ("0".equals(smsCodeLayout.codeType)) {
                                presenter.loginWithEmail(smsCodeLayout.getPhoneNum(), smsCodeLayout.getSmsCodeInput(), smsCodeLayout.getCountryCode());
                            } else {
                                submitPhoneCode();
                            }
                        }
                    }
                } : null);
            }
        });
    }

    /**
     * Events whose timeMillis differs from this screen's startTime are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VerifyCodeEvent event) {
        if (event.timeMillis == startTime) {
            smsCodeLayout.requestSmsCodeWithExtra(event.phone);
        }
    }

    /**
     * Does not show progress here: it completes the code-submission flow by routing on fromType
     * and then finishing the screen in every branch.
     */
    @Override
    public void showLoading() {
        // Mode 3 opens the reset-password screen with the phone, code id, country code and entered
        // code.
        if (fromType == 3) {
            //找回密码
            new Router("/login/rest_pwd").build()
                    .withString("phone", smsCodeLayout.getPhoneNum())
                    .withString("code_id", smsCodeLayout.codeId)
                    .withString("countrycode", smsCodeLayout.countryCode)
                    .withString("code", smsCodeLayout.getSmsCodeInput())
                    .navigation(context);
        } else if (fromType == 2 || fromType == 4) {
            // With skip disallowed and a userJson present, that user is marked bound and made
            // current, with the same side effects as a login; LoginInEvent is posted only when
            // new_user is not "1".
            if (!canJump && !TextUtils.isEmpty(userJson)) {
                UserInfo user = JSON.parseObject(userJson, UserInfo.class);
                user.setIsbind("1");
                UserDataSource.getInstance().setUser(user);
                if (!"1".equals(user.new_user)) {
                    EventBus.getDefault().post(new LoginInEvent());
                }
                CommonNetWorkHelper.sendSignRequest();
                CommonIntentService.startWithAction(context, "action_device_install");
                CommonIntentService.startWithAction(context, "action_unread_msg");
                CrashReport.setUserId(user.getUid());
                Constant.cityName = "0";
            }
            UserDataSource.getInstance().saveLogin_mobile(smsCodeLayout.getPhoneNum());
            if ("bindphone".equals(from)) {
                showMessage("绑定成功");
            }
            EventBus.getDefault().post(new BindPhoneRefEvent());
            // Result code 88 is the same pair that onActivityResult here treats as a signal to
            // finish.
            setResult(88);
            // Reads the stored user, which may be the one just set above; a new user closes the
            // login screens and opens the main page.
            if ("1".equals(UserDataSource.getInstance().getUser().new_user)) {
                EventBus.getDefault().post(new BaseEventMessage<>("close_login"));
                ARouter.getInstance().build("/app/main").navigation();
            }
        } else {
            // Outside modes 2, 3 and 4 the login screens are closed and the app goes to its main
            // page.
            AppManager.getInstance().finishActivity(LoginActivity.class);
            AppManager.getInstance().finishActivity(WelcomeLoginActivity.class);
            EventBus.getDefault().post(new BaseEventMessage<>("close_login"));
            ARouter.getInstance().build("/app/main").navigation();
        }
        finish();
    }

    @Override
    public void showTaskToast(TaskToastMode status, String pointMsg) {
        TaskToastUtils.show(this, status, pointMsg);
    }

    /**
     * Stores the returned user first whatever its code. Code "200" shows an optional task toast
     * and continues to onRegisterSuccess. Codes "1004" and "1005" switch this screen in place to
     * mode 5 with skip disabled. Any other code only hides the loading dialog. Example: a 1004
     * result turns the screen into binding, and the next click calls registerThirdPartyWithMobile
     * if emailName is still "".
     */
    @Override
    public void onLoginSuccess(UserInfo user) {
        hideLoadingDialog();
        UserDataSource.getInstance().setUser(user);
        LogUtils.e("1111", "loginSuccess: " + user.getIsbind());
        String errCode = user.getErrorCode();
        if ("200".equals(errCode)) {
            if (user.mission_status != null) {
                showTaskToast(user.mission_status, user.getErrorMsg());
            }
            onRegisterSuccess(user);
        } else if ("1004".equals(errCode) || "1005".equals(errCode)) {
            fromType = 5;
            canJump = false;
            // The returned user becomes userJson, which the mode-5 click path passes to
            // registerThirdPartyWithMobile.
            userJson = JSON.toJSONString(user);
            titleText.setText(R.string.reg_binding_phone);
            titleLayout.setLeftImage(R.drawable.top_white_b);
            smsCodeLayout.bindMode = true;
            nextButton.setText("完成");
            // Applies the same settings initData uses for mode 5, and also hides the third-party
            // row that mode 0 had shown.
            otherLoginLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindSuccess(UserInfo user) {

    }

    @Override
    public void showMessage2(String message) {
        // Shows the message in a one-button dialog labelled OK.
        AlertDialogCommonUtil.showOneButtonDialogText(this, message, getString(R.string.ok), null, false);
    }

    /**
     * Only codes "1101", "1002" and "1102" produce a two-button dialog. The first two build their
     * text from the phone number and offer to fetch that account. "1102" shows the server message
     * and offers to bind the account in userJson to the phone. The left button has no listener.
     */
    @Override
    public void showDialog(String errCode, String message) {
        String content;
        String btnLeft;
        String btnRight;
        DialogInterface.OnClickListener dialogClickListener;
        switch (errCode) {
            case "1101":
            case "1002":
                content = "手机号" + smsCodeLayout.getPhoneNum() + "已经注册示例账号，是否登录相应账号？";
                btnLeft = "先不登录";
                btnRight = "登录";
                dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.fetchUserInfo(smsCodeLayout.getPhoneNum());
                        showLoadingDialog();
                    }
                };
                break;
            case "1102":
                btnLeft = "不替换";
                btnRight = "替换";
                dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.bindThirdPartyAccount(smsCodeLayout.getPhoneNum(), userJson);
                        showLoadingDialog();
                    }
                };
                content = message;
                break;
            default:
                // Any other code returns without a dialog, so the message is not shown.
                return;
        }
        AlertDialogCommonUtil.showTwoButtonDialogTitleText(this, "", content, btnLeft, btnRight, null, dialogClickListener, false);
    }

    /**
     * Shared completion for registration and login. It tracks register_succeed only in mode 0,
     * posts LoginInEvent unless new_user is "1", requests task "32", closes the login screens,
     * stores the user and starts the background actions. It posts login_success and
     * BindPhoneRefEvent and sets result 88, then routes on is_jumpitem before finishing.
     */
    @Override
    public void onRegisterSuccess(UserInfo user) {
        if (fromType == 0) {
            statisticBuilder.setAction("register_succeed").setActionParams(new String[0]).setPassThrough("0");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        }
        if (!"1".equals(user.new_user)) {
            EventBus.getDefault().post(new LoginInEvent());
        }
        TaskNetManager.requestTask(this, "32");
        AppManager.getInstance().finishActivity(LoginActivity.class);
        AppManager.getInstance().finishActivity(WelcomeLoginActivity.class);

        if (!TextUtils.isEmpty(fromAction)) {
            TongJiUtils.onEvent(fromAction);
        }
        UserDataSource.getInstance().setUser(user);
        CommonIntentService.startWithAction(context, "action_device_install");
        CommonNetWorkHelper.sendSignRequest();
        CommonIntentService.startWithAction(context, "action_unread_msg");
        CommonIntentService.startWithAction(context, "action_user_other");
        CrashReport.setUserId(user.getUid());
        Constant.cityName = "0";
        EventBus.getDefault().post(new BaseEventMessage<>("login_success"));
        UserDataSource.getInstance().saveLogin_mobile(smsCodeLayout.getPhoneNum());
        EventBus.getDefault().post(new BindPhoneRefEvent());
        setResult(88);
        // is_jumpitem "1" opens user info and "2" opens interests; any other value opens
        // nextActivity if set, otherwise the main page when opened from welcome.
        if ("1".equals(user.is_jumpitem)) {
            openActivity("/login/user_info");
        } else if ("2".equals(user.is_jumpitem)) {
            openActivity("/login/interest");
        } else {
            if (!TextUtils.isEmpty(nextActivity)) {
                Postcard postcard;
                // The forwarded extras include every key of the launching intent, such as "from"
                // and "next_activity".
                postcard = extras != null ? new Router(nextActivity).build().with(extras) : new Router(nextActivity).build();
                postcard.navigation(this);
            } else {
                if (!TextUtils.isEmpty(comFrom) && "welcome".equals(comFrom)) {
                    new Router("/app/main").build().withTransition(0, R.anim.slide_out_to_left).navigation(context);
                }
            }
        }
        finish();
    }

    /**
     * When comFrom holds any non-empty value, not just "welcome", the opened screen receives
     * next_activity "/app/main"; navigation uses no context.
     */
    private void openActivity(String router) {

        Postcard postcard = new Router(router).build();
        if (!TextUtils.isEmpty(comFrom)) {
            postcard.withString("next_activity", "/app/main");
        }
        postcard.navigation();
    }

    /**
     * Uses the stored user's uid when skip is allowed or userJson is empty, otherwise the uid
     * inside userJson, which is not yet the stored user in that path. Example: mode 2 launched
     * with canJump false and a userJson submits with that JSON's uid.
     */
    private void submitPhoneCode() {
        String uid = "";
        if (canJump || TextUtils.isEmpty(userJson)) {
            uid = UserDataSource.getInstance().getUid();
        } else {
            UserInfo user = JSON.parseObject(userJson, UserInfo.class);
            uid = user.getUid();
        }
        presenter.submitCode(uid, smsCodeLayout.getPhoneNum(), smsCodeLayout.getSmsCodeInput(), smsCodeLayout.codeType, smsCodeLayout.countryCode);
    }

    /**
     * Forwards results to the Weibo handler once a Weibo click has created it; request and result
     * both 88 finishes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (requestCode == 88 && resultCode == 88) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // handleBack runs before the default back handling.
        handleBack();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only when opened from welcome and a uid is already stored does it close the login screens,
     * post close_login and open the main page; otherwise it just finishes.
     */
    private void handleBack() {
        if (!TextUtils.isEmpty(comFrom) && "welcome".equals(comFrom) && !TextUtils.isEmpty(UserDataSource.getInstance().getUid())) {
            AppManager.getInstance().finishActivity(LoginActivity.class);
            AppManager.getInstance().finishActivity(WelcomeLoginActivity.class);
            EventBus.getDefault().post(new BaseEventMessage<>("close_login"));
            new Router("/app/main").build().withTransition(0, R.anim.slide_out_to_left).navigation(context);
        }
        finish();
    }

    /**
     * Hides the loading dialog for every message, including unrelated names. For action_wxlogin it
     * reads the stored user: "200" goes straight to onRegisterSuccess without a task toast, and
     * any other code goes through onLoginSuccess, which may switch to binding mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventMessage event) {
        String action = event.getName();
        hideLoadingDialog();
        if (action.equals("action_wxlogin")) {
            UserInfo userInfo = UserDataSource.getInstance().getUser();
            if ("200".equals(userInfo.getErrorCode())) {
                showMessage("登录成功");
                onRegisterSuccess(userInfo);
            } else {
                onLoginSuccess(userInfo);
            }
        }
        if (action.equals("action_wxlogin_fail")) {
            showMessage("微信登录失败");
        }
    }

    /**
     * Logs a SHA digest of each signing certificate as Base64 under "KeyHash:"; any exception is
     * printed and swallowed, so the loading dialog is still hidden.
     */
    private void printKeyHash(Object value) throws Exception {
        showLoadingDialog();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(AppUtils.getInstance().getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                LogUtils.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideLoadingDialog();
    }

    /**
     * Creates a fresh SsoHandler on each click and keeps it in the field so onActivityResult can
     * pass the authorization result to it.
     */
    private void unionMicroblog(Object value) throws Exception {
        showLoadingDialog();
        statisticBuilder.setAction("register:unionmicroblog").setActionParams(new String[0]).setPassThrough("0");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        AuthInfo mAuthInfo = ShareSdkLoginUtils.createAuthInfo();
        ssoHandler = new SsoHandler(this, mAuthInfo);
        presenter.loginWithWeibo(this, ssoHandler);
    }

    private void unionQq(Object value) throws Exception {
        showLoadingDialog();
        statisticBuilder.setAction("register:unionQQ").setActionParams(new String[0]).setPassThrough("0");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        presenter.loginWithQQ();
    }

    /**
     * The action_wxlogin and action_wxlogin_fail messages are the WeChat-named outcomes
     * onEventMainThread(BaseEventMessage) reacts to, and that handler hides the loading dialog
     * shown here.
     */
    private void unionWechat(Object value) throws Exception {
        showLoadingDialog();
        statisticBuilder.setAction("register:unionwechat").setActionParams(new String[0]).setPassThrough("0");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        presenter.loginWithWeChat();
    }
}
