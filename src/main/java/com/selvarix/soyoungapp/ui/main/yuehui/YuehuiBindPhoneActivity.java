/*
 * Lets a logged-in user bind a new phone number. The entered number is first compared with the
 * stored login mobile, then checked with PhoneBindCheckRequest, and that answer picks one of two
 * SMS routes. verifyOldPhone sets isOldPhoneFlow, so the commit button later sends
 * NewPhoneBindRequest, which replaces the stored user and restarts the app. requestVerifyCode
 * clears the flag, so commit sends BindVerifyRequest, whose shared responseCallback saves the
 * mobile and returns RESULT_OK. smsSent blocks submission until some code request succeeds, and a
 * 60-second countdown locks the phone field and send button meanwhile.
 */
package com.selvarix.soyoungapp.ui.main.yuehui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.fenberex.common.account.LoginStateManager;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.utils.KeyboardUtils;
import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.utils.timer.CountDownTimerUtil;
import com.fenberex.common.view.SyButton;
import com.fenberex.common.view.SyEditText;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.AppManager;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.main.LoginHelper;
import com.selvarix.soyoungapp.mall.shopcart.ShopCartCommitActivity;
import com.selvarix.soyoungapp.model.net.CallBackModel;
import com.selvarix.soyoungapp.request.bind.BindVerifyRequest;
import com.selvarix.soyoungapp.request.bind.SmsCodeRequest;
import com.selvarix.soyoungapp.request.login.NewPhoneBindRequest;
import com.selvarix.soyoungapp.request.login.OldPhoneVerifyRequest;
import com.selvarix.soyoungapp.request.phone.PhoneBindCheckRequest;
import com.selvarix.soyoungapp.request.response.ApiResponse;
import com.selvarix.soyoungapp.ui.main.AppLoginManager;
import com.selvarix.soyoungapp.ui.main.AppMainUI;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.utils.AlertDialogUtils;
import com.selvarix.soyoungapp.utils.Constant;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.CountryCodeView;

/**
 * 悦惠绑定新手机
 */

