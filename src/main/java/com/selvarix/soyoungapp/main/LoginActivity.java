/*
 * Hosts the login screen: a two-page pager with phone-code and password login fragments, plus
 * buttons that start QQ, Weibo, WeChat and Facebook authorization. Each third-party flow fills the
 * shared userInfo with the provider's user id, token and profile, and requestLogin sends it to the
 * server. The server's error code then decides between onLoginSuccess, phone registration or an
 * error dialog. WeChat results arrive later as broadcasts caught by wxReceiver, which reloads the
 * stored user and also calls onLoginSuccess. onLoginSuccess saves the user, posts EventBus login
 * events, routes to the next screen using the intent extras read in onCreate, and finishes this
 * screen.
 */
package com.selvarix.soyoungapp.main;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.fenberex.common.bean.UserInfo;
import com.fenberex.common.state.LoginStateManager;
import com.fenberex.common.utils.CacheUtils;
import com.fenberex.common.utils.ScreenUtils;
import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.utils.density.DensityUtils;
import com.fenberex.common.utils.encrypt.EncryptUtils;
import com.fenberex.common.utils.log.LogUtils;
import com.fenberex.common.view.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvarix.soyoungapp.R;
import com.fenberex.common.AppManager;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.event.H5LoginInEvent;
import com.selvarix.soyoungapp.event.LoginInEvent;
import com.selvarix.soyoungapp.event.UserLoginSuccessEvent;
import com.selvarix.soyoungapp.event.UserLoginSuccessImageShowEvent;
import com.selvarix.soyoungapp.event.bt.CloseLoginAc;
import com.selvarix.soyoungapp.main.mine.userinfo.fragment.TabFragment;
import com.selvarix.soyoungapp.main.reg.RegPhoneActivity;
import com.selvarix.soyoungapp.mall.shopcart.ShopCartCommitActivity;
import com.selvarix.soyoungapp.request.login.ThirdLoginRequest;
import com.selvarix.soyoungapp.request.response.ApiResponse;
import com.selvarix.soyoungapp.task.TaskHelper;
import com.selvarix.soyoungapp.ui.main.AppLoginManager;
import com.selvarix.soyoungapp.ui.main.AppMainUI;
import com.selvarix.soyoungapp.ui.main.mainpage.PasswordLoginFragment;
import com.selvarix.soyoungapp.ui.main.mainpage.QuickLoginFragment;
import com.selvarix.soyoungapp.ui.main.yuehui.YuehuiCommitNewActivity;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.selvarix.soyoungapp.utils.AlertDialogQueueUtils;
import com.selvarix.soyoungapp.utils.AlertDialogUtils;
import com.selvarix.soyoungapp.utils.Constant;
import com.selvarix.soyoungapp.utils.TaskToastUtils;
import com.selvarix.soyoungapp.utils.TongJiUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.ScrollBgLayout;

import de.greenrobot.event.EventBus;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录注册
 */
public class LoginActivity extends BaseActivity {

    /**
     * Shared by every login path: provider callbacks write into it, requestLogin replaces it with
     * the server result, and onLoginSuccess reads that result.
     */
    public UserInfo userInfo;
    /**
     * Read from the "from" extra. When non-empty, onLoginSuccess resets the app stack and reopens
     * a commit screen: "old" picks the appointment screen and any other value picks the cart
     * screen.
     */
    private String from;

    SyTextView ruleTextView;
    Button fbLoginButton;
    Button weiboLoginButton;
    Button qqLoginButton;
    Button wxLoginButton;
    ImageView closeImage;
    SyTextView registerText;
    private ScrollBgLayout bgLayout;
    private Activity activity;

    IWXAPI wxApi;
    /**
     * Prefilled account name handed to PasswordLoginFragment. When it is non-empty, the
     * third-party login row is hidden.
     */
    private String loginName;

