/*
 * Settings screen that shows rows depending on login state, the cache size and the app version,
 * and sends each row tap to another screen, an analytics event, cache clearing, an update check or
 * logout. onCreate looks up and wires every view, then fills the state that depends on login and
 * storage. onResume tracks the page view and shows or hides the exit button based on the stored
 * uid. One shared listener handles the rows by view id. The version row has its own tap counter
 * that opens a mode dialog after 15 quick taps.
 */
package com.selvarix.soyoungapp.main.mine.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.helper.activity.ActivityHelper;
import com.bumptech.glide.e;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fenberex.common.utils.ScreenUtils;
import com.fenberex.common.utils.CacheUtils;
import com.fenberex.common.utils.NavigationUtils;
import com.fenberex.common.utils.app.AppUtils;
import com.fenberex.common.utils.log.LogUtils;
import com.fenberex.common.utils.cache.AppCacheUtils;
import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.view.SyButton;
import com.fenberex.common.view.SyEditText;
import com.fenberex.common.view.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.net.core.ApiResponse;
import com.selvarix.soyoungapp.net.core.NetCache;
import com.selvarix.soyoungapp.net.NewVersionRequest;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.main.reg.ChangePhoneActivity;
import com.selvarix.soyoungapp.main.reg.ChangePwdActivity;
import com.selvarix.soyoungapp.menuui.ReplySetActivity;
import com.selvarix.soyoungapp.menuui.UserInfoEdit;
import com.fenberex.common.bean.NewVersionModel;
import com.selvarix.soyoungapp.projecttreasures.main.view.ProjectHomeActivity;
import com.selvarix.soyoungapp.ui.main.AppMainUI;
import com.selvarix.soyoungapp.ui.main.AppLoginManager;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.userinfo.pocket.MyAddressActivity;
import com.selvarix.soyoungapp.utils.AlertDialogUtils;
import com.selvarix.soyoungapp.utils.Config;
import com.selvarix.soyoungapp.utils.Constant;
import com.selvarix.soyoungapp.utils.FenberexPermissionUtils;
import com.selvarix.soyoungapp.utils.TongJiUtils;
import com.selvarix.soyoungapp.utils.Tools;

public class MoreActivity extends BaseActivity {

