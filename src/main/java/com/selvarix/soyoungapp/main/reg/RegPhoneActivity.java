/*
 * Runs one SMS-verified phone screen in five modes picked from the "from" intent extra:
 * registration, binding after email login, password recovery, plain binding, and binding during
 * third-party login. parseIntent sets the mode and copies caller data, then initViews sets titles,
 * SmsCodeLayout's smsType and the submit label from it. The submit button gets a click listener
 * only while SmsCodeLayout reports valid input, and a tap sends one request chosen by mode and
 * smsType. Each request's callback removes the loading overlay, shows an error toast or dialog, or
 * on success runs the shared login steps. Those steps save the user, post EventBus events, set
 * result 88 and finish.
 */
package com.selvarix.soyoungapp.main.reg;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.common.account.AccountPhoneManager;
import com.fenberex.common.bean.UserInfo;
import com.fenberex.common.utils.CacheUtils;
import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.view.SyButton;
import com.fenberex.common.view.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.network.core.ApiResponse;
import com.selvarix.soyoungapp.network.account.NewPhoneBindRequest;
import com.selvarix.soyoungapp.network.account.PhoneCheckRequest;
import com.selvarix.soyoungapp.network.account.PhoneLoginRequest;
import com.selvarix.soyoungapp.network.account.ThirdAccountReplaceRequest;
import com.selvarix.soyoungapp.network.account.ThirdBindRequest;
import com.selvarix.soyoungapp.network.account.VerifyCodeRequest;
import com.fenberex.common.AppManager;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.event.UserLoginSuccessEvent;
import com.selvarix.soyoungapp.event.bt.BindPhoneRefEvent;
import com.selvarix.soyoungapp.event.bt.CloseLoginAc;
import com.selvarix.soyoungapp.event.bt.SkipBindPhoneEvent;
import com.selvarix.soyoungapp.main.LoginActivity;
import com.selvarix.soyoungapp.main.LoginHelper;
import com.selvarix.soyoungapp.main.NewUserGuide1Activity;
import com.fenberex.common.bean.CallBackModel;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.utils.AlertDialogUtils;
import com.selvarix.soyoungapp.utils.Constant;
import com.selvarix.soyoungapp.utils.TongJiUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.ScrollBgLayout;
import com.selvarix.soyoungapp.widget.SmsCodeLayout;

import de.greenrobot.event.EventBus;

/** 手机号注册、绑定手机号及找回密码 */
public class RegPhoneActivity extends BaseActivity {

    private TopBar topBar;
    private ScrollBgLayout scrollBgLayout;
    private SmsCodeLayout smsCodeLayout;
    private SyButton submitButton;
    private int type = 0; // 0注册  2 邮箱登录后绑定手机号  3 找回密码  4 绑定手机号  5 第三方登录绑定手机号
    /**
     * Raw "from" extra that selects type; bindCallback also compares it to "bindphone" to decide
     * whether to show a success toast.
     */
    private String fromSource = "";
    /**
     * In type 2 it controls whether a skip action is shown. When false and userJson is non-empty,
     * submitFindPwd and bindCallback take the user from userJson instead of the stored user.
     */
    private boolean canJump = true;
    /**
     * JSON of a UserInfo passed in by the caller for the email and third-party modes; fastjson
     * parses it each time it is needed rather than once.
     */
    private String userJson = "";
    private LinearLayout checkLayout;
    private SyTextView ruleTextView;
    /**
     * Set in onPause so that only the next onResume restarts the background scroll; cleared there
     * so it runs once per pause.
     */
    private boolean needScroll = false;

    /**
     * In type 5 an empty value sends the submit to submitThirdLogin, a non-empty one to
     * submitThirdPhoneBind.
     */
    private String emailName = "";  //邮箱账号名