    /**
     * Provider code sent to the server as open_type. The click handler sets it before each
     * authorization: 1 for QQ, 2 for Weibo, 3 for WeChat, 4 for Facebook.
     */
    public int openType = 1;
    private int gotoType;
    private String gotoId1;
    private String gotoId2;
    private String gotoUrl;
    private String id1HxId;
    /**
     * Fully qualified activity class name. After login, the launching intent is re-targeted to
     * this class by reflection.
     */
    private String comFrom, classToName = "";
    TabLayout tabLayout;
    ViewPager viewPager;
    private ArrayList<TabFragment> fragmentList = new ArrayList<>();
    /**
     * Page titles in pager order. The adapter takes its page count from this array, so it must
     * have as many entries as fragmentList.
     */
    private String[] tabTitles = {"手机号快捷登录", "账号密码登录"};
    private LinearLayout otherLoginLayout;
    LoginPagerAdapter pagerAdapter;
    PasswordLoginFragment loginFragment;

    String postId;
    String goType;
    /**
     * Statistics event name. It is reported after a successful login and after a WeChat bind
     * broadcast, and it is forwarded to phone registration.
     */
    public String fromAction = "";

    private boolean isWxLogin = false;
    /**
     * Set in onPause so that onResume restarts the background scroll only after a real pause, not
     * on the first resume.
     */
    private boolean wasPaused = false;
    SsoHandler ssoHandler;
    /**
     * Taken from the query of a VIEW deep link or from a plain "callback" extra.
     */
    String callback = "";

