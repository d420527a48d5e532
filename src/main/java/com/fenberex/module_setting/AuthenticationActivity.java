/*
 * Real-name verification screen: the user enters a name and an 18-character ID number and confirms
 * in a dialog, and then the presenter submits them. The presenter's answer arrives in showInit,
 * which opens Alipay's verification page or offers to download Alipay. If the cached user is
 * already certified, initData shows the stored identity read-only and setListener wires no input
 * handlers. The screen closes itself when the string "/setting/authentication" is posted on
 * EventBus, which AuthenticationResultActivity does after a successful result. initData and
 * setListener use the views found in initView, so initView must run first.
 */
package com.fenberex.module_setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.AppBootDataSource;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.AppBootEntity;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.module_setting.contract.AuthenticationView;
import com.fenberex.module_setting.entity.AuthenticationInitBean;
import com.fenberex.module_setting.presenter.AuthenticationPresenter;
import com.fenberex.statistic_library.FenberexStatistic;

import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(AuthenticationPresenter.class)
@Route(path = "/setting/authentication")
public class AuthenticationActivity extends BaseActivity implements AuthenticationView {
    private AuthenticationPresenter presenter;
    /**
     * Looked up in initView and also passed to the immersion bar as its title view.
     */
    private CustomTitleBar titleLayout;
    private EditText nameEdit;
    private EditText cardEdit;
    private TextView clauseText;
    private TextView authenticateButton;
    private TextView authenticatedText;
    private Group noAuthenticateGroup;
    private View contentView;

    private ETextWatcher nameWatcher;
    private ETextWatcher cardWatcher;
    /**
     * Set in initData from the cached user. setListener reads it, so the early return there only
     * works if initData has already run.
     */
    private boolean certified;

    @Override
    protected boolean isImmersionBarEnabled() {
        mImmersionBar = ImmersionBar.with(this);
        // Gives the white status bar dark icons and adjusts for the soft keyboard so the fields
        // stay visible; returns false after doing this setup itself.
        mImmersionBar.titleBar(titleLayout).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).keyboardEnable(true).init();
        return false;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        UserInfo userInfo = UserDataSource.getInstance().getUser();
        // Only the exact string "1" counts as certified; any other value shows the empty form.
        certified = "1".equals(userInfo.getIs_certified());
        if (certified) {
            noAuthenticateGroup.setVisibility(View.GONE);
            authenticatedText.setVisibility(View.VISIBLE);
            cardEdit.setEnabled(false);
            nameEdit.setEnabled(false);
            cardEdit.setText(userInfo.getIdentity_no());
            nameEdit.setText(userInfo.getIdentity_name());
        } else {
            noAuthenticateGroup.setVisibility(View.VISIBLE);
            authenticatedText.setVisibility(View.GONE);
        }
        presenter = (AuthenticationPresenter) getMvpPresenter();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the subscriber below receives
        // the close event only while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Both watchers are null when the user is certified, because setListener returned before
        // creating them.
        nameEdit.removeTextChangedListener(nameWatcher);
        cardEdit.removeTextChangedListener(cardWatcher);
        nameWatcher = null;
        cardWatcher = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // Any other posted String is ignored.
        if (event.equals("/setting/authentication")) {
            finish();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        titleLayout = (CustomTitleBar) findViewById(R.id.title_layout);
        titleLayout.setLeftImage(R.drawable.top_back_b);
        titleLayout.setMiddleTitle("实名认证");
        nameEdit = (EditText) findViewById(R.id.et_name);
        cardEdit = (EditText) findViewById(R.id.et_card);
        clauseText = (TextView) findViewById(R.id.tv_clause);
        authenticateButton = (TextView) findViewById(R.id.tv_authenticate);
        authenticatedText = (TextView) findViewById(R.id.tv_had_authenticate);
        noAuthenticateGroup = (Group) findViewById(R.id.gp_no_authenticate);
        contentView = findViewById(R.id.cl_content);
    }

    @Override
    protected void setListener() {
        super.setListener();
        if (certified) {
            return;
        }
        nameWatcher = new ETextWatcher();
        nameEdit.addTextChangedListener(nameWatcher);
        cardWatcher = new ETextWatcher();
        cardEdit.addTextChangedListener(cardWatcher);
        authenticateButton.setOnClickListener(this::startAuthentication);
        clauseText.setOnClickListener(this::openProtocol);
    }

