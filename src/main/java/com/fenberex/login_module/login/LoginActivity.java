/*
 * Hosts the login screen: a two-tab pager (SMS code and account/password) plus third-party login
 * buttons, and routes each login result to the right follow-up screen. initView copies the launch
 * extras into fields before initViews binds the views. initData needs viewPager and tabLayout
 * already bound, because it builds the two tab fragments and fetches the presenter; setListener
 * then wires the clicks. The tabs call loginWithPhone or loginWithPassword, the presenter answers
 * through onLoginSuccess, and a "200" code continues into onBindSuccess, which stores the user,
 * starts background work, picks the next route from the saved extras and closes the page.
 */
package com.fenberex.login_module.login;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.dialog.AlertDialogQueueUtil;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.event.LoginInEvent;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.tablayout.SlidingTabLayout;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.AppUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.TaskToastUtils;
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
import com.fenberex.login_module.util.ShareSdkLoginUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.functions.Consumer;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(LoginPresenter.class)
@Route(path = "/login/login")
public class LoginActivity extends BaseActivity implements LoginView {
    /**
     * Statistics action from the launcher; when non-empty it is logged on a successful bound login
     * and forwarded to phone registration.
     */
    public String fromAction = "";
    SyImageView weiboLoginView;
    SyImageView qqLoginView;
    SyImageView wxLoginView;
    SyImageView fbLoginView;
    SyTextView ruleView;
    ImageView closeView;
    SyTextView registerView;
    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    MyPagerAdapter pagerAdapter;
    SsoHandler ssoHandler;
    LinearLayout tabViewLayout;
    /**
     * All extras of the launching intent, re-attached to the next-activity route so that screen
     * receives the same arguments.
     */
    Bundle extras;
    private LinearLayout otherLoginLayout;
    /**
     * Set only when the launch intent has "from"; any non-empty value makes onBindSuccess clear
     * notifications and open a commit screen instead of phone registration.
     */
    private String from;
    private int gotoType;
    private String gotoId1;
    private String gotoId2;
    private String gotoUrl;
    private String hxId1;
    /**
     * Null until initData or onResume obtains it; loginWithPhone and loginWithPassword skip the
     * call while it is null.
     */
    private LoginPresenter presenter;
    /**
     * Index 0 is the phone-code tab and index 1 the password tab; the 1001 branch of
     * onLoginSuccess depends on index 1 being a PasswordLoginFragment.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * Tab titles in the same order as fragments: phone quick login, then account and password
     * login.
     */
    private String[] titles = {"手机号快捷登录", "账号密码登录"};
    /**
     * When non-empty, finish keeps the default exit animation, and the value is passed on to
     * registration screens.
     */
    private String comFrom;
    /**
     * Returned in the result intent with result code 111 after a successful login that does not
     * jump to a setup screen.
     */
    private String callback = "";
    private String nextActivityUri;
    private String nextActivity = "";

    /**
     * Absent string extras come back as null, so every later check uses TextUtils.isEmpty rather
     * than comparing with "".
     */
    private void handleIntent(Intent intent) {
        fromAction = intent.getStringExtra("from_action");
        gotoType = intent.getIntExtra("goto_type", 0);
        gotoId1 = intent.getStringExtra("goto_id1");
        gotoId2 = intent.getStringExtra("goto_id2");
        gotoUrl = intent.getStringExtra("goto_url");
        hxId1 = intent.getStringExtra("id1_hx_id");
        comFrom = intent.getStringExtra("comFrom");
        callback = intent.getStringExtra("callback");
        nextActivity = intent.getStringExtra("next_activity");
        nextActivityUri = intent.getStringExtra("next_activity_uri");
        extras = intent.getExtras();
        if (getIntent().hasExtra("from")) {
            from = getIntent().getStringExtra("from");
        }
    }

    /**
     * The extras and next_activity are attached only when a next activity is pending, so the setup
     * screen at path learns where to go afterwards; otherwise the route carries no arguments.
     */
    private void navigateTo(String path) {
        Postcard postcard = new Router(path).build();
        if (!TextUtils.isEmpty(nextActivity)) {
            if (extras != null) {
                postcard.with(extras);
            }
            postcard.withString("next_activity", nextActivity);

        }
        postcard.navigation();
    }

