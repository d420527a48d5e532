/*
 * Screen for changing the account's phone number, reached through the route path in the
 * annotation. It shows the stored login mobile and enables the confirm button only when
 * SmsCodeChangePhoneLayout reports that its input is ready. changePhone sends the phone number,
 * SMS code and country code through MyCenterNetWorkHelper with a loading dialog shown. A reply
 * with errorCode "0" stores the new number on the cached user. Any other reply shows its errorMsg,
 * and a thrown error shows a fixed message. Each onResume posts a page statistic, and onDestroy
 * hides the layout's input.
 */
package com.selvarix.soyoungapp.ui.my_center.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.my_center.my_center_network.MyCenterNetWorkHelper;
import com.selvarix.soyoungapp.widget.SmsCodeChangePhoneLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

@Route(a = "/app/change_user_phone")
public class ChangeUserPhoneActivity extends BaseActivity {
    private Button change_phone_btn;
    private SmsCodeChangePhoneLayout smslayout;
    /**
     * Also used as the page name in the statistics posted from onResume.
     */
    private static final String TAG = "ChangeUserPhoneActivity";

    @Override
    protected int setLayoutId() {
        return R.layout.change_phone_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is reported with the current user token and an empty parameter array.
        statisticBuilder.setCurrentPage(TAG, LoginDataCenterController.getInstance().userToken).
                setPageParams(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    @Override
    public void initView() {
        change_phone_btn = findViewById(R.id.change_phone_btn);
        SyTextView phone_num = findViewById(R.id.phone_num);
        smslayout = findViewById(R.id.smslayout);
        titleLayout = findViewById(R.id.title_layout);
        titleLayout.setLeftImage(R.drawable.top_back_b);
        titleLayout.setMiddleTitle("修改手机号码");
        // Shows whatever is stored under "login_mobile"; this screen does not update the label
        // after a successful change.
        String phoneNumber = AppPreferencesHelper.getAESValue("login_mobile");
        phone_num.setText(phoneNumber);
        smslayout.setTextChangedlistener(new SmsCodeChangePhoneLayout.OnTextChangedlistener() {
            @Override
            public void OnTextChanged(boolean isAble) {
                // isAble sets both the look and the enabled state, so the button is clickable only
                // while the layout says the input is complete.
                change_phone_btn.setBackgroundResource(isAble ? R.drawable.btn_confirm_bg_750 : R.drawable.btn_confirm_bg_750_unselect);
                change_phone_btn.setEnabled(isAble);
                // The listener is set again on every input change. A disabled button does not
                // deliver clicks, so the request can only be sent while isAble is true.
                change_phone_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changePhone();
                    }
                });
            }
        });
    }
    @Override
    protected void setListener() {
        super.setListener();
    }

    /**
     * 更改手机
     */
    private void changePhone() {
        // The dialog is hidden in both the reply handler and the error handler, so it does not
        // stay on screen whichever way the call ends.
        showLoadingDialog();
        MyCenterNetWorkHelper.getInstance().updateMobileNumber(smslayout.getPhoneNum(), smslayout.getSmsCodeInput()
                , smslayout.getCountryCode()).b(Schedulers.io()).a(AndroidSchedulers.mainThread())
                .a(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        hideLoadingDialog();
                        // Logs the whole reply, including error replies.
                        LogUtils.e("accept(ChangeUserPhoneActivity.java:96)" + jsonObject.toString());
                        if ("0".equals(jsonObject.optString("errorCode"))) {
                            // The number is read from the layout at reply time, not when the
                            // request was sent.
                            UserDataSource.getInstance().getUser().setLogin_mobile(smslayout.getPhoneNum());
                            showMessage("修改手机号码成功");
                        } else {
                            String errorMsg = jsonObject.optString("errorMsg");
                            // An error reply with an empty errorMsg shows nothing, and the dialog
                            // has already been hidden.
                            if (!TextUtils.isEmpty(errorMsg)) {
                                showMessage(errorMsg);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Called for a thrown error rather than an error reply from the server.
                        // The user sees one fixed message, whatever the cause.
                        hideLoadingDialog();
                        showMessage("服务器错误!");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // smslayout is only set in initView, so it is checked before hiding the input.
        if (smslayout != null) {
            smslayout.hidInput();
        }
        super.onDestroy();
    }
}