    private void startAuthentication(View view) {
        // Tracked on every tap, before the ID number is checked.
        statisticBuilder.setFromAction("certification:start_certification").setStatus("1").setFromActionExt();
        FenberexStatistic.getInstance().track(statisticBuilder.build());

        String card = cardEdit.getText().toString().trim();
        // Only the ID number is validated here. The name just has to be non-empty, which the
        // watcher enforces by keeping the button disabled until both fields have text.
        if (isValidIdCard(card)) {
            AlertDialogCommonUtil.showTwoButtonDialogRes(
                    AuthenticationActivity.this, R.string.real_name_authentication, R.string.cancel,
                    R.string.ok_authentication, null, this::onConfirmAuthentication, false);
        } else {
            showMessage("身份证输入有误！");
        }
    }

    // 18-character ID number: 17 digits followed by a digit or X
    private boolean isValidIdCard(String card) {
        // Checked first because the pattern has no start anchor: with the length fixed at 18, and
        // the pattern needing 18 characters up to the end, find can only match the whole string.
        // So 17 digits followed by "x" pass, while 17 digits followed by "Y", or 19 digits, fail.
        if (card.length() != 18) {
            return false;
        }
        String regex = "(\\d{17}(?:\\d|x|X)$)";
        return Pattern.compile(regex).matcher(card).find();
    }

    /**
     * Positive-button handler of the confirm dialog. It rereads both fields at confirm time and
     * passes them, with the literal "1", to the presenter.
     */
    private void onConfirmAuthentication(DialogInterface dialog, int which) {
        String card = cardEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        presenter.submitCertification(card, "1", name);
    }

    private void openProtocol(View view) {
        AppBootEntity appBootEntity = AppBootDataSource.getInstance().getAppBootEntity();
        // Does nothing unless the boot data, its certification block and protocol_url are all
        // present.
        if (appBootEntity != null && appBootEntity.user_certification != null && appBootEntity.user_certification.protocol_url != null) {
            new Router("/app/web_common")
                    .build()
                    .withString("url", appBootEntity.user_certification.protocol_url)
                    .navigation(this);
        }
    }

    @Override
    public void showInit(AuthenticationInitBean result) {
        // An empty init result opens nothing.
        if (result.isEmpty()) {
            return;
        }
        openAlipayAuth(result);
    }

    private void openAlipayAuth(AuthenticationInitBean result) {
        if (isAlipayInstalled()) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // The result URL is encoded so its own query characters stay inside the single url
            // parameter of the alipays link.
            intent.setData(Uri.parse(
                    "alipays://platformapi/startapp?appId=20000067&url="
                            + URLEncoder.encode(result.getUrl())
            ));
            startActivity(intent);
        } else {
            // If no app handles the scheme, the user is offered a download; only the confirm
            // button opens the download link from the init result.
            AlertDialogCommonUtil.showTwoButtonDialogRes(
                    this, R.string.download_zhifubo_apk, R.string.cancel,
                    R.string.ok, null, (dialog, which) -> openAlipayDownload(result, dialog, which), false);
        }
    }

    private void openAlipayDownload(AuthenticationInitBean result, DialogInterface dialog, int which) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(result.getAlipay_download_url()));
        startActivity(intent);
    }

    private boolean isAlipayInstalled() {
        PackageManager pm = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("alipays://");
        intent.setData(uri);
        // Any activity that resolves the alipays scheme counts as installed; a null or empty list
        // means none does.
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.GET_SIGNATURES);
        return list != null && list.size() > 0;
    }

    /**
     * One class serves both fields. Each change re-evaluates both, so the button state doesn't
     * depend on which field was edited.
     */
    private class ETextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Whitespace-only text counts as empty after trim, so a name of "  " keeps the button
            // gray and disabled.
            if (TextUtils.isEmpty(nameEdit.getText().toString().trim())
                    || TextUtils.isEmpty(cardEdit.getText().toString().trim())) {
                authenticateButton.setEnabled(false);
                authenticateButton.setBackgroundResource(R.drawable.authentication_button_bg_gray);
            } else {
                authenticateButton.setEnabled(true);
                authenticateButton.setBackgroundResource(R.drawable.authentication_button_bg_selector);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracks the certification page on each resume, including returns from screens this
        // activity starts.
        statisticBuilder.setPage("certification", LoginDataCenterController.getInstance().userKey)
                .setFromActionExt();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

}