    /**
     * Opens phone registration only when the account has no login mobile. If isbind is anything
     * other than "1", the route also gets canJump=false, the user as JSON and fromAction when set.
     */
    private void goToRegisterPhone(UserInfo userInfo) {
        if (TextUtils.isEmpty(userInfo.getLogin_mobile())) {
            Postcard postcard = new Router("/login/register_phone")
                    .setAnimations(R.anim.slide_in_from_right, 0).build()
                    .withString("from", "email");
            if (!"1".equals(userInfo.getIsbind())) {
                postcard.withBoolean("canJump", false)
                        .withString("userJson", JSON.toJSONString(userInfo));
                if (!TextUtils.isEmpty(fromAction)) {
                    postcard.withString("from_action", fromAction);
                }
            }
            postcard.navigation(context);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showTaskToast(TaskToastMode taskToastMode, String msg) {
        TaskToastUtils.showToast(this, taskToastMode, msg);
    }

    /**
     * Receives every login response, not only successes, and branches on errorCode. "200" shows
     * any task toast and continues into onBindSuccess. "1004" or "1005" opens phone registration
     * with the user JSON. "1001" does the same only from the password tab, prefilled with the
     * typed account. Any other code shows the server message in a one-button dialog.
     */
    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        hideLoadingDialog();
        // The user is stored before the code is checked, so even a non-200 response replaces the
        // stored user.
        UserDataSource.getInstance().setUser(userInfo);
        String errorCode = userInfo.getErrorCode();
        Postcard postcard;
        if ("200".equals(errorCode)) {
            if (userInfo.mission_status != null) {
                showTaskToast(userInfo.mission_status, userInfo.getErrorMsg());
            }
            showMessage("登录成功");
            onBindSuccess(userInfo);
        } else if ("1004".equals(errorCode) || "1005".equals(errorCode)) {
            postcard = new Router("/login/register_phone")
                    .setAnimations(R.anim.slide_in_from_right, 0).build()
                    .withString("from", "third")
                    .withBoolean("canJump", false)
                    .withString("userJson", JSON.toJSONString(userInfo))
                    .withString("comFrom", comFrom);
            postcard.navigation(context);
        } else if ("1001".equals(errorCode)) {
            // On the phone tab a 1001 response does nothing more; the loading dialog has already
            // been hidden above.
            if (currentPage == 0) {
                return;
            }
            // The cast holds because page 0 returned above and index 1 of fragments is the
            // PasswordLoginFragment.
            String data = ((PasswordLoginFragment) fragments.get(currentPage)).getAccountText();
            if (TextUtils.isEmpty(data)) {
                return;
            }
            postcard = new Router("/login/register_phone")
                    .setAnimations(R.anim.slide_in_from_right, 0).build()
                    .withString("from", "third")
                    .withString("emailName", data)
                    .withBoolean("canJump", false);
            if (!TextUtils.isEmpty(fromAction)) {
                postcard.withString("from_action", fromAction);
            }
            postcard.navigation(context);
        } else {
            AlertDialogCommonUtil.showOneButtonDialogMessage(this, userInfo.getErrorMsg(),
                    getString(R.string.ok), null, false);
        }
    }

    @Override
    public void showMessage2(String msg) {
        AlertDialogCommonUtil.showOneButtonDialogMessage(this, msg, getString(R.string.ok),
                null, false);
    }


    @Override
    public void showDialog(String s, String s1) {
    }

    /**
     * Called by PhoneNumLoginFragment. The values go to presenter.loginWithEmail, and the answer
     * comes back through onLoginSuccess, which hides the loading dialog shown here.
     */
    public void loginWithPhone(String phone, String smsCode, String countryCode) {
        showLoadingDialog();
        if (presenter != null) {
            presenter.loginWithEmail(phone, smsCode, countryCode);
        }
    }

    /**
     * Besides binding the views, sets the tab header's height to the status bar height with a 72dp
     * top margin. Two third-party buttons are hidden unless the running package name equals the
     * one checked.
     */
    public void initViews() {
        tabViewLayout = findViewById(R.id.tab_view_ll);
        closeView = findViewById(R.id.close);
        registerView = findViewById(R.id.register);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        weiboLoginView = findViewById(R.id.weibo_login);
        qqLoginView = findViewById(R.id.qq_login);
        wxLoginView = findViewById(R.id.wx_login);
        fbLoginView = findViewById(R.id.fb_login);
        ruleView = findViewById(R.id.tv_rule);
        // The status bar height becomes the row height here, e.g. a 72px status bar gives a
        // 72px-tall tab row placed 72dp below the top.
        int statusBarHeight = SystemUtils.getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.
                LayoutParams.MATCH_PARENT, statusBarHeight);
        layoutParams.setMargins(0, SystemUtils.dip2px(this, 72f), 0, 0);
        tabViewLayout.setLayoutParams(layoutParams);
        if (!"com.example.mainapp".equals(AppUtils.getAppPackageName())) {
            weiboLoginView.setVisibility(View.GONE);
            wxLoginView.setVisibility(View.GONE);
        }
        otherLoginLayout = findViewById(R.id.rlOtherLogin);
    }

