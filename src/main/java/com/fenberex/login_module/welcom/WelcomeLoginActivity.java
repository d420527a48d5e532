/*
 * Runs the welcome screen that offers browsing without an account, account login, phone
 * registration and third-party sign-in, then routes the user to the next screen once a result
 * arrives. Clicks are throttled and sent to handlers that record a statistics action and then
 * either open another screen or ask the LoginPresenter to sign in. Third-party results come back
 * through the LoginView callbacks or as event-bus messages, and both paths end in onLoginSuccess
 * and onBindSuccess, which store the user and pick the next route from server fields. The
 * event-bus subscription is dropped before leaving for login or registration and is added again in
 * onResume.
 */
package com.fenberex.login_module.welcom;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding2.view.RxView;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.dialog.AlertDialogQueueUtil;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.event.LoginInEvent;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.plugin.LocationNoDataEvent;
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
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.login_module.LoginPresenter;
import com.fenberex.login_module.LoginView;
import com.fenberex.login_module.R;
import com.fenberex.login_module.login.LoginActivity;
import com.fenberex.login_module.register.RegisterPhoneActivity;
import com.fenberex.login_module.util.ShareSdkLoginUtils;
import com.fenberex.login_module.widget.LoginScrollBackgroundView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tencent.bugly.crashreport.CrashReport;

import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function:登录 - 欢迎页
 * <p/>
 */
@Route(path = "/login/welcome_login")
@CreatePresenter(LoginPresenter.class)
public class WelcomeLoginActivity extends BaseActivity implements LoginView {

    /**
     * Set in initData and assigned again in onResume if it is null, where the view is also
     * re-attached; every third-party login handler calls into it.
     */
    private LoginPresenter presenter;

    private LoginScrollBackgroundView backgroundView;

    private SyImageView wxLogin;
    private SyImageView qqLogin;
    private SyImageView weiboLogin;
    private SyImageView fbLogin;

    private SyTextView lookRound;
    private SyTextView loginButton;
    private SyTextView registerButton;

    /**
     * Read once in initView and used later inside the posted runnable to push the "look round"
     * button below the status bar.
     */
    private int statusBarHeight;

    /**
     * Stays null until the Weibo button is first clicked, and a new handler replaces it on each
     * click; onActivityResult forwards results only while it is non-null.
     */
    SsoHandler ssoHandler;

    @Override
    protected void initData( @Nullable Bundle savedInstanceState ) {
        presenter = (LoginPresenter) getMvpPresenter();

        // Location is started with no callback, so this screen only triggers it and does not wait
        // for a result.
        LocationHelper.getInstance()
                .startLocation( context, (LocationNoDataEvent) null );
    }