    private RelativeLayout userInfoLayout;
	private SyTextView userInfoLine;
	private RelativeLayout baikeLayout;
	private RelativeLayout weiboLayout, updateLayout, phoneLayout, userNotesLayout, feedbackLayout, versionLayout, aboutLayout, contactUsLayout, replyLayout, changePhoneLayout, changePasswordLayout, changeAddressLayout;
	private SyButton exitButton;
	private SyTextView updateText, phoneText, nowVersionText, replyText;
	/**
	 * Kept from onCreate so the logout confirmation can cancel every notification the app has
	 * posted.
	 */
	NotificationManager notificationManager;
	private Switch toggleSwitch;
	private RelativeLayout cleanLayout;
	private SyTextView cacheText;
	private ActivityHelper activityHelper;
	TopBar topBar;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.more);

        activityHelper = new ActivityHelper(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // initViews must run before updateViews, because updateViews and the later callbacks read
        // the view fields that initViews looks up; reversed, those fields would still be null.
        initViews();
        updateViews();
    }

    /**
     * initialize views
     */
    private void updateViews() {
        // Login state decides whether the personal-info row and its divider take up space; GONE
        // rather than INVISIBLE removes them from the layout entirely.
        if (Tools.getIsLogin(context)) {
            userInfoLayout.setVisibility(View.VISIBLE);
            userInfoLine.setVisibility(View.VISIBLE);
        } else {
            userInfoLayout.setVisibility(View.GONE);
            userInfoLine.setVisibility(View.GONE);
        }
        updateCacheSize();
        showVersion();
    }
	/**
	 * Countdown for the hidden gesture on the version row, shared with HiddenModeListener; it
	 * starts at 15 and is set back to 15 whenever it reaches zero.
	 */
	private int hiddenModeClicks = 15;
    /**
     * 获取缓存
     */
    private void updateCacheSize() {
        try {

            String cacheSize = CacheCleaner.getCacheSize(context);
            cacheText.setText(cacheSize);
        } catch (Exception e) {
            // Any failure while measuring the cache falls back to a fixed "0M" label instead of
            // leaving the previous text in place.
            cacheText.setText("0M");
        }
    }


    @Override
    public void onResume() {
        super.onResume();

		// Runs on every resume, so each return to this screen is tracked again as a my_settings
		// page view with an empty parameter array.
		statisticBuilder.setCurrentPage("my_settings", LoginDataCenterController.getInstance().entry_num).setParams(new String[0]);
		FenberexStatistic.getInstance().track(statisticBuilder
				.build());
        // Checked here rather than in onCreate so the exit button follows a login or logout done
        // on another screen; an empty or missing stored uid hides it.
        if (TextUtils.isEmpty(CacheUtils.getString(context, "uid"))) {
            exitButton.setVisibility(View.GONE);
        } else {
            exitButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化view
     */
    public void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        // The top bar's back image closes this screen directly and does not go through
        // clickListener.
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(android.view.View view) {
                finish();
            }
        });
        topBar.setCenterTitle(R.string.setting_txt);

         replyText=(SyTextView) findViewById(R.id.reply_text);
		 replyLayout =(RelativeLayout)findViewById(R.id.reply_rl);
		 replyLayout.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 Intent intent = new Intent(MoreActivity.this, ReplySetActivity.class);
				 startActivity(intent);
			 }
		 });
        toggleSwitch = (Switch) findViewById(R.id.toggle);

        cleanLayout = (RelativeLayout) findViewById(R.id.clean);
        cacheText = (SyTextView) findViewById(R.id.cache_txt);
        versionLayout = (RelativeLayout) findViewById(R.id.version);
        baikeLayout = (RelativeLayout) findViewById(R.id.baike);
        userInfoLayout = (RelativeLayout) findViewById(R.id.userinfo);
        userInfoLine = (SyTextView) findViewById(R.id.userinfo_line);
        weiboLayout = (RelativeLayout) findViewById(R.id.weibo);
        updateLayout = (RelativeLayout) findViewById(R.id.update);
        phoneLayout = (RelativeLayout) findViewById(R.id.phone);
        userNotesLayout = (RelativeLayout) findViewById(R.id.usernotes);
        feedbackLayout = (RelativeLayout) findViewById(R.id.feedback);
        aboutLayout = (RelativeLayout) findViewById(R.id.about_fenberex);
        changePhoneLayout = (RelativeLayout) findViewById(R.id.change_phone_number);
        changePasswordLayout = (RelativeLayout) findViewById(R.id.change_password);
        changeAddressLayout = (RelativeLayout) findViewById(R.id.change_address);
        contactUsLayout = (RelativeLayout) findViewById(R.id.contact_us);
        exitButton = (SyButton) findViewById(R.id.exit);
        updateText = (SyTextView) findViewById(R.id.update_txt);
        nowVersionText = (SyTextView) findViewById(R.id.now_version);
        phoneText = (SyTextView) findViewById(R.id.phone_txt);
        // The stored state is applied before the listener is attached, so this initial setChecked
        // does not write the same value back through ScreenUtils.setToggleOn.
        if (ScreenUtils.isToggleOn(context)) {
            toggleSwitch.setChecked(true);
        } else {
            toggleSwitch.setChecked(false);
        }

        toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each time the user flips the switch, the new checked state is saved right away.
                ScreenUtils.setToggleOn(context, isChecked);

            }
        });
        // These rows all share clickListener, which dispatches on the view id; the version row is
        // left out here and gets HiddenModeListener instead.
        baikeLayout.setOnClickListener(clickListener);
        aboutLayout.setOnClickListener(clickListener);
        cleanLayout.setOnClickListener(clickListener);
        userInfoLayout.setOnClickListener(clickListener);
        weiboLayout.setOnClickListener(clickListener);
        contactUsLayout.setOnClickListener(clickListener);
        updateLayout.setOnClickListener(clickListener);
        phoneLayout.setOnClickListener(clickListener);
        userNotesLayout.setOnClickListener(clickListener);
        feedbackLayout.setOnClickListener(clickListener);
        changePhoneLayout.setOnClickListener(clickListener);
        changePasswordLayout.setOnClickListener(clickListener);
        changeAddressLayout.setOnClickListener(clickListener);
        exitButton.setOnClickListener(clickListener);
        // Constant.hasNewVersion is a static flag set by an earlier update check, so the
        // new-version label appears again whenever this screen is rebuilt.
        if (Constant.hasNewVersion) {
            updateText.setVisibility(View.VISIBLE);
            updateText.setText(R.string.has_new_vision);
        }
		versionLayout.setOnClickListener(new HiddenModeListener());
    }

    /** 检查更新的回调方法 */
    private ApiResponse.ResponseCallback<NewVersionModel> updateResponseListener = new ApiResponse.ResponseCallback<NewVersionModel>() {

        @Override
        public void onResponse(ApiResponse<NewVersionModel> response) {
            // Failed or null responses are ignored. When is_update is non-empty, "1" sets the
            // static flag, shows the label and opens the download URL in a viewer, and any other
            // value only toasts that the app is current. An empty is_update instead puts the
            // already-current text in the label with its background cleared.
            if (response != null && response.isSuccess()) {
                NewVersionModel data = response.result;
                if (!TextUtils.isEmpty(data.getIs_update())) {
                    String isUpdate = data.getIs_update();
                    if (!TextUtils.isEmpty(data.getIs_update())) {
                        if ("1".equals(isUpdate)) {
                            Constant.hasNewVersion = true;
                            updateText.setVisibility(View.VISIBLE);
                            updateText.setText(R.string.has_new_vision);

                            String isEnforce = data.getIs_enforce();
                            if ("1".equals(isEnforce)) {
                            }
                            try {
                                String url = data.getDownload_url();
                                if (!url.contains("http")) {
                                    url = "http://" + url;
                                }
                                Uri uri = android.net.Uri.parse(url);
                                Intent it = new Intent("android.intent.action.VIEW", uri);
                                startActivity(it);
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        } else {
                            ToastUtils.showToast(context, R.string.already_new_vision);
                        }
                    }
                } else {
                    updateText.setBackgroundResource(0);
                    updateText.setText(R.string.already_new_vision);
                    updateText.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Handles every settings row except version, and does nothing once the activity is finishing,
     * so a late tap cannot start screens from a page that is closing.
     */
    View.OnClickListener clickListener = new BaseOnClickListener() {

        @Override
        public void onViewClick(android.view.View v) {

            if (((Activity) context).isFinishing()) {
                return;
            }
            switch (v.getId()) {
                case R.id.back:
                    MoreActivity.this.finish();
                    break;
                case R.id.baike:
                    startActivity(new Intent(context, ProjectHomeActivity.class));
                    break;
                case R.id.userinfo:
                    startActivity(new Intent(context, UserInfoEdit.class).putExtra("item", true));
                    TongJiUtils.postTongji("My.personalinfo");
					// statisticBuilder is one shared builder, so each case sets the event name,
					// flag and an empty parameter array before build, replacing what the previous
					// event left on it.
					statisticBuilder.setEventName("my_settings:personalinfo").setFlag("1").setParams(new String[0]);
					FenberexStatistic.getInstance().track(statisticBuilder
							.build());
                    break;
                case R.id.change_phone_number:
                    TongJiUtils.postTongji("My.phone.number");
					statisticBuilder.setEventName("my_settings:phonenumber").setFlag("1").setParams(new String[0]);
					FenberexStatistic.getInstance().track(statisticBuilder
							.build());
                    startActivity(new Intent(context, ChangePhoneActivity.class));
                    break;
                case R.id.change_password:
                    TongJiUtils.postTongji("My.password");
					statisticBuilder.setEventName("my_settings:password").setFlag("1").setParams(new String[0]);
					FenberexStatistic.getInstance().track(statisticBuilder
							.build());
                    startActivity(new Intent(context, ChangePwdActivity.class));
                    break;
                case R.id.change_address:
                    TongJiUtils.postTongji("My.modifyaddress");
					statisticBuilder.setEventName("my_settings:manage_address").setFlag("1").setParams(new String[0]);
					FenberexStatistic.getInstance().track(statisticBuilder
							.build());
                    startActivity(new Intent(context, MyAddressActivity.class).putExtra("fromMore", true));
                    break;
                case R.id.feedback:
                    startActivity(new Intent(context, HelpFeedBackActivity.class));
                    TongJiUtils.postTongji("My.help");
					statisticBuilder.setEventName("my:suggestion").setFlag("1").setParams(new String[0]);
					FenberexStatistic.getInstance().track(statisticBuilder
							.build());
                    break;
                case R.id.contact_us:
                    startActivity(new Intent(context, WebCommonActivity.class).putExtra("url",
                            Config.getInstance().getH5Contract("/apps/contact?sys=2")));
                    TongJiUtils.postTongji("My.Contact us");
					statisticBuilder.setEventName("my_settings:contact").setFlag("1").setParams(new String[0]);
					FenberexStatistic.getInstance().track(statisticBuilder
							.build());
					// A second track call records entry to the contact page, using the same
					// builder after setCurrentPage.
					statisticBuilder.setCurrentPage("contact",LoginDataCenterController.getInstance().entry_num);
					FenberexStatistic.getInstance().track(statisticBuilder
							.build());
                    break;
                case R.id.phone:
                    // The dial prompt is shown by the permission utility with the fixed service
                    // number; both analytics calls below run at once, without waiting for the
                    // user's choice.
                    FenberexPermissionUtils.callPhoneDialog(context, "4000000000");
                    TongJiUtils.postTongji("My.service");
					statisticBuilder.setEventName("my_settings:service").setFlag("1").setParams(new String[0]);
					FenberexStatistic.getInstance().track(statisticBuilder
							.build());
                    break;
                case R.id.about_fenberex:
                    startActivity(new Intent(context, AboutFenberexActivity.class));
                    TongJiUtils.postTongji("My.about");
					statisticBuilder.setEventName("my_settings:about").setFlag("0").setParams(new String[0]);
					FenberexStatistic.getInstance().track(statisticBuilder
							.build());
					statisticBuilder.setCurrentPage("about_fenberex",LoginDataCenterController.getInstance().entry_num);
					FenberexStatistic.getInstance().track(statisticBuilder
							.build());
                    break;
                case R.id.clean:
                    AppCacheUtils.clear(context);
                    CacheCleaner.clearCache(context);
                    try {
                        // This call is made only when the handler runs on the main looper; any
                        // exception from it is logged, and the toast, analytics and later clean-up
                        // steps still run.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            e.a(context).f();

                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    ToastUtils.showToast(context, R.string.clean_cache);
                    TongJiUtils.postTongji("My.Clear");
					statisticBuilder.setEventName("my_settings:clear").setFlag("0").setParams(new String[0]);
					FenberexStatistic.getInstance().track(statisticBuilder
							.build());
                    // The size label is refreshed after the clears above, so it shows what is left
                    // after them.
                    updateCacheSize();
                    // 删掉使用WebView缓存的Cookie值
                    try {
                        // CookieSyncManager.createInstance has to exist before the cookie calls on
                        // older Android releases; session and persistent cookies are both removed,
                        // and a failure here is logged without skipping
                        // NetCache.clearNetCacheDate.
                        CookieSyncManager.createInstance(context).startSync();
                        CookieManager cm = CookieManager.getInstance();
                        cm.removeSessionCookie();
                        cm.removeAllCookie();
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    NetCache.clearNetCacheDate();
                    break;

                case R.id.update:
                    // This only sends the request; its result arrives later in
                    // updateResponseListener, and the analytics event below is posted without
                    // waiting for it.
                    checkUpdate();
                    TongJiUtils.postTongji("My.updates");
					statisticBuilder.setEventName("my_settings:updates").setFlag("0").setParams(new String[0]);
					FenberexStatistic.getInstance().track(statisticBuilder
							.build());
                    break;
                case R.id.usernotes:

                    startActivity(new Intent(context, WebCommonActivity.class).putExtra("url", "http://www.company.example/apps/usernotes").putExtra("title", getResources().getString(R.string.more_usernotes)));
                    break;
                case R.id.exit:
                    // Logout runs only from the listener given to the two-button dialog built by
                    // alertDialog.
                    alertDialog(R.string.exit_alert, new BaseOnClickListener() {

                        @Override
                        public void onViewClick(android.view.View v) {
                            try {

                                // The steps run in order inside one try: clearing stored user
                                // data, cancelling notifications, logging out of both login
                                // controllers, finishing the first activity in
                                // Constant.listActivity and setting RESULT_OK. Any exception, such
                                // as an empty listActivity, is logged and skips every later step,
                                // including the navigation and finish.
                                onLoading(R.color.transparent);
                                Tools.cleanUserInfo(context);
                                // 取消所有通知
                                notificationManager.cancelAll();
                                exitButton.setVisibility(View.GONE);
                                AppLoginManager.getInstance().onLogout();
                                Constant.listActivity.get(0).finish();
                                LoginDataCenterController.getInstance().logout();
                                // setResult comes before finish so that the caller can receive
                                // RESULT_OK.
                                MoreActivity.this.setResult(RESULT_OK);
                                LoginDataCenterController.getInstance().myUserFlag = false;
                                AlertDialogUtils.dissDialog();
                                // 退出后跳回首页
                                NavigationUtils.navigateTo(context, AppMainUI.class);

                                MoreActivity.this.finish();

                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        // Resolves the string resource and hands it to AlertDialogUtils.show2BtnImg together with
        // the given listener.
        private void alertDialog(final int txt, View.OnClickListener onClickListener) {
            AlertDialogUtils.show2BtnImg(MoreActivity.this.context, getString(txt), onClickListener)
                    .dismissAnim(null,null);
        }
    };

	/**
	 * 功能：更多页面隐藏模式监听
	 */
	private class HiddenModeListener extends BaseOnClickListener {
		/**
		 * Start time of the current tap series, taken on the first tap while the counter is still
		 * 15.
		 */
		private long lastClickTime = 0;

		@Override
		public void onViewClick(View v) {
			// Worked example: the first tap records the time and drops the counter to 14. From the
			// 11th tap on, the counter is below 5 and each tap toasts the counter plus one. The
			// 15th tap brings it to 0, and the dialog opens only if that tap comes less than 5000
			// ms after the first. Either way the counter goes back to 15, so a slow series has to
			// start over.
			LogUtils.debug("time == >" + hiddenModeClicks);
			long curClickTime = System.currentTimeMillis();
			if (hiddenModeClicks == 15) {
				lastClickTime = System.currentTimeMillis();
			}
			hiddenModeClicks -= 1;
			if (hiddenModeClicks < 5) {
				ToastUtils.showToast(context, "再点" + (hiddenModeClicks + 1) + "次进入隐藏模式");
			}
			if (hiddenModeClicks == 0) {
				if (curClickTime - lastClickTime < 5000) {
					showDebugModeDialog();
					hiddenModeClicks = 15;
				} else {
					hiddenModeClicks = 15;
				}
			}
		}
	}

	/**
	 * 功能：模式切换弹窗
	 */
	private void showDebugModeDialog() {
		// The layout is inflated without a parent because the dialog supplies its own container
		// through setView.
		View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text_entry, null);
		final SyEditText passwordEdit = (SyEditText) view.findViewById(R.id.password_edit);
		Dialog dialog = new AlertDialog.Builder(context)
				.setTitle("Surprise")
				.setView(view)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// OK compares the entered text with two fixed strings and only shows the
						// matching toast; any other input just closes the dialog. Cancel's handler
						// is empty, so it only closes the dialog too.
						if (passwordEdit.getText().toString().equals("111")) {
							ToastUtils.showToast(context, "debug mode");
						} else if (passwordEdit.getText().toString().equals("222")) {
							ToastUtils.showToast(context, "online mode");
						}
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				})
				.create();
		dialog.show();
	}


    @Override
    protected void onDestroy() {
        // Runs the same dismissal used at the end of logout, before the base class teardown.
        AlertDialogUtils.dissDialog();
        super.onDestroy();
    }

    /**
     * version
     */
    private void showVersion() {
        // Runs after initViews and writes the version text into its own view, so the new-version
        // label set there is kept.
        nowVersionText.setText("当前版本V" + AppUtils.getVersionName(context));

    }

    /** 检查更新 */

    private void checkUpdate() {
        // Sends the request through the base class's sendRequest, with updateResponseListener as
        // the callback and this activity as the context.
        sendRequest(new NewVersionRequest(updateResponseListener, context));
    }

    @Override
    protected int getContentID() {
        // Gives the base activity the id of the layout's content container.
        return R.id.content;
    }
}
