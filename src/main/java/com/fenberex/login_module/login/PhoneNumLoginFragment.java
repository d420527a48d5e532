/*
 * SMS-code login tab: a SmsCodeLayout gathers the country code, phone number and code, and its
 * validity callback arms or disarms the login button. submitLogin logs statistics, hides the
 * inputs and passes the three values to LoginActivity.loginWithPhone. The fragment also listens on
 * EventBus for VerifyCodeEvent and asks the layout for a code only when the event carries this
 * instance's creation timestamp. Registration lasts from initView to onDestroyView.
 */
package com.fenberex.login_module.login;

import android.os.Bundle;
import android.view.View;

import com.fenberex.common.event.VerifyCodeEvent;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.login_module.R;
import com.fenberex.login_module.widget.SmsCodeLayout;
import com.fenberex.statistic_library.FenberexStatistic;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneNumLoginFragment extends BaseFragment {
    private SmsCodeLayout smsCodeLayout;
    private SyTextView loginButton;
    /**
     * Millisecond timestamp taken in initView and handed to the layout as its code source;
     * incoming events are matched against it.
     */
    private long requestTime;

    public static PhoneNumLoginFragment newInstance() {
        Bundle args = new Bundle();
        PhoneNumLoginFragment fragment = new PhoneNumLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void submitLogin() {
        TongJiUtils.onEvent("log.phonenumber");
        statisticBuilder.setFromAction("login:phonenumber").setFromActionExt();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        smsCodeLayout.hideInputs();
        ((LoginActivity) mActivity).loginWithPhone(smsCodeLayout.getPhoneNum(),
                smsCodeLayout.getSmsCodeInput(),smsCodeLayout.getCountryCode());
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroyView, so events reach this fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        smsCodeLayout = (SmsCodeLayout) mRootView.findViewById(R.id.smslayout);
        smsCodeLayout.codeType = "0";
        smsCodeLayout.applyTheme();
        requestTime = System.currentTimeMillis();
        smsCodeLayout.setCodeFrom(requestTime);
        loginButton = (SyTextView) mRootView.findViewById(R.id.login);
    }

    @Override
    public void onDestroy() {
        if (smsCodeLayout != null) {
            // Hides the layout's inputs as the fragment goes away; the null check covers a
            // fragment whose view was never created.
            smsCodeLayout.hideInputs();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // The try catches any exception thrown while unregistering, so it cannot break view
            // teardown.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VerifyCodeEvent verifyCodeEvent) {
        // Only an event whose timeMillis equals this fragment's requestTime triggers a request;
        // events carrying another timestamp are ignored.
        if (verifyCodeEvent.timeMillis == requestTime) {
            smsCodeLayout.requestSmsCodeWithExtra(verifyCodeEvent.phone);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.phonenum_login_layout;
    }

    @Override
    public void setListener() {
        smsCodeLayout.setTextChangedlistener(new SmsCodeLayout.OnTextChangedlistener() {
            @Override
            public void onInputValidChanged(boolean canRegister) {
                // Passing null removes the listener, so taps do nothing while the layout reports
                // invalid input.
                loginButton.setOnClickListener(canRegister ? new BaseOnClickListener() {

                    @Override
                    public void onViewClick(View v) {
                        submitLogin();
                    }
                } : null);
            }
        });
    }

}