    @Override
    protected void initView() {
        super.initView();

        setSwipeBackEnable( false );

        // 标记不再是第一次进入主页
        AppPreferencesHelper.put( "first_to_main", false );

        RelativeLayout rootLayout = (RelativeLayout) findViewById( R.id.root_layout );
        backgroundView = (LoginScrollBackgroundView) findViewById( R.id.bg_img );

        fbLogin = (SyImageView) findViewById( R.id.fb_login );
        wxLogin = (SyImageView) findViewById( R.id.wx_login );
        qqLogin = (SyImageView) findViewById( R.id.qq_login );
        weiboLogin = (SyImageView) findViewById( R.id.weibo_login );

        lookRound = (SyTextView) findViewById( R.id.new_welcome_look_round );
        loginButton = (SyTextView) findViewById( R.id.new_welcome_login );
        registerButton = (SyTextView) findViewById( R.id.new_welcome_register );

        // Measured here rather than inside the runnable, so the posted code only adds a ready
        // value.
        statusBarHeight = SystemUtils.getStatusBarHeight( this );

        // The WeChat and Weibo buttons are hidden unless the running package name matches this
        // literal exactly; the QQ button and the key-hash button stay visible either way.
        if ( !"com.selvarix.soyoungapp".equals( AppUtils.getAppPackageName() ) ) {
            weiboLogin.setVisibility( View.GONE );
            wxLogin.setVisibility( View.GONE );
        }


        // Posting defers the margin change until the root layout has been laid out, when
        // lookRound's layout params are available.
        rootLayout.post( new Runnable() {
            @Override
            public void run() {
                // 顶部外边距加上状态栏高度
                RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) lookRound.getLayoutParams();
                // Only the top margin grows: for example, a top margin of 20px with a 60px status
                // bar becomes 80px, and left, right and bottom are kept as they were.
                buttonLayoutParams.setMargins( buttonLayoutParams.leftMargin, buttonLayoutParams.topMargin + statusBarHeight, buttonLayoutParams.rightMargin, buttonLayoutParams.bottomMargin );
                lookRound.setLayoutParams( buttonLayoutParams );
            }
        } );
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true opts this activity into event-bus registration, which the subscriber
        // below depends on.
        return true;
    }

    @Override
    protected void onActivityResult( final int requestCode, final int resultCode, final Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // The Weibo SSO flow reports back through the activity result, so the result must be
        // forwarded here or the Weibo login never completes.
        if ( ssoHandler != null ) {
            ssoHandler.authorizeCallBack( requestCode, resultCode, data );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the background scrolling when the activity is torn down.
        if ( backgroundView != null ) {
            backgroundView.stopScrolling();
        }
    }

    /**
     * 事件回调在主线程执行
     * 1.关闭登录页
     * 2.微信登陆
     * 3.微信登录失败
     */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onEventMainThread( BaseEventMessage message ) {
        String name = message.getName();

        // The loading dialog is hidden for every event, including names this method does not
        // handle.
        hideLoadingDialog();

        // The three name checks are independent ifs rather than else-ifs, so each message is
        // compared against all of them.
        if ( name.equals( "close_login" ) ) {
            finish();
        }

        if ( name.equals( "action_wxlogin" ) ) {
            UserInfo user = UserDataSource.getInstance()
                    .getUser();
            // With code "200" the stored user goes straight to onBindSuccess; with any other code
            // it goes to onLoginSuccess, which checks the code again and picks the registration
            // screen or an error dialog.
            if ( "200".equals( user.getErrorCode() ) ) {
                showMessage( "登录成功" );
                onBindSuccess( user );
            } else {
                onLoginSuccess( user );
            }
        }
        if ( name.equals( "action_wxlogin_fail" ) ) {
            showMessage( "微信登录失败" );
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // goToLogin and goToRegister unregister this subscriber before leaving, so returning to
        // this screen must register it again; the isRegistered check avoids registering twice.
        if ( !EventBus.getDefault()
                .isRegistered( this ) ) {
            EventBus.getDefault()
                    .register( this );
        }

        // Covers a presenter lost while the activity was in the background; it is fetched again
        // and this view is attached before any click handler uses it.
        if ( presenter == null ) {
            LogUtils.e( "onResume(WelcomeLoginActivity.java:244)重新绑定" );
            presenter = (LoginPresenter) getMvpPresenter();
            //注入View对象
            presenter.onAttachMvpView( this );
        }

        trackLoginPage();
    }

    /**
     * 登录页统计
     */
    private void trackLoginPage() {
        // Page statistics are sent on every resume, so returning from login or registration counts
        // as a new page view.
        statisticBuilder.setCurrentPage( "login_register", LoginDataCenterController.getInstance().userKey ).setPageParams( "" );
        FenberexStatistic.getInstance().track( statisticBuilder.build() );
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_welcome;
    }

    @Override
    protected void setListener() {
        // throttleFirst lets the first click through and drops further clicks for 900ms; taps at
        // 0, 500 and 1000ms trigger the handler at 0 and 1000ms only.
        RxView.clicks( lookRound ).throttleFirst( 900L, TimeUnit.MILLISECONDS ).subscribe( o -> enterAfterWelcome( o ) );

        RxView.clicks( loginButton ).throttleFirst( 900L, TimeUnit.MILLISECONDS ).subscribe( o -> goToLogin( o ) );

        RxView.clicks( registerButton ).throttleFirst( 900L, TimeUnit.MILLISECONDS ).subscribe( o -> goToRegister( o ) );

        // The Facebook button does not sign in: it releases the presenter and logs the app's
        // signing key hash.
        RxView.clicks( fbLogin ).throttleFirst( 900L, TimeUnit.MILLISECONDS ).subscribe( o -> printKeyHash( o ) );

        RxView.clicks( weiboLogin ).throttleFirst( 900L, TimeUnit.MILLISECONDS ).subscribe( o -> loginWithWeibo( o ) );

        RxView.clicks( qqLogin ).throttleFirst( 900L, TimeUnit.MILLISECONDS ).subscribe( o -> loginWithQq( o ) );

        RxView.clicks( wxLogin ).throttleFirst( 900L, TimeUnit.MILLISECONDS ).subscribe( o -> loginWithWechat( o ) );
    }

    private void loginWithWechat( Object o ) throws Exception {
        showLoadingDialog();
        // Each login handler records its statistics action before starting the sign-in; the result
        // arrives later through a view callback or an event.
        statisticBuilder.setAction( "login_register:unionwechat" ).setActionParams( new String[]{} ).setFlag( "0" );
        FenberexStatistic.getInstance().track( statisticBuilder.build() );

        presenter.loginWithWeChat();
    }

    private void loginWithQq( Object o ) throws Exception {
        showLoadingDialog();
        statisticBuilder.setAction( "login_register:unionQQ" ).setActionParams( new String[]{} ).setFlag( "0" );
        FenberexStatistic.getInstance().track( statisticBuilder.build() );

        presenter.loginWithQQ();
    }

    private void loginWithWeibo( Object o ) throws Exception {
        showLoadingDialog();
        statisticBuilder.setAction( "login_register:unionmicroblog" ).setActionParams( new String[]{} ).setFlag( "0" );
        FenberexStatistic.getInstance().track( statisticBuilder.build() );

        // The SsoHandler is stored in a field before the presenter starts Weibo authorization so
        // that onActivityResult can hand it the result.
        AuthInfo authInfo = ShareSdkLoginUtils.createAuthInfo();
        ssoHandler = new SsoHandler( this, authInfo );
        presenter.loginWithWeibo( this, ssoHandler );
    }

    // 打印应用签名的 KeyHash
    private void printKeyHash( Object o ) throws Exception {
        showLoadingDialog();
        // The presenter is released before the hash is computed; the loading dialog shown just
        // above is hidden at the end.
        presenter.release();

        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo( AppUtils.getInstance()
                            .getPackageName(),
                    PackageManager.GET_SIGNATURES );
            // Logs a Base64 SHA-1 digest for each signing certificate. Any failure is only printed
            // and the loading dialog is hidden afterwards.
            for ( Signature signature : info.signatures ) {
                MessageDigest md;
                // One SHA digest is computed per signing certificate and logged as Base64.
                md = MessageDigest.getInstance( "SHA" );
                md.update( signature.toByteArray() );
                LogUtils.debug( "KeyHash:", Base64.encodeToString( md.digest(), Base64.DEFAULT ) );
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        // Placed after the try block, so the dialog is hidden whether the lookup succeeded or
        // threw.
        hideLoadingDialog();
    }

    private void goToRegister( Object o ) throws Exception {
        statisticBuilder.setAction( "login_register:register" ).setActionParams( new String[]{} ).setFlag( "0" );
        FenberexStatistic.getInstance().track( statisticBuilder.build() );

        // Unregistering here stops this screen from reacting to login events while the
        // registration screen is on top; onResume registers it again.
        EventBus.getDefault()
                .unregister( this );

        // The registration screen is opened with a right-side slide animation, marked as coming
        // from "welcome", and given canJump false.
        new Router( "/login/register_phone" ).setAnimations( R.anim.slide_in_from_right, 0 )
                .build()
                .withString( "comFrom", "welcome" )
                .withBoolean( "canJump", false )
                .navigation( context );
    }

    private void goToLogin( Object o ) throws Exception {
        statisticBuilder.setAction( "login_register:login" ).setActionParams( new String[]{} ).setFlag( "0" );
        FenberexStatistic.getInstance().track( statisticBuilder.build() );
        EventBus.getDefault()
                .unregister( this );

        Intent intent = new Intent( this, LoginActivity.class );
        intent.putExtra( "comFrom", "welcome" );
        // Tells the login screen which route to open after a successful login.
        intent.putExtra( "next_activity", "/app/main" );
        startActivity( intent );
    }

    private void enterAfterWelcome( Object o ) throws Exception {
        // The stored value defaults to "0" when nothing is saved; "1" opens the user-info screen,
        // "2" the interest screen, and any other value goes straight to the main route.
        String userPoi = AppPreferencesHelper.getString( "user_poi", "0" );
        Router router;

        if ( "1".equals( userPoi ) ) {
            router = new Router( "/login/user_info" );
            router.build()
                    .withString( "next_activity", "/app/main" )
                    .navigation();
        } else if ( "2".equals( userPoi ) ) {
            router = new Router( "/login/interest" );
            router.build()
                    .withString( "next_activity", "/app/main" )
                    .navigation();
        } else {
            new Router( "/app/main" ).build()
                    .navigation( context );
        }

        // The welcome screen is closed after navigation starts, so back does not return to it, and
        // the skip action is tracked afterwards.
        finish();
        statisticBuilder.setAction( "login_register:jump" ).setActionParams( new String[]{} ).setFlag( "0" );
        FenberexStatistic.getInstance().track( statisticBuilder.build() );
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showTaskToast( TaskToastMode toastMode, String error ) {

    }

    @Override
    public void onLoginSuccess( UserInfo response ) {
        hideLoadingDialog();
        String errorCode = response.getErrorCode();

        // "200" counts as success; "1004" and "1005" are treated as not registered and open phone
        // registration; any other code shows the server message in a one-button dialog.
        if ( "200".equals( errorCode ) ) {
            if ( response.mission_status != null ) {
                TaskToastUtils.show( this, response.mission_status, response.getErrorMsg() );
            }
            onBindSuccess( response );
        } else if ( "1004".equals( errorCode ) || "1005".equals( errorCode ) ) {
            // 未注册
            UserDataSource.getInstance()
                    .setUser( response );
            Intent intent = new Intent( this, RegisterPhoneActivity.class );
            intent.putExtra( "from", "third" );
            intent.putExtra( "canJump", false );
            // The third-party user is stored and also passed as JSON, so the registration screen
            // receives the full response.
            intent.putExtra( "userJson", JSON.toJSONString( response ) );
            intent.putExtra( "comFrom", "welcome" );
            startActivity( intent );
        } else {
            // 登录失败提示文案
            AlertDialogCommonUtil.showOneButtonDialogMessage( this, response.getErrorMsg(), getString( R.string.i_know ), null, false );
        }

    }

    @Override
    public void showMessage2( String tips ) {

    }

    @Override
    public void showDialog( String title, String msg ) {

    }

    @Override
    public void onRegisterSuccess( UserInfo response ) {

    }

    @Override
    public void onBindSuccess( UserInfo userInfo ) {

        // An empty or missing bind flag is handled the same as "1".
        String isbind = userInfo.getIsbind();

        UserDataSource.getInstance()
                .setUser( userInfo );

        LogUtils.e( "1111", "loginSuccess: " + isbind );

        if ( "1".equals( isbind ) || TextUtils.isEmpty( isbind ) ) {
            String uid = userInfo.getUid();
            // The login side effects run only for a non-empty uid other than "0"; without one, the
            // task request, refresh flag and routing below still run.
            if ( !TextUtils.isEmpty( uid ) && !"0".equals( uid ) ) {
                // A user marked new_user "1" gets no LoginInEvent here, but still gets the install
                // report, city reset and crash-report id.
                if ( !"1".equals( userInfo.new_user ) ) {
                    // 登录成功事件
                    EventBus.getDefault()
                            .post( new LoginInEvent() );
                }
                CommonIntentService.startWithAction( context, "action_device_install" );
                // Resets the shared city name to "0".
                Constant.cityName = "0";

                AlertDialogQueueUtil.clearQueue();

                CrashReport.setUserId( uid );//crashlog标识用户
                CommonNetWorkHelper.sendSignRequest();
            }
        }

        // The task request, refresh flag and routing run for every bind result, even when the uid
        // check above failed.
        TaskNetManager.requestTask( this, "32" );

        Constant.isRefreshing = true;

        Router router;
        // Routing follows is_jumpitem with the same mapping as the stored user_poi on the skip
        // button: "1" opens user info, "2" opens interest, anything else opens main.
        if ( "1".equals( userInfo.is_jumpitem ) ) {
            router = new Router( "/login/user_info" );
            router.build()
                    .withString( "next_activity", "/app/main" )
                    .navigation();
        } else if ( "2".equals( userInfo.is_jumpitem ) ) {
            router = new Router( "/login/interest" );
            router.build()
                    .withString( "next_activity", "/app/main" )
                    .navigation();
        } else {
            new Router( "/app/main" ).build()
                    .navigation( context );
        }

        // Finishing after routing removes the welcome screen from the back stack for every branch.
        finish();
    }
}
