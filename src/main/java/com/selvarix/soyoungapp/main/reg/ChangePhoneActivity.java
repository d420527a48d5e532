/*
 * Lets the logged-in user move their account to a new phone number. It shows the current login
 * mobile. The SMS layout reports through its text listener whether its input is ready, and that
 * switches the submit button between an active state and an inert one. Submitting sends the new
 * number, the SMS code and the country code in a ChangePhoneRequest. On a "0" error code, the
 * callback writes the number into the saved user info and closes the screen.
 */
package com.selvarix.soyoungapp.main.reg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenberex.common.bean.UserInfo;
import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.view.SyButton;
import com.fenberex.common.view.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.api.account.ChangePhoneRequest;
import com.selvarix.soyoungapp.api.core.ApiResponse;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.main.LoginHelper;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.SmsCodeChangePhoneLayout;

public class ChangePhoneActivity extends BaseActivity {

    private TopBar topBar;
    private SmsCodeChangePhoneLayout smsLayout;
    private SyTextView phoneNumView;
    private SyButton changeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_phone_layout);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().entry_num).setPageExtras(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    private void initViews() {

        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.setCenterTitle("修改手机号码");
        changeButton = (SyButton) findViewById(R.id.change_phone_btn);
        phoneNumView = (SyTextView) findViewById(R.id.phone_num);
        smsLayout = (SmsCodeChangePhoneLayout) findViewById(R.id.smslayout);

        // Shows the number currently stored for the logged-in user, not the one being entered.
        phoneNumView.setText(Tools.getUserInfo(context).getLogin_mobile());

        smsLayout.setTextChangedlistener(new SmsCodeChangePhoneLayout.OnTextChangedlistener() {
            @Override
            public void OnTextChanged(boolean flag) {
                // When flag is true, the button gets the selector background and a click handler.
                // When it is false, the button gets cc_green_btn and a null listener, so taps do
                // nothing until the layout reports ready again.
                changeButton.setBackgroundResource(flag ? R.drawable.order_btn_right_selector : R.drawable.cc_green_btn);
                changeButton.setOnClickListener(flag ? new BaseOnClickListener() {

                    @Override
                    public void onViewClick(View v) {
                        submitChange();
                    }
                } : null);

            }
        });
    }

    @Override
    protected int getContentID() {
        return R.id.content_layout;
    }

    private void submitChange() {
        // A transparent loading state is shown, and the callback calls onLoadingSucc first on
        // every response.
        onLoading(R.color.transparent);
        sendRequest(new ChangePhoneRequest(smsLayout.getPhoneNum(), smsLayout.getSmsCodeInput(), smsLayout.getCountryCode(), changePhoneCallback));
    }


    private ApiResponse.ResponseCallback<CallBackModel> changePhoneCallback = new ApiResponse.ResponseCallback<CallBackModel>() {

        @Override
        public void onResponse(ApiResponse<CallBackModel> callBackApiResponse) {
            onLoadingSucc();
            if (!callBackApiResponse.isSuccess() || callBackApiResponse == null) {
                return;
            }
            CallBackModel callBackModel = callBackApiResponse.data;
            String errorCode = callBackModel.errorCode;
            String errorMsg = callBackModel.errorMsg;

            if ("0".equals(errorCode)) {
                // The phone number is read from the layout again when the response arrives, then
                // written into the user info and persisted with LoginHelper.saveUserInfo.
                UserInfo userInfo = Tools.getUserInfo(context);
                userInfo.setLogin_mobile(smsLayout.getPhoneNum());
                LoginHelper.saveUserInfo(context,userInfo);
                ToastUtils.showToast(context, "修改手机号码成功");
                finish();
                // Success returns here, so errorMsg is toasted only for codes other than "0".
                return;
            }
            // A failure with an empty errorMsg shows nothing.
            if (!TextUtils.isEmpty(errorMsg))
                ToastUtils.showToast(context, errorMsg);
        }
    };


    @Override
    protected void onDestroy() {
        // smsLayout is null-checked before hidInput, and the input is hidden before
        // super.onDestroy runs.
        if(smsLayout != null)
        smsLayout.hidInput();
        super.onDestroy();
    }
}