    /**
     * Final step of a successful login. Session setup runs only when isbind is "1" or empty and
     * the uid is neither empty nor "0". Routing follows in order: the from branch or phone
     * registration, then the is_jumpitem setup screen or the saved next activity. It ends by
     * posting login_success and finishing.
     */
    @Override
    public void onBindSuccess(UserInfo userInfo) {
        UserDataSource.getInstance().setUser(userInfo);
        String isbind = userInfo.getIsbind();
        if ("1".equals(isbind) || TextUtils.isEmpty(isbind)) {
            if (!TextUtils.isEmpty(userInfo.getUid())
                    && !"0".equals(userInfo.getUid())) {
                // LoginInEvent is posted only for users whose new_user flag is not "1"; the
                // background actions below run for new users too.
                if (!"1".equals(userInfo.new_user)) {
                    EventBus.getDefault().post(new LoginInEvent());
                }
                CommonIntentService.startWithAction(context, "action_device_install");
                CommonNetWorkHelper.sendSignRequest();
                CommonIntentService.startWithAction(context, "action_unread_msg");
                CommonIntentService.startWithAction(context, "action_user_other");
                if (!TextUtils.isEmpty(fromAction)) {
                    TongJiUtils.onEvent(fromAction);
                }
                Constant.cityName = "0";
                AlertDialogQueueUtil.clearQueue();
                // Tags crash reports from now on with this uid.
                CrashReport.setUserId(userInfo.getUid());
            }
        }
        // Any non-empty from clears every notification of the app and opens a commit screen: "old"
        // picks the yue_hui route, every other value the shop-cart route.
        if (!TextUtils.isEmpty(from)) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            Postcard postcard;
            if ("old".equals(from)) {
                postcard = new Router("/app/yue_hui_commit_new").build();
            } else {
                postcard = new Router("/app/shop_cart_commit").build();
            }
            postcard.navigation(this.context);
            finish();
        } else {
            goToRegisterPhone(userInfo);
        }
        // Runs on every path; finish above only schedules the activity to close, so execution
        // continues here.
        TaskNetManager.requestTask(this, "32");
        Constant.isRefreshing = true;
        // is_jumpitem "1" leads to user-info setup and "2" to interest setup, both via navigateTo,
        // which forwards the pending next activity; other values open the next activity directly.
        if ("1".equals(userInfo.is_jumpitem)) {
            navigateTo("/login/user_info");
        } else if ("2".equals(userInfo.is_jumpitem)) {
            navigateTo("/login/interest");
        } else {
            Postcard postcard;
            // nextActivity takes precedence over nextActivityUri; the URI route receives the
            // current intent's extras.
            if (!TextUtils.isEmpty(nextActivity)) {
                if (extras == null) {
                    postcard = new Router(nextActivity).build();
                } else {
                    postcard = new Router(nextActivity).build().with(extras);
                }
                postcard.navigation(this);
            } else if (!TextUtils.isEmpty(nextActivityUri)) {
                postcard = new Router(Uri.parse(nextActivityUri)).build().with(getIntent().getExtras());
                postcard.navigation(this);
            }
            if (!TextUtils.isEmpty(callback)) {
                Intent intent = new Intent();
                intent.putExtra("callback", callback);
                // Result code 111 carries the callback string back to a caller that started this
                // screen for a result.
                setResult(111, intent);
            }
        }
        //登录成功,关闭页面
        EventBus.getDefault().post(new BaseEventMessage<>("login_success"));
        finish();
    }

    @Override
    public void onRegisterSuccess(UserInfo userInfo) {
    }

    /**
     * Every finish, including those from onBindSuccess and the close button, slides out to the
     * bottom unless comFrom is set.
     */
    @Override
    public void finish() {
        super.finish();
        if (TextUtils.isEmpty(comFrom)) {
            overridePendingTransition(0, R.anim.slide_out_to_bottom);
        }
    }

    public void loginWithPassword(String account, String password) {
        showLoadingDialog();
        if (presenter != null) {
            presenter.loginWithPassword(account, password);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

        PasswordLoginFragment passwordLoginFragment = PasswordLoginFragment.newInstance();
        fragments.add(PhoneNumLoginFragment.newInstance());
        fragments.add(passwordLoginFragment);
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the fragment count (2), so both tab fragments stay created
        // while switching tabs and keep what was typed.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);
        presenter = (LoginPresenter) getMvpPresenter();
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.fitsSystemWindows(false)
                .init();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            handleIntent(intent);
        }
        initViews();
        setSwipeBackEnable(false);
    }

    /**
     * 决定是否允许注册 EventBus
     * true: 允许
     * false：不允许
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Forwards results to the SSO handler made on the last weibo click; before any such click it
     * is null and nothing is forwarded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Posts login_fail before closing so that subscribers learn the user left without logging in.
     */
    @Override
    public void onBackPressed() {
        //关闭登录页面
        EventBus.getDefault().post(new BaseEventMessage<>("login_fail"));
        super.onBackPressed();
    }

    /**
     * Every message, related or not, first hides the loading dialog. close_login finishes the
     * page. action_wxlogin reads the user stored elsewhere: "200" shows success and goes to
     * onBindSuccess; any other code goes to onLoginSuccess to branch on it. action_wxlogin_fail
     * only shows a failure message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventMessage baseEventMessage) {
        String msg = baseEventMessage.getName();
        hideLoadingDialog();
        if (msg.equals("close_login")) {
            finish();
        }

        if (msg.equals("action_wxlogin")) {
            UserInfo userInfo = UserDataSource.getInstance().getUser();
            if ("200".equals(userInfo.getErrorCode())) {
                showMessage("登录成功");
                onBindSuccess(userInfo);
            } else {
                onLoginSuccess(userInfo);
            }
        }

        if (msg.equals("action_wxlogin_fail")) {
            showMessage("微信登录失败");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The register click unregisters this activity before leaving, so it is registered again
        // when the screen returns to the foreground.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // If the presenter was lost, it is fetched again and this view reattached before any login
        // call uses it.
        if (presenter == null) {
            LogUtils.e("onResume(:349)重新绑定");
            presenter = (LoginPresenter) getMvpPresenter();
            presenter.onAttachMvpView(this);
        }
        // Records a page view for "login" with the current user key each time the screen resumes.
        statisticBuilder.setCurrentPage("login", LoginDataCenterController.getInstance().userKey).setPageExtra("");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.login_new;
    }

    /**
     * Index of the selected tab, kept by the page-change listener; starts at 0, the phone tab.
     */
    int currentPage = 0;

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        // throttleFirst passes the first tap and drops further taps within the next 1000 ms, so
        // one burst of taps closes the page once.
        RxView.clicks(closeView).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //关闭登录页面
                        EventBus.getDefault().post(new BaseEventMessage<>("login_fail"));
                        finish();
                    }
                });
        RxView.clicks(registerView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        TongJiUtils.onEvent("log.register");
                        statisticBuilder.setFromAction("login:register").setFromActionExt();
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                        // Unregistered so that events posted while the registration screen is on
                        // top are not handled here; onResume registers again.
                        EventBus.getDefault().unregister(LoginActivity.this);
                        Postcard postcard = new Router("/login/register_phone")
                                .setAnimations(R.anim.slide_in_from_right, 0).build()
                                .withBoolean("canJump", false);
                        if (!TextUtils.isEmpty(comFrom)) {
                            postcard.withString("comFrom", comFrom);
                        }
                        postcard.navigation(context);
                    }
                });
        RxView.clicks(ruleView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        new Router("/app/web_common")
                                .build().withString("url", "http://www.app.example/apps/usernotes")
                                .withString("title", getString(R.string.reg_user_rule_title))
                                .navigation(context);
                    }
                });

        fbLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                presenter.release();
                try {
                    PackageInfo info = getPackageManager().getPackageInfo(AppUtils.getAppConfig().getPackageName(),
                            PackageManager.GET_SIGNATURES);
                    for (Signature signature : info.signatures) {
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        LogUtils.debug("KeyHash:",
                                Base64.encodeToString(md.digest(), Base64.DEFAULT));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideLoadingDialog();
            }
        });

        weiboLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                TongJiUtils.onEvent("log.unionweibo");
                statisticBuilder.setFromAction("login:unionweibo").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                // ssoHandler is kept in a field so that onActivityResult can hand the SSO result
                // to it.
                AuthInfo authInfo = ShareSdkLoginUtils.createAuthInfo();
                ssoHandler = new SsoHandler(LoginActivity.this, authInfo);
                presenter.loginWithWeibo(LoginActivity.this, ssoHandler);
            }
        });
        qqLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                TongJiUtils.onEvent("log.unionqq");
                statisticBuilder.setFromAction("login:unionqq").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                presenter.loginWithQQ();
            }
        });
        wxLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                TongJiUtils.onEvent("log.unionwechat");
                statisticBuilder.setFromAction("login:unionwechat").setFromActionExt();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                presenter.loginWithWeChat();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected index is tracked; onLoginSuccess reads it to tell which tab
                // sent the request.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * tab滑动view的adapter
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {


        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at 2, matching the two entries initData adds to fragments and the two titles.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instances, so fragments must be filled before the adapter is
            // attached to viewPager.
            return fragments.get(position);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