public class YuehuiBindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private SyEditText phoneEdit;
    private SyEditText msgCodeEdit;
    private SyButton sendCodeButton;
    private SyButton commitButton;
    private TopBar topBar;
    private CountryCodeView countryView;
    /**
     * Recreated on each successful code send; both the success callback and onDestroy call
     * onFinish on it when it is set.
     */
    private CountDownTimerUtil countDownTimer;

    /**
     * Holds the last phone text that was at least 8 characters long; validateInput overwrites it
     * with the full field text on submit, and every request here sends it.
     */
    private String phone="";
    /**
     * Set only by a successful validateInput and read only by submitVerifyCode.
     */
    private String msgCode="";
    /**
     * Set true when either code request returns errorCode "0" and never reset in this class, so
     * one successful send unlocks submission for the rest of the activity's life.
     */
    private boolean smsSent=false;
    /**
     * Default country code, replaced whenever the CountryCodeView reports a new selection.
     */
    private String countryCode="086";
    /**
     * Chooses the submit request in onClick; it keeps whichever value the most recent send path
     * assigned.
     */
    private boolean isOldPhoneFlow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuehui_bind_phone);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view with the current entry_num on every resume, not only on first
        // creation.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().entry_num).setPageParams(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    private void initViews() {
        countryView= (CountryCodeView) findViewById(R.id.countryView);
        countryView.setCodeChangeListener(new CountryCodeView.ICountryCode() {
            @Override
            public void countryCode(String country) {
                countryCode=country;
            }
        });
        // Hides the soft keyboard from both inputs when the country popup is clicked.
        countryView.setPopClickListener(new CountryCodeView.PopClickListener() {
            @Override
            public void onClick() {
                KeyboardUtils.hideSoftInput(context,phoneEdit);
                KeyboardUtils.hideSoftInput(context,msgCodeEdit);
            }
        });
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setCenterTitle(R.string.yuehui_bind_phone_title);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                KeyboardUtils.hideSoftInput(context, msgCodeEdit);
                finish();
            }
        });

        commitButton = (SyButton) findViewById(R.id.bt_fast_commit);

        phoneEdit = (SyEditText) findViewById(R.id.hook_phone);
        sendCodeButton = (SyButton) findViewById(R.id.hook_bt_send);
        msgCodeEdit = (SyEditText) findViewById(R.id.hook_msg_code);

        sendCodeButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                KeyboardUtils.hideSoftInput(context, phoneEdit);
                // The send button does not request a code directly; checkPhoneBound decides
                // whether and how one is sent.
                checkPhoneBound();

            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With 8 or more characters the button is enabled and phone is updated; below that
                // phone keeps its earlier value, e.g. "1380013" (7 chars) leaves it as "" or as an
                // older 8+ character entry.
                if (s.length() >= 8) {
                    phone=s.toString();
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setTextColor(Color.parseColor("#FF527F"));
                } else {
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setTextColor(Color.parseColor("#CECECE"));
                }
            }
        });


        msgCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes only the background; the button stays clickable and validateInput
                // enforces the rules. The phone field needs at least 10 characters here, versus 8
                // for the send button.
                if (s.length() > 0&&phoneEdit.getText().length()>9) {
                    commitButton.setBackgroundResource(R.drawable.yuehui_commit_btbg_en);
                } else {
                    commitButton.setBackgroundResource(R.drawable.yuehui_commit_btbg_un);
                }
            }
        });

        commitButton.setOnClickListener(this);
    }

    /**
     * Decides how a code is sent for the current phone value. Reaching the server path means the
     * number differs from the stored login mobile or one of the two is empty.
     */
    private void checkPhoneBound() {
        String originPhone=Tools.getUserInfo(context).getLogin_mobile();

        // A number equal to the stored login mobile only shows a dialog and sends nothing.
        if(!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(originPhone)&&originPhone.equals(phone)){
            AlertDialogUtils.showOneBtnDialogImg(context, "您已经绑定这个手机号啦~", new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    AlertDialogUtils.dissDialog();
                }
            });
        }else{
            onLoading(R.color.transparent);
            sendRequest(new PhoneBindCheckRequest(phone,countryCode,new ApiResponse.ResponseCallback<CallBackModel>(){
                @Override
                public void onResponse(ApiResponse<CallBackModel> response) {
                    onLoadingSucc();
                    if(response!=null&&response.isSuccess()){
                        CallBackModel model=response.data;
                        // The server result is acted on only when errorCode4INT is 0. code "1"
                        // opens a two-button dialog whose first button starts verifyOldPhone, and
                        // code "0" sends a code with operate "2". Any other code does nothing
                        // beyond dismissing the loading view.
                        if(model.errorCode4INT==0){
                            if("1".equals(model.code)){
                                AlertDialogUtils.show2BtnImg(context,
                                        getString(R.string.mobile_is_binding),
                                        getString(R.string.use_this_mobile_buy),
                                        getString(R.string.switch_other_mobile_buy), new BaseOnClickListener() {
                                    @Override
                                    public void onViewClick(View v) {
                                        verifyOldPhone();
                                        AlertDialogUtils.dissDialog();
                                    }
                                }, new BaseOnClickListener() {
                                            @Override
                                            public void onViewClick(View v) {
                                                AlertDialogUtils.dissDialog();
                                            }
                                        });
                            }else if("0".equals(model.code)){
                                requestVerifyCode("2");
                            }
                        }else{
                            ToastUtils.showToast(context,model.errorMsg);
                        }
                    }else{
                        ToastUtils.showToast(context,R.string.try_again_later);
                    }
                }
            }));
        }
    }

    /**
     * 为已绑定的手机号获取验证码
     */
    private void verifyOldPhone() {
        // Set before the request, so the flag stays true even if this request fails, until
        // requestVerifyCode runs.
        isOldPhoneFlow=true;
        onLoading(R.color.transparent);
        sendRequest(new OldPhoneVerifyRequest(phone,countryCode,new ApiResponse.ResponseCallback<CallBackModel>(){
            @Override
            public void onResponse(ApiResponse<CallBackModel> response) {
                onLoadingSucc();
                // A null or unsuccessful response ends the flow with a network toast; no countdown
                // starts.
                if(response==null||!response.isSuccess()) {
                    ToastUtils.showToast(context,R.string.net_weak);
                    return ;
                }
                CallBackModel model=response.data;

                String errCode=model.errorCode;
                String errMsg=model.errorMsg;

                if("0".equals(errCode)){
                    smsSent=true;
                    startCountDown();
                }else{
                    ToastUtils.showToast(context,errMsg);
                }
            }
        }));
    }

    private void requestVerifyCode(String operate) {
        // Cleared so a later commit goes through submitVerifyCode and BindVerifyRequest.
        isOldPhoneFlow=false;
        onLoading(R.color.transparent);
        sendRequest(new SmsCodeRequest(phone,operate,countryCode,new ApiResponse.ResponseCallback<CallBackModel>(){
            @Override
            public void onResponse(ApiResponse<CallBackModel> response) {
                onLoadingSucc();
                // An unsuccessful response is dropped silently after the loading view closes; an
                // error with an empty errorMsg also shows nothing.
                if(response!=null&&response.isSuccess()){
                    CallBackModel model=response.data;
                    if("0".equals(model.errorCode)){
                        smsSent=true;
                        startCountDown();
                    }else{
                        if(!TextUtils.isEmpty(model.errorMsg)){
                            ToastUtils.showToast(context,model.errorMsg);
                        }
                    }
                }
            }
        }));
    }

    /**
     * 开始60秒倒计时
     */
    private void startCountDown(){
        // Runs for 60000 ms (60 seconds).
        countDownTimer = new CountDownTimerUtil(60000L, "1");
        countDownTimer.setCountDownListener(new CountDownTimerUtil.CountDownListener() {
            @Override
            public void onTimeArray(long[] timeList) {
            }

            @Override
            public void onTimeTick(String time) {
                // Each tick re-disables the button and phone field and shows the remaining time
                // through the get_sms_code_again format string.
                sendCodeButton.setEnabled(false);
                phoneEdit.setEnabled(false);
                phoneEdit.setTextColor(getResources().getColor(R.color.more_cancle_btn_p_color));
                sendCodeButton.setText(String.format(getString(R.string.get_sms_code_again), time));
            }

            @Override
            public void onTimeFinish() {
                // Unlocks the inputs and restores the original button text; the colour set by the
                // phone watcher is not touched here.
                sendCodeButton.setEnabled(true);
                phoneEdit.setEnabled(true);

                phoneEdit.setTextColor(Color.parseColor("#545454"));
                sendCodeButton.setText(R.string.send_sms_code);
            }
        });
        countDownTimer.start();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.bt_fast_commit:
                KeyboardUtils.hideSoftInput(context, msgCodeEdit);
                // Nothing is sent unless validateInput passes, which also refreshes phone and
                // msgCode before either submit method reads them.
                if (validateInput()) {
                    if(isOldPhoneFlow){
                        submitNewPhone();
                    }else{
                        submitVerifyCode();
                    }
                }
                break;
        }
    }

    /**
     * Sends the typed code with a 10-second timeout. On errorCode "0" it swaps the stored user for
     * the returned UserInfo, clears notifications and login state, and closes all activities. It
     * then starts AppMainUI and reopens a commit screen with this activity's intent extras. Errors
     * map 404, 406 and 410 to fixed messages; other codes show errorMsg, or "错误代码:" plus the code
     * when errorMsg is empty.
     */
    private void submitNewPhone() {
        onLoading(R.color.transparent);
        NewPhoneBindRequest request=new NewPhoneBindRequest(phone,msgCodeEdit.getText().toString(),countryCode,new ApiResponse.ResponseCallback<UserInfo>(){
            @Override
            public void onResponse(ApiResponse<UserInfo> response) {
                onLoadingSucc();
                if(null==response||!response.isSuccess()){
                    ToastUtils.showToast(context,R.string.try_again_later);
                    return ;
                }

                UserInfo userInfo = response.data;
                String error_code = userInfo.getErrorCode() ;
                String error_msg = TextUtils.isEmpty(userInfo.getErrorMsg()) ? "" : userInfo.getErrorMsg();

                if ("0".equals(error_code)) {
                    onLoading(R.color.transparent);
                    // The old user info is cleared before the new UserInfo is saved.
                    Tools.cleanUserInfo(context);
                    LoginHelper.saveUserInfo(context, userInfo);
                    NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                    nm.cancelAll();
                    AppLoginManager.getInstance().clearLoginState();
                    // Finishes the first entry in Constant.listActivity before AppManager closes
                    // all activities.
                    Constant.listActivity.get(0).finish();
                    LoginDataCenterController.getInstance().logout();
                    AppManager.getAppManager().finishAllActivity();
                    startActivity(new Intent(context, AppMainUI.class));
                    Intent intent=getIntent();
                    onLoadingSucc();
                    // Reuses this activity's own intent so its extras reach the new screen: "from"
                    // equal to "old" opens YuehuiCommitNewActivity, and any other value, including
                    // none, opens ShopCartCommitActivity.
                    if("old".equals(intent.getStringExtra("from"))){
                        intent.setClass(context,YuehuiCommitNewActivity.class);
                    }else{
                        intent.setClass(context,ShopCartCommitActivity.class);
                    }
                    startActivity(intent);
                    finish();
                } else {
                    if ("404".equals(error_code)) {
                        ToastUtils.showToast(context, context.getString(R.string.no_user));
                    } else if ("406".equals(error_code)) {
                        ToastUtils.showToast(context, context.getString(R.string.no_password));
                    } else if ("410".equals(error_code)) {
                        ToastUtils.showToast(context, context.getString(R.string.id_feng));
                    } else {
                        if (TextUtils.isEmpty(error_msg)) {
                            ToastUtils.showToast(context, "错误代码:" + error_code);
                        } else {
                            ToastUtils.showToast(context, error_msg);
                        }
                    }

                }
            }
        });
        // 10,000 ms timeout, one retry, backoff multiplier 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(10*1000,1,1.0f));
        sendRequest(request);
    }

    private void submitVerifyCode() {
        // Sends the validated phone and msgCode with operate "2", the same operate value used when
        // the code was requested; the result goes to the shared responseCallback field.
        BindVerifyRequest request=new BindVerifyRequest(phone,
                msgCode,countryCode,
                "2",
                responseCallback);
        onLoading(R.color.transparent);
        sendRequest(request);
    }

    /**
     * Checks the fields in order and toasts only the first failure: empty phone, bad format by
     * Tools.isMobile, no code sent yet, then empty code. For example, a valid number typed before
     * any send fails at the third check.
     */
    private boolean validateInput(){
        boolean canSubmit = true;

        if (TextUtils.isEmpty(phoneEdit.getText())){
            ToastUtils.showToast(context,R.string.input_phone);
            canSubmit = false;
        }else if (!Tools.isMobile(phoneEdit.getText().toString())){
            ToastUtils.showToast(context,R.string.yuehui_error_phone_style);
            canSubmit = false;
        }else if(!smsSent){
            ToastUtils.showToast(context,R.string.yuehui_yuyue_getsms);
            canSubmit = false;
        }else if(TextUtils.isEmpty(msgCodeEdit.getText())){
            ToastUtils.showToast(context,R.string.yuehui_error_sms_empty);
            canSubmit = false;
        }

        // The fields are copied only on success, so a failed check leaves the earlier phone and
        // msgCode values in place.
        if (canSubmit){
            phone = phoneEdit.getText().toString();
            msgCode = msgCodeEdit.getText().toString();
        }

        return canSubmit;
    }

    /**
     * Handles BindVerifyRequest. A null or unsuccessful response is ignored apart from closing the
     * loading view.
     */
    private ApiResponse.ResponseCallback<CallBackModel> responseCallback=new ApiResponse.ResponseCallback<CallBackModel>(){
        @Override
        public void onResponse(ApiResponse<CallBackModel> response) {
            onLoadingSucc();
            if(response==null||!response.isSuccess()) return;
            CallBackModel model=response.data;
            String errCode=model.errorCode;
            String errMsg=model.errorMsg;

            // On errorCode "0" it toasts the bound number, ends any countdown, saves phone as the
            // login mobile, and returns RESULT_OK to the caller before finishing.
            if("0".equals(errCode)){
                ToastUtils.showToast(context,"您已成功绑定新手机号:"+phone);
                if(countDownTimer!=null) countDownTimer.onFinish();
                LoginStateManager.getInstance().saveLoginMobile(context,phone);
                setResult(Activity.RESULT_OK);
                finish();
            }else{
                if(!TextUtils.isEmpty(errMsg)){
                    ToastUtils.showToast(context,errMsg);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Calls onFinish on any timer started here before the activity is destroyed.
        if(countDownTimer!=null) countDownTimer.onFinish();
        super.onDestroy();
    }
}