    /**
     * EventBus handler, active between the register in onCreate and the unregister in onDestroy.
     * It closes this screen whenever CloseLoginAc is posted.
     */
    public void onEvent(CloseLoginAc closeLoginAc) {
        try {
            if (context != null) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.login_new);
        // Registered before the views are built and unregistered in onDestroy, so CloseLoginAc is
        // received for the whole life of the screen.
        EventBus.getDefault().register(this);
        // The extras bundle is null when the launching intent carried none, so post_id and go_type
        // stay null in that case.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            postId = bundle.getString("post_id");
            goType = bundle.getString("go_type");
        }
        Tools.setScreenWidth(DensityUtils.getScreenWidth(this));
        Tools.setScreenHeight(DensityUtils.getScreenHeight(this));
        activity = this;
        // Extras must be read before initViews, because initViews passes loginName to the password
        // fragment and uses it to hide the third-party row.
        readIntentExtras();
        registerWxReceiver();
        initViews();
        // userInfo is created last. Provider callbacks only run after a button click, so it exists
        // by the time they write to it.
        userInfo = new UserInfo();
    }

    @Override
    public void setStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(false, 0.1f).init();
    }

    private void readIntentExtras() {
        // The Weibo single-sign-on handler is built here so that it exists before any click and
        // before onActivityResult forwards results to it.
        AuthInfo mAuthInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://www.app.example", "");
        ssoHandler = new SsoHandler(this, mAuthInfo);

        fromAction = getIntent().getStringExtra("from_action");
        gotoType = getIntent().getIntExtra("goto_type", 0);
        gotoId1 = getIntent().getStringExtra("goto_id1");
        gotoId2 = getIntent().getStringExtra("goto_id2");
        gotoUrl = getIntent().getStringExtra("goto_url");
        id1HxId = getIntent().getStringExtra("id1_hx_id");
        comFrom = getIntent().getStringExtra("comFrom");
        classToName = getIntent().getStringExtra("class_to_name");
        // For a VIEW deep link, callback comes from the URI query and from/loginname may also be
        // read. Otherwise the "from" extra takes precedence, and a callback extra is read only
        // when "from" is absent.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null)
                callback = uri.getQueryParameter("callback");
            if (getIntent().hasExtra("from")) {
                loginName = getIntent().getStringExtra("loginname");
                from = getIntent().getStringExtra("from");
            }
        } else if (getIntent().hasExtra("from")) {
            loginName = getIntent().getStringExtra("loginname");
            from = getIntent().getStringExtra("from");
        } else if (getIntent().hasExtra("callback")) {
            callback = getIntent().getStringExtra("callback");
        }
    }

    /**
     * Listens for the three WeChat result actions handled by wxReceiver. The receiver is
     * unregistered in onDestroy.
     */
    private void registerWxReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_WXLOGIN");
        filter.addAction("ACTION_WXLOGIN_BIND");
        filter.addAction("ACTION_WXLOGIN_CANCLE");
        registerReceiver(wxReceiver, filter);
    }

    public void initViews() {
        // Kept in a field so the close button can hide the keyboard for its account and password
        // fields.
        loginFragment = new PasswordLoginFragment(loginName);
        bgLayout = (ScrollBgLayout) findViewById(R.id.bg);
        closeImage = (ImageView) findViewById(R.id.close);
        registerText = (SyTextView) findViewById(R.id.register);

        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Added in tab order, quick login first and password second, to match tabTitles.
        addFragment(new QuickLoginFragment());
        addFragment(loginFragment);
        pagerAdapter = new LoginPagerAdapter(getSupportFragmentManager(), fragmentList);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        viewPager.setAdapter(pagerAdapter);
        // Keeps both pages alive while swiping, so input on one page survives switching tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tabLayout.setupWithViewPager(viewPager);

        weiboLoginButton = (Button) findViewById(R.id.weibo_login);
        qqLoginButton = (Button) findViewById(R.id.qq_login);
        wxLoginButton = (Button) findViewById(R.id.wx_login);
        fbLoginButton = (Button) findViewById(R.id.fb_login);

        ruleTextView = (SyTextView) findViewById(R.id.tv_rule);
        // All four provider buttons share clickListener, which dispatches on the view id.
        fbLoginButton.setOnClickListener(clickListener);
        weiboLoginButton.setOnClickListener(clickListener);
        qqLoginButton.setOnClickListener(clickListener);
        wxLoginButton.setOnClickListener(clickListener);

        if (!"com.selvarix.soyoungapp".equals("com.selvarix.soyoungapp.diary")) {
            weiboLoginButton.setVisibility(View.GONE);
            wxLoginButton.setVisibility(View.GONE);
        }

        closeImage.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Hides the soft keyboard for both password-page fields so it does not stay up
                // while the screen slides away.
                finish();
                if (loginFragment != null) {
                    Tools.hideInputWindow((Activity) context, loginFragment.getAccountView());
                    Tools.hideInputWindow((Activity) context, loginFragment.getPasswordView());
                }
            }
        });

        registerText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Reports the register tap to both statistics channels before opening phone
                // registration.
                TongJiUtils.postTongji("log.register");
                statisticBuilder.setEventName("login:register").setEventParams();
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                Intent intent = new Intent(context, RegPhoneActivity.class);
                startActivity(intent);
            }
        });
        otherLoginLayout = (LinearLayout) findViewById(R.id.rlOtherLogin);

        // A prefilled account name means the password route is expected, so the alternative
        // provider buttons are removed.
        if (!TextUtils.isEmpty(loginName)) {
            otherLoginLayout.setVisibility(View.GONE);
        }

        // Facebook login is shown only when the cached "TW" flag is true; otherwise the button
        // keeps its layout visibility.
        if (CacheUtils.getBoolean(context, "TW", false)) {
            fbLoginButton.setVisibility(View.VISIBLE);
        }

        ruleTextView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Opens the user agreement in the in-app web screen, with a localized title.
                startActivity(new Intent(context, WebCommonActivity.class).putExtra("url",
                        "http://www.app.example/apps/usernotes").putExtra("title", getString(R.string.reg_user_rule_title)));
            }
        });
    }

    /**
     * Sends the provider data to the server, passing mInfo's string form as the request
     * description. On reply the loading overlay is cleared first, then the result's error code is
     * checked. Code 200 logs in. Codes 1004 and 1005 both open phone registration with the user as
     * JSON and canJump false. Any other code shows the server message in a dialog, and a failed
     * response shows a toast.
     */
    public void requestLogin(UserInfo mInfo) {
        sendRequest(new ThirdLoginRequest(mInfo.toString(), mInfo, new ApiResponse.ResponseCallback<UserInfo>() {
            @Override
            public void onResponse(ApiResponse<UserInfo> response) {
                onLoadingSucc();
                if (response.isSuccess() && response != null) {
                    // The server result replaces the provider-filled object, so onLoginSuccess
                    // works on server fields such as uid, isbind and new_user.
                    userInfo = response.result;
                    String codeStr = response.result.getErrorCode();
                    if ("200".equals(codeStr)) {
                        // A task reward notice is shown only when the server attached a mission
                        // status.
                        if (userInfo.mission_status != null) {
                            TaskToastUtils.showToast(context, userInfo.mission_status, userInfo.getErrorMsg());
                        }
                        onLoginSuccess();
                    } else if ("1004".equals(codeStr)) {
                        Intent mIntent = new Intent(context, RegPhoneActivity.class);
                        mIntent.putExtra("from", "third");
                        mIntent.putExtra("canJump", false);
                        mIntent.putExtra("userJson", JSON.toJSONString(userInfo));
                        startActivity(mIntent);
                    } else if ("1005".equals(codeStr)) {
                        Intent mIntent = new Intent(context, RegPhoneActivity.class);
                        mIntent.putExtra("from", "third");
                        mIntent.putExtra("canJump", false);
                        mIntent.putExtra("userJson", JSON.toJSONString(userInfo));
                        startActivity(mIntent);
                    } else {
                        AlertDialogUtils.showDisLoginDailog(context, response.result.getErrorMsg());
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.chat_login_error);
                }
            }
        }));
    }

    /**
     * Every close, including the one at the end of onLoginSuccess, slides the screen out downward.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clears the loading overlay for any returning result, then lets the Weibo handler check
        // whether the result belongs to its sign-on flow.
        onLoadingSucc();
        super.onActivityResult(requestCode, resultCode, data);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts a page view on every resume, tagged with the controller's entry number.
        statisticBuilder.setPage("login", LoginDataCenterController.getInstance().entry_num).setExtra("");
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
        if (wasPaused && bgLayout != null) {
            bgLayout.scrollBg();
            wasPaused = false;
        }
    }

    @Override
    protected void onPause() {
        // Stops the background scroll timer while the screen is hidden and records the pause for
        // onResume.
        super.onPause();
        if (bgLayout != null) {
            bgLayout.cancelTimer();
        }
        wasPaused = true;
    }

    @Override
    protected void onDestroy() {
        // Releases the background, the EventBus registration and the WeChat receiver. An
        // unregister failure is swallowed so that super.onDestroy still runs.
        bgLayout.destroy();
        EventBus.getDefault().unregister(this);
        if (wxReceiver != null) {
            try {
                unregisterReceiver(wxReceiver);
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    /**
     * Dispatches clicks by view id. Each provider case sets openType and, apart from an
     * unavailable WeChat, shows a transparent loading overlay before starting authorization. The
     * error and cancel callbacks clear the overlay again.
     */
    public View.OnClickListener clickListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
            case R.id.fb_login:
                    try {
                        onLoading(R.color.transparent);
                        openType = 4;
                        // Hashes each signing certificate of the named package with SHA and logs
                        // it as Base64. Any failure here, such as the package being absent, is
                        // ignored and authorization still starts.
                        PackageInfo info = getPackageManager().getPackageInfo(
                                "com.selvarix.soyoungapp.diary",
                                PackageManager.GET_SIGNATURES);
                        for (Signature signature : info.signatures) {
                            MessageDigest md = MessageDigest.getInstance("SHA");
                            md.update(signature.toByteArray());
                            LogUtils.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
                        }
                    } catch (Exception e) {
                    }
                    ThirdPartyLogin.authorize(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            LogUtils.e("tester======================fblogin", i + "");
                            // Only action code 8 is handled; other codes are just logged.
                            if (i == 8) {
                                for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                                    LogUtils.e(entry.getKey() + "=" + entry.getValue());
                                }
                                if (platform.isAuthValid()) {
                                    // Without a provider user id there is nothing to send, so only
                                    // the overlay is cleared.
                                    if (platform.getDb().getUserId() == null) {
                                        onLoadingSucc();
                                    } else {
                                        try {
                                            // A missing name only clears the overlay; the
                                            // remaining fields are still filled and the request is
                                            // still sent.
                                            userInfo.setNickname(hashMap.get("name").toString());
                                        } catch (Exception e) {
                                            onLoadingSucc();
                                            e.printStackTrace();
                                        }
                                        userInfo.setAvatar(platform.getDb().getUserIcon());
                                        // Gender becomes "1" for "male" and "0" for any other
                                        // value.
                                        userInfo.setGender("male".equals(hashMap.get("gender").toString()) ? "1" : "0");
                                        userInfo.setOpen_id(platform.getDb().getUserId());
                                        userInfo.setAccess_token(platform.getDb().getToken());
                                        userInfo.setExpires_in(platform.getDb().getExpiresIn() + "");
                                        // The key sent to the server is derived from the provider
                                        // open id; the refresh token is always sent empty.
                                        userInfo.setKey(ScreenUtils.encode(userInfo.getOpen_id()));
                                        userInfo.setRefresh_token("");
                                        userInfo.open_type = openType + "";
                                        requestLogin(userInfo);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            LogUtils.e("tester==========onError");
                            // Drops the stored provider authorization so the next attempt starts
                            // from scratch.
                            platform.removeAccount(true);
                            onLoadingSucc();
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            LogUtils.e("tester==========onCancel");
                            onLoadingSucc();
                        }
                    }, ThirdPartyLogin.FACEBOOK, false);
                    break;
                case R.id.weibo_login:
                    TongJiUtils.postTongji("log.unionweibo");
                    statisticBuilder.setEventName("login:unionweibo").setEventParams();
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    onLoading(R.color.transparent);
                    try {
                        openType = 2;
                        // The Weibo outcome arrives in WeiboLoginListener once onActivityResult
                        // feeds the handler. An exception here shows a retry toast and clears the
                        // overlay.
                        ssoHandler.authorize(new WeiboLoginListener());
                    } catch (Exception e) {
                        ToastUtils.showToast(context, "新浪微博认证失败,请重试");
                        onLoadingSucc();
                    }
                    break;

                case R.id.qq_login:
                    TongJiUtils.postTongji("log.unionqq");
                    statisticBuilder.setEventName("login:unionqq").setEventParams();
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    onLoading(R.color.transparent);
                    openType = 1;
                    ThirdPartyLogin.authorize(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            LogUtils.e("tester======================qqlogin", i + "");
                            if (i == 8) {
                                if (platform != null && platform.isAuthValid()) {
                                    // Returns without sending a request when the provider gives no
                                    // user id.
                                    if (platform.getDb().getUserId() == null) {
                                        return;
                                    }
                                    try {
                                        userInfo.setNickname(hashMap.get("nickname").toString());
                                    } catch (Exception e) {
                                        onLoadingSucc();
                                        e.printStackTrace();
                                    }
                                    // QQ profile keys differ from Facebook's: the avatar comes
                                    // from figureurl_qq_2, and gender is "1" only for the Chinese
                                    // word for male.
                                    userInfo.setAvatar(hashMap.get("figureurl_qq_2").toString());
                                    userInfo.setGender("男".equals(hashMap.get("gender").toString()) ? "1" : "0");
                                    userInfo.setOpen_id(platform.getDb().getUserId());
                                    userInfo.setAccess_token(platform.getDb().getToken());
                                    userInfo.setExpires_in(platform.getDb().getExpiresIn() + "");
                                    userInfo.setKey(ScreenUtils.encode(userInfo.getOpen_id()));
                                    userInfo.setRefresh_token("");
                                    userInfo.open_type = openType + "";
                                    requestLogin(userInfo);
                                }
                            }
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            platform.removeAccount(true);
                            onLoadingSucc();
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            onLoadingSucc();
                        }
                    }, ThirdPartyLogin.QQ);
                    break;

                case R.id.wx_login:
                    openType = 3;
                    TongJiUtils.postTongji("log.unionwechat");
                    statisticBuilder.setEventName("login:unionwechat").setEventParams();
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
                    wxApi.registerApp("YOUR_WX_APP_ID");
                    // WeChat login is attempted only when the installed app reports a supported
                    // API level of at least this constant. Otherwise a not-installed toast is
                    // shown and no overlay is raised.
                    boolean isOk = wxApi.getWXAppSupportAPI() >= 0x22000001;

                    if (!isOk) {
                        ToastUtils.showToast(context, R.string.un_install_wx);
                    } else {
                        onLoading(R.color.transparent);
                        // Sends the authorization request to WeChat. The outcome comes back later
                        // as one of the broadcasts handled by wxReceiver, not through a callback
                        // here.
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "123";
                        wxApi.sendReq(req);
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * ACTION_WXLOGIN means login finished elsewhere and the user was stored, so userInfo is
     * reloaded from storage before onLoginSuccess. Cancel only clears the overlay. The bind action
     * clears it and reports fromAction. Any exception, including one from a null action, is
     * printed and swallowed.
     */
    private BroadcastReceiver wxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The overlay is raised first for every action, so each branch is responsible for
                // clearing it or leaving the screen.
                onLoading(R.color.transparent);
                String action = intent.getAction();
                if (action.equals("ACTION_WXLOGIN")) {
                    isWxLogin = true;
                    userInfo = Tools.getUserInfo(context);
                    onLoginSuccess();
                    isWxLogin = false;
                } else if (action.equals("ACTION_WXLOGIN_CANCLE")) {
                    onLoadingSucc();
                } else {
                    onLoadingSucc();
                    if (!TextUtils.isEmpty(fromAction)) {
                        TongJiUtils.postTongji(fromAction);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Receives the Weibo authorization bundle. A valid token is saved, then uid, token, expiry and
     * userName are copied into userInfo and sent through requestLogin. An invalid session only
     * shows a signature-error toast.
     */
    class WeiboLoginListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
            if (accessToken.isSessionValid()) {
                // Persists the Weibo token before the server login so that it is kept whatever the
                // server replies.
                WeiboTokenKeeper.writeAccessToken(LoginActivity.this, accessToken);

                if (values != null) {
                    LogUtils.e("Bundle Content", values.keySet().toString());
                }
                userInfo.setOpen_id(values.getString("uid"));
                userInfo.setAccess_token(values.getString("access_token"));
                userInfo.setExpires_in(values.getString("expires_in"));
                userInfo.setNickname(values.getString("userName"));
                // This key is the encrypted uid with a fixed prefix, unlike the QQ and Facebook
                // keys, which are encoded from the open id.
                userInfo.setKey(EncryptUtils.encrypt("YOUR_KEY_SALT_" + values.getString("uid")));
                userInfo.setRefresh_token("");
                userInfo.open_type = openType + "";
                requestLogin(userInfo);

            } else {
                String code = values.getString("code", "");
                ToastUtils.showToast(context, "签名错误，请重试");
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            LogUtils.e(e.getMessage());
            onLoadingSucc();
        }

        @Override
        public void onCancel() {
            LogUtils.e("cancle");
            onLoadingSucc();
        }
    }

    /**
     * Finishes a login whose server result is already in userInfo. It clears the stored user,
     * saves the new one when allowed, posts login events, then navigates based on "from",
     * classToName and comFrom before closing this screen. navigateAfterLogin runs only when "from"
     * is empty.
     */
    public void onLoginSuccess() {
        Tools.cleanUserInfo(context);
        String isBind = userInfo.getIsbind();
        LogUtils.e("1111", "loginSuccess: " + isBind);
        // Saving requires isbind to be "1" or empty and uid to be non-empty and not "0". For
        // example, isbind "0" with uid "42" skips saving and events but still reaches the
        // navigation below.
        if (("1".equals(isBind) || TextUtils.isEmpty(isBind)) && !TextUtils.isEmpty(userInfo.getUid()) && !"0".equals
                (userInfo.getUid())) {
            if (userInfo != null) {
                Tools.saveUserInfo(context, userInfo);
                Tools.miscBoot();
                // LoginInEvent is posted only for users not flagged new, while H5LoginInEvent is
                // posted for all saved users.
                if (!"1".equals(userInfo.new_user)) {
                    EventBus.getDefault().post(new LoginInEvent());
                }
                EventBus.getDefault().post(new H5LoginInEvent());
                LoginHelper.onLogin(context);
            }
            if (!TextUtils.isEmpty(fromAction)) {
                TongJiUtils.postTongji(fromAction);
            }
            // When the controller's user flag is set, queued dialogs are dropped before the
            // success event is posted.
            if (LoginDataCenterController.getInstance().myUserFlag) {
                AlertDialogQueueUtils.cleanQueue();
                EventBus.getDefault().post(new UserLoginSuccessEvent());
            }
            EventBus.getDefault().post(new UserLoginSuccessImageShowEvent());
            Constant.FLOAT_TYPE = "0";
        }

        // A non-empty "from" restarts the app stack. Notifications and login manager state are
        // cleared, tracked activities are finished, the main screen is started, and this
        // activity's own intent is then sent to a commit screen.
        if (!TextUtils.isEmpty(from)) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();//清空通知栏信息
            AppLoginManager.getInstance().clear();
            Constant.listActivity.get(0).finish();
            LoginDataCenterController.getInstance().logout();
            AppManager.getAppManager().finishAllActivity();

            startActivity(new Intent(context, AppMainUI.class));
            // Reusing getIntent() carries every extra this screen was started with into the commit
            // screen.
            Intent intent = getIntent();
            if ("old".equals(from)) {
                intent.setClass(context, YuehuiCommitNewActivity.class);
            } else {
                intent.setClass(context, ShopCartCommitActivity.class);
            }
            startActivity(intent);
            finish();
        } else {
            navigateAfterLogin();
        }
        // Runs on both navigation branches, after routing has been decided.
        reportTaskCompletion(LoginActivity.this);
        Constant.zoneChange = true;
        // The launching intent is reused with its extras and re-targeted by reflection to the
        // named class.
        if (!TextUtils.isEmpty(classToName)) { //自定义界面跳转
            Intent intent = getIntent();
            if (intent != null) {
                try {
                    intent.setClass(context, Class.forName(classToName));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        }

        // When the screen was reached from the welcome flow, the main screen is opened as well.
        if (!TextUtils.isEmpty(comFrom) && "welcome".equals(comFrom)) {
            Intent intent = new Intent(LoginActivity.this, AppMainUI.class);
            startActivity(intent);
        }

        // Closes the login screen at the end of every path through this method.
        finish();
    }

    /**
     * Completes the pending login task and clears the flag, so a later login does not report it
     * again.
     */
    private void reportTaskCompletion(Context context) {
        if (LoginStateManager.getInstance().isTaskPending()) {
            TaskHelper.completeTask(context, "32");
            LoginStateManager.getInstance().clearTask();
        }
    }

    /**
     * Without a login mobile, opens phone registration marked "email"; if the user is not bound it
     * also passes canJump false, the user JSON and fromAction. With a mobile, a user flagged new
     * sees the first guide screen and other users get no extra screen.
     */
    private void navigateAfterLogin() {
        String str = userInfo.getLogin_mobile();
        LogUtils.e("1111", "saveUserInfo: " + userInfo.getIsbind());
        if (TextUtils.isEmpty(str)) {
            Intent intent = new Intent(context, RegPhoneActivity.class).putExtra("from", "email");
            if (!"1".equals(userInfo.getIsbind())) {
                intent.putExtra("canJump", false);
                intent.putExtra("userJson", JSON.toJSONString(userInfo));
                if (!TextUtils.isEmpty(fromAction)) {
                    intent.putExtra("from_action", fromAction);
                }
            }
            startActivity(intent);
        } else if ("1".equals(userInfo.new_user)) {
            Intent intent = new Intent(context, NewUserGuide1Activity.class);
            startActivity(intent);
        }
    }

    /**
     * Serves fragments from the shared list and titles from tabTitles. The page count comes from
     * the title array, so the array and the list must stay the same length.
     */
    public class LoginPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<TabFragment> fragments;

        public LoginPagerAdapter(FragmentManager fm, ArrayList<TabFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

    /**
     * Must be called before the adapter is created in initViews; the adapter keeps a reference to
     * this same list.
     */
    public void addFragment(TabFragment fragment) {
        fragmentList.add(fragment);
    }
}