    /**
     * Value of the from_action extra, passed to TongJiUtils by onLoginSuccess only when non-empty.
     */
    private String fromAction = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_phone_layout);
        // parseIntent must run before initViews, which reads type and canJump. Reversed, type
        // would still be 0 and every entry would get the registration setup.
        parseIntent();
        initViews();
    }

    /**
     * Kept in a field so onDestroy can release the bar that setStatusBar initialised.
     */
    ImmersionBar immersionBar;
    @Override
    public void setStatusBar() {//初始化状态栏

        immersionBar=ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false, 0.1f).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar!=null) {
            immersionBar.destroy();
        }
    }

    /**
     * Maps "from" to type: email gives 2, find gives 3, bindphone gives 4, third gives 5. Any
     * other or missing value leaves type 0, registration. Only the email and third branches read
     * canJump, userJson and emailName, and the hasExtra checks keep the defaults when an extra is
     * absent.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        // With no intent every field keeps its default, so the screen opens in registration mode.
        if (intent == null) {
            return;
        }

        fromAction = intent.getStringExtra("from_action");

        fromSource = intent.getStringExtra("from");
        if (fromSource != null && fromSource.equals("email")) {
            type = 2;
            if (intent.hasExtra("canJump")) {
                canJump = intent.getBooleanExtra("canJump", true);
            }
            if (intent.hasExtra("userJson")) {
                userJson = intent.getStringExtra("userJson");
            }

            if(intent.hasExtra("emailName")){
                emailName = intent.getStringExtra("emailName");
            }
        } else if (fromSource != null && fromSource.equals("find")) {
            type = 3;
        }else if (fromSource != null && fromSource.equals("bindphone")) {
            type = 4;
        }else if (fromSource != null && fromSource.equals("third")) {
            type = 5;
            if (intent.hasExtra("canJump")) {
                canJump = intent.getBooleanExtra("canJump", true);
            }
            if (intent.hasExtra("userJson")) {
                userJson = intent.getStringExtra("userJson");
            }

            if(intent.hasExtra("emailName")){
                emailName = intent.getStringExtra("emailName");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needScroll is false until the first onPause, so the resume that follows onCreate does
        // not call scrollBg here.
        if (needScroll && scrollBgLayout != null) {
            scrollBgLayout.scrollBg();
            needScroll = false;
        }

        // Every resume reports a page view under the activity's simple class name together with
        // LoginDataCenterController's entry_num.
        statisticBuilder
                .setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().entry_num)
                .setCurrentPageExtras(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        // An alpha of zero makes the bar fully transparent, so the background layout shows through
        // it.
        topBar.setTopBarBg(Color.parseColor("#00000000"));
        topBar.initStyle();
        topBar.setCenterTitleColor(Color.parseColor("#FFFFFF"));
        topBar.setRightTextColor(getResources().getColor(R.color.white));

        scrollBgLayout = (ScrollBgLayout) findViewById(R.id.bg);
        smsCodeLayout = (SmsCodeLayout) findViewById(R.id.smslayout);
        submitButton = (SyButton) findViewById(R.id.bt_next);
        checkLayout = (LinearLayout) findViewById(R.id.check_layout);
        ruleTextView = (SyTextView) findViewById(R.id.tv_rule);
        // Opens the user agreement page in WebCommonActivity, passing the url and title extras it
        // reads.
        ruleTextView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                startActivity(new Intent(context, WebCommonActivity.class).putExtra("url", "http://www.regapp.example/apps/usernotes").putExtra("title", getString(R.string.reg_user_rule_title)));
            }
        });
        // smsType is "2" for binding types 2 and 4, "3" for recovery and "0" for registration.
        // Type 5 leaves smsType as SmsCodeLayout set it and sets isThirdLogin instead.
        if (type == 2) {
            topBar.setCenterTitle(R.string.reg_binding_phone);
            // The skip action appears only when the caller allowed it, and it posts
            // SkipBindPhoneEvent before closing. Type 2 sets no left click on the bar, so back can
            // only go through dispatchKeyEvent.
            if (canJump) {
                topBar.setRightText(R.string.txt_jump);
                topBar.setRightClick(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        EventBus.getDefault().post(new SkipBindPhoneEvent());
                        finish();
                    }
                });
            }
            smsCodeLayout.smsType = "2";
            submitButton.setText(R.string.confirm_binding_phone);
        }else if(type == 4){
            topBar.setCenterTitle(R.string.reg_binding_phone);
            topBar.setLeftImg(getResources().getDrawable(R.drawable.top_white_b));
            topBar.setLeftClick(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    finish();
                }
            });
            smsCodeLayout.smsType = "2";
            submitButton.setText("完成");
        }else if(type == 5){
            topBar.setCenterTitle(R.string.reg_binding_phone);
            topBar.setLeftImg(getResources().getDrawable(R.drawable.top_white_b));
            topBar.setLeftClick(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    finish();
                }
            });
            smsCodeLayout.isThirdLogin = true; // 第三方登录
            submitButton.setText("完成");
        } else if (type == 3) {
            topBar.setCenterTitle(R.string.find_pwd);
            topBar.setLeftImg(getResources().getDrawable(R.drawable.top_white_b));
            topBar.setLeftClick(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    finish();
                }
            });
            smsCodeLayout.smsType = "3";
            submitButton.setText(R.string.find_pwd);
        } else {
            // Registration branch, also reached by unknown "from" values. It shows the agreement
            // row and posts a "register" page statistic, in addition to the one onResume posts.
            topBar.setLeftImg(getResources().getDrawable(R.drawable.top_white_b));
            topBar.setLeftClick(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    finish();
                }
            });
            topBar.setCenterTitle(R.string.email_register);
            smsCodeLayout.smsType = "0";
            submitButton.setText(R.string.email_register);
            checkLayout.setVisibility(View.VISIBLE);
            statisticBuilder.setCurrentPage("register", LoginDataCenterController.getInstance().entry_num).setCurrentPageExtras(new String[0]);
            FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
        }
        // While input is invalid the click listener is replaced by null and the button is dimmed,
        // so taps do nothing. A new listener is created on every change to valid.
        smsCodeLayout.setTextChangedlistener(new SmsCodeLayout.OnTextChangedlistener() {
            @Override
            public void OnTextChanged(boolean isContentValid) {
                submitButton.setTextColor(getResources().getColor(isContentValid ? R.color.topbar_title : R.color.font_ligth_gray));
                submitButton.setBackgroundResource(isContentValid ? R.drawable.white_btn : R.drawable.transparent90_white_btn);
                submitButton.setOnClickListener(isContentValid ? new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        // Type 5 goes to the third-party paths. Otherwise smsType "0" registers,
                        // and "2" or "3" (types 2, 3, 4) go to code verification in submitFindPwd.
                        if(type == 5){ // 第三方验证码登录或绑定
                            if(TextUtils.isEmpty(emailName)){
                                submitThirdLogin();
                            }else {
                                submitThirdPhoneBind();
                            }

                        }else {
                            if ("0".equals(smsCodeLayout.smsType)) {
                                submitRegister();
                            } else {
                                submitFindPwd();
                            }
                        }

                    }
                } : null);

            }
        });

    }

    /**
     * Runs in type 5 when emailName is set. Error code "1000" logs in and "1002" means the phone
     * belongs to another account, which the user may log into instead. Any other code toasts the
     * server's message.
     */
    private void submitThirdPhoneBind() {//请求服务器验证邮箱和电话
        // Every callback in this class calls onLoadingSucc first, so the overlay shown by
        // onLoading is removed on success and failure alike.
        onLoading(R.color.transparent);
        PhoneCheckRequest phoneCheckRequest = new PhoneCheckRequest(smsCodeLayout.getPhoneNum(), smsCodeLayout.getSmsCodeInput(), smsCodeLayout.mCountryCode,emailName, new ApiResponse.ResponseCallback<UserInfo>() {
            @Override
            public void onResponse(ApiResponse<UserInfo> response) {
                onLoadingSucc();
                if (response.isSuccess() && response != null) {
                    if("1000".equals(response.data.getErrorCode())){
                        UserInfo userInfo = response.data;
                        onLoginSuccess(userInfo);
                    }else if("1002".equals(response.data.getErrorCode())){ //手机号已注册其他账号
                        // The first button has a null listener and only dismisses the dialog. The
                        // second logs in with the same phone through loginExistingAccount and then
                        // closes the dialog.
                        AlertDialogUtils.show2BtnDialog(context, "", "手机号" + smsCodeLayout.getPhoneNum() + "已经注册示例账号，是否登录相应账号？", "先不登录", "登录", null, new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) { //特殊处理，邮箱用户使用电话登录
                                loginExistingAccount(smsCodeLayout.getPhoneNum());
                                AlertDialogUtils.dissDialog();
                            }
                        });
                    }else {
                        UserInfo userInfo = response.data;
                        ToastUtils.showToast(context, userInfo.getErrorMsg());
                    }

                } else {
                    onLoadFailWhitToast(response);
                }
            }
        });

        sendRequest(phoneCheckRequest);

    }

    //发送
    private void submitRegister() {
        // Hides the keyboard, then sends phone, code and country code. The reply goes to the
        // shared userInfoListener.
        smsCodeLayout.hidInput();
        onLoading(R.color.transparent);
        NewPhoneBindRequest request = new NewPhoneBindRequest(smsCodeLayout.getPhoneNum(), smsCodeLayout.getSmsCodeInput(),smsCodeLayout.getCountryCode(), userInfoListener);
        // Volley waits 10 s on the first try. With one retry and multiplier 1.0 the timeout grows
        // by 10 s × 1.0 to 20 s, so a request can take about 30 s before failing.
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
        sendRequest(request);
    }


    /**
     * Reply codes for registration: "0" is success and logs a register_succeed action before
     * logging in. 405, 406 and 410 map to fixed string resources. Any other code shows the server
     * message, or "错误代码:" plus the code when the message is empty, for example "错误代码:500".
     */
    private ApiResponse.ResponseCallback<UserInfo> userInfoListener = new ApiResponse.ResponseCallback<UserInfo>() {
        @Override
        public void onResponse(ApiResponse<UserInfo> response) {
            onLoadingSucc();
            if (response.isSuccess() && response != null) {
                UserInfo userInfo = response.data;
                String code = userInfo.getErrorCode();
                // Null or empty messages become "" so the fallback branch tests one value.
                String msg = TextUtils.isEmpty(userInfo.getErrorMsg()) ? "" : userInfo.getErrorMsg();

                if ("0".equals(code)) {
                    /** 新用户注册量*/
                    statisticBuilder.setAction("register_succeed").setActionExtras(new String[0]).setActionFlag("0");
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());

                    onLoginSuccess(userInfo);

                } else if ("405".equals(code)) {
                    ToastUtils.showToast(context, context.getString(R.string.no_user));
                } else if ("406".equals(code)) {
                    ToastUtils.showToast(context, context.getString(R.string.no_password));
                } else if ("410".equals(code)){
                    ToastUtils.showToast(context, context.getString(R.string.id_feng));
                } else if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(context, "错误代码:" + code);
                } else {
                    ToastUtils.showToast(context, msg);
                }
            } else {
                // A failed request gets a generic try-again toast here, while the other callbacks
                // use onLoadFailWhitToast.
                ToastUtils.showToast(context, R.string.try_again_later);
            }
        }
    };

    /**
     * Binds the phone to the third-party account described by userJson, forwarding its open id,
     * type, tokens, profile fields and new-user flag with the phone, code and country code.
     */
    private void submitThirdLogin() {
        onLoading(R.color.transparent);
        smsCodeLayout.hidInput();
        // Kept final because the 1102 dialog listener reads it later to build the replace request.
        final UserInfo thirdInfo = JSON.parseObject(userJson, UserInfo.class);
        ThirdBindRequest thirdBindRequest = new ThirdBindRequest(smsCodeLayout.getPhoneNum(), smsCodeLayout.getSmsCodeInput(), smsCodeLayout.mCountryCode, thirdInfo.getOpen_id(), thirdInfo.open_type, thirdInfo.getNickname(), thirdInfo.getAccess_token(), thirdInfo.getRefresh_token(), thirdInfo.getAvatar(), thirdInfo.getExpires_in(), thirdInfo.getGender(),  thirdInfo.getIs_new_user(), new ApiResponse.ResponseCallback<UserInfo>() {
            @Override
            public void onResponse(ApiResponse<UserInfo> response) {
                onLoadingSucc();
                if (response.isSuccess() && response != null) {
                    String code = response.data.getErrorCode();
                    // Success in this flow is "200", not "1000" as in submitThirdPhoneBind or "0"
                    // as in registration.
                    if("200".equals(code)){ //登录成功
                        UserInfo userInfo = response.data;
                        onLoginSuccess(userInfo);
                    }else if("1101".equals(code)) { //手机号已注册，第三方使用电话登录
                        AlertDialogUtils.show2BtnDialog(context, "", "手机号" + smsCodeLayout.getPhoneNum() + "已经注册示例账号，是否登录相应账号？", "先不登录", "登录", null, new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                loginExistingAccount(smsCodeLayout.getPhoneNum());
                                AlertDialogUtils.dissDialog();
                            }
                        });

                    }else if("1102".equals(code)){ // 弹出是否替换的提示框
                        // Shows the server's own message. Confirming calls replaceThirdAccount
                        // with the same account fields, without the avatar, gender and new-user
                        // flag.
                        AlertDialogUtils.show2BtnDialog(context, "", response.data.getErrorMsg(), "不替换", "替换", null, new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                replaceThirdAccount(smsCodeLayout.getPhoneNum(),thirdInfo.getOpen_id(),thirdInfo.open_type,thirdInfo.getNickname(),thirdInfo.getAccess_token(),thirdInfo.getRefresh_token(),thirdInfo.getExpires_in());
                                AlertDialogUtils.dissDialog();
                            }
                        });
                    }else {
                        UserInfo userInfo = response.data;
                        ToastUtils.showToast(context, userInfo.getErrorMsg());
                    }

                } else {
                    onLoadFailWhitToast(response);
                }
            }
        });

        sendRequest(thirdBindRequest);

    }

    //替换已绑定手机的第三方账号
    private void replaceThirdAccount(String phone, String open_id, String open_type, String nickname, String access_token, String refresh_token, String expires_in) {
        onLoading(R.color.transparent);
        ThirdAccountReplaceRequest request = new ThirdAccountReplaceRequest(phone, open_id, open_type, nickname, access_token, refresh_token, expires_in, new ApiResponse.ResponseCallback<UserInfo>() {
        @Override
        public void onResponse(ApiResponse<UserInfo> response) {
            onLoadingSucc();
            if(response.isSuccess() && response != null) {
                UserInfo userInfo = response.data;
                if (userInfo != null && "200".equals(userInfo.getErrorCode())) {
                    onLoginSuccess(userInfo);
                } else {
                    ToastUtils.showToast(context, userInfo == null || TextUtils.isEmpty(userInfo.getErrorMsg()) ? "服务器错误" : userInfo.getErrorMsg());
                }
            } else {
                onLoadFailWhitToast(response);
            }
        }
    });
        sendRequest(request);
    }

    //使用手机号登录已注册的账号

    private void loginExistingAccount(String phone){
        onLoading(R.color.transparent);
        PhoneLoginRequest phoneLoginRequest = new PhoneLoginRequest(phone, new ApiResponse.ResponseCallback<UserInfo>() {
            @Override
            public void onResponse(ApiResponse<UserInfo> response) {
                onLoadingSucc();
                if (response.isSuccess() && response != null) {
                    UserInfo userInfo = response.data;
                    if (userInfo != null && "200".equals(userInfo.getErrorCode())) {
                        onLoginSuccess(userInfo);
                    } else {
                        ToastUtils.showToast(context, userInfo == null || TextUtils.isEmpty(userInfo.getErrorMsg()) ? "服务器错误" : userInfo.getErrorMsg());
                    }
                } else {
                    onLoadFailWhitToast(response);
                }
            }
        });
        sendRequest(phoneLoginRequest);
    }

    /**
     * Shared ending for every flow that yields a logged-in user. UserLoginSuccessEvent is posted
     * only when myUserFlag is set, and the stored phone is read from the layout, not from
     * userInfo.
     */
    private void onLoginSuccess(UserInfo userInfo){

        if (!TextUtils.isEmpty(fromAction)) {//统计登录转化率
            TongJiUtils.postTongji(fromAction);
        }
        LoginHelper.saveUserInfo(context, userInfo);
        if (LoginDataCenterController.getInstance().myUserFlag) {
            EventBus.getDefault().post(new UserLoginSuccessEvent());
        }
        com.selvarix.soyoungapp.utils.Constant.FLOAT_TYPE = "0";
        Tools.miscBoot();
        CacheUtils.saveString(context, "isbind", "1");
        AccountPhoneManager.getInstance().savePhone(context, smsCodeLayout.getPhoneNum());


        EventBus.getDefault().post(new BindPhoneRefEvent());
        // Result 88 is the same value onActivityResult checks, so a screen that started this one
        // for result can close along with it.
        setResult(88);
        // Only users whose stored new_user is "1" see the guide.
        if ("1".equals(Tools.getUserInfo(context).new_user)) {
            startActivity(new Intent(context, NewUserGuide1Activity.class));
        }

        // If AppManager throws while finishing LoginActivity, CloseLoginAc is posted so the login
        // screen can close through EventBus; this screen finishes either way.
        try {
            AppManager.getAppManager().finishActivity(LoginActivity.class);
        } catch (Exception e) {
            EventBus.getDefault().post(new CloseLoginAc());
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Verifies the SMS code for types 2, 3 and 4, sending smsType as the purpose. The uid comes
     * from userJson when skipping is off and JSON was passed, otherwise from the stored user.
     */
    private void submitFindPwd() {
        onLoading(R.color.transparent);
        String uid;
        if (!canJump && !TextUtils.isEmpty(userJson)) {
            uid = JSON.parseObject(userJson, UserInfo.class).getUid();
        } else {
            uid = Tools.getUserInfo(context).getUid();
        }
        VerifyCodeRequest request = new VerifyCodeRequest(uid, smsCodeLayout.getPhoneNum(), smsCodeLayout.getSmsCodeInput(), smsCodeLayout.smsType, smsCodeLayout.mCountryCode, bindCallback);
        sendRequest(request);
    }

    /**
     * On errorCode "0", type 3 moves to RestPwdActivity with phone, code_id, country code and the
     * submitted code. Types 2 and 4 finish the binding here, and other errorCode values toast
     * errorMsg.
     */
    private ApiResponse.ResponseCallback<CallBackModel> bindCallback = new ApiResponse.ResponseCallback<CallBackModel>() { // 验证码校验回调
        @Override
        public void onResponse(ApiResponse<CallBackModel> response) {
            onLoadingSucc();
            if (response.isSuccess() && response != null) {
                CallBackModel json = response.data;
                // Only submitFindPwd registers this callback, and it does so with a
                // VerifyCodeRequest, so the sender is read back to recover the submitted code.
                VerifyCodeRequest request = (VerifyCodeRequest) response.sender;
                if (json.errorCode.equals("0")) {
                    if (type == 3) {
                        startActivity(new Intent(context, RestPwdActivity.class)
                                .putExtra("phone", smsCodeLayout.getPhoneNum())
                                .putExtra("code_id", smsCodeLayout.code_id)
                                .putExtra("countrycode", smsCodeLayout.mCountryCode)
                                .putExtra("code", request.code));
                    } else if (type == 2 || type == 4) {
                        // Same condition as in submitFindPwd. The userJson user, marked isbind
                        // "1", is saved and goes through the same login steps as in
                        // onLoginSuccess.
                        if (!canJump && !TextUtils.isEmpty(userJson)) {
                            UserInfo userInfo = JSON.parseObject(userJson, UserInfo.class);
                            userInfo.setIsbind("1");

                            LoginHelper.saveUserInfo(context, userInfo);
                            if (LoginDataCenterController.getInstance().myUserFlag) {
                                EventBus.getDefault().post(new UserLoginSuccessEvent());
                            }
                            com.selvarix.soyoungapp.utils.Constant.FLOAT_TYPE = "0";
                            Tools.miscBoot();
                        }
                        // Runs whether or not a user came from userJson, so the binding flag and
                        // phone are stored either way.
                        CacheUtils.saveString(context, "isbind", "1");
                        AccountPhoneManager.getInstance().savePhone(context, smsCodeLayout.getPhoneNum());

                        // Only the bindphone entry shows a success toast; email binding closes
                        // silently.
                        if (fromSource.equals("bindphone")){
                            ToastUtils.showToast(context,"绑定成功");
                        }
                        EventBus.getDefault().post(new BindPhoneRefEvent());
                        setResult(88);
                        if ("1".equals(Tools.getUserInfo(context).new_user)) {
                            startActivity(new Intent(context, NewUserGuide1Activity.class));
                        }
                        finish();
                    } else {
                        // Reached for any other type. Unlike types 2 and 4, the new-user guide is
                        // always opened here, with no new_user check.
                        startActivity(new Intent(context, NewUserGuide1Activity.class));
                        finish();
                    }
                } else {
                    ToastUtils.showToast(context, json.errorMsg);
                }
            } else {
                onLoadFailWhitToast(response);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        if (scrollBgLayout != null) {
            // Stops the background timer while hidden. needScroll tells onResume to restart it.
            scrollBgLayout.cancelTimer();
        }
        needScroll = true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen when an activity it started for result with request code 88 returns
        // result 88.
        if (requestCode == 88 && resultCode == 88) {
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts on key up only. In type 2, back clears the login state through LoginHelper and
        // closes the screen. The event is still passed to super afterwards, and other types get
        // default back handling.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK: {
                    if (type == 2) {
                        LoginHelper.clearLoginState(context, true, true);
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
