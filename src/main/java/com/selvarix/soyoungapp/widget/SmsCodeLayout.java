/*
 * A compound input widget that inflates a country-code picker, a phone field, an SMS code field
 * and a send button. Country codes are fetched on the first picker tap. A send goes out as one of
 * three requests chosen by isThirdLogin and smsType. A successful send stores the server's code_id
 * and starts a 60-second countdown that locks the button. Host screens read the inputs through the
 * getters, hear through OnTextChangedlistener when a mobile number and a 6-character code are
 * present, and call isSmsCodeCorrect to compare the typed code with code_id. The Context must be a
 * BaseActivity, since loading and finish calls cast it.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenberex.common.utils.KeyboardUtils;
import com.fenberex.common.widget.HasCleanEditText;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.log.LogUtils;
import com.fenberex.common.view.SyButton;
import com.fenberex.common.view.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.net.CountryCodeRequest;
import com.selvarix.soyoungapp.request.response.ApiResponse;
import com.selvarix.soyoungapp.request.response.RequestDispatcher;
import com.selvarix.soyoungapp.net.sms.OldPhoneVerifyRequest;
import com.selvarix.soyoungapp.net.sms.SmsCodeRequest;
import com.selvarix.soyoungapp.net.sms.ThirdLoginSmsRequest;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.selvarix.soyoungapp.main.reg.RegPhoneActivity;
import com.fenberex.common.bean.CallBackModel;
import com.selvarix.soyoungapp.ui.main.adapter.CountryCodeAdapter;
import com.selvarix.soyoungapp.utils.AlertDialogUtils;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

/**
 * 国家区号、手机号与短信验证码输入控件
 */

public class SmsCodeLayout extends LinearLayout {
    /**
     * Set in initView and cast to BaseActivity when sending, so the host must be a BaseActivity.
     */
    private Context mContext;

    private SyTextView country_code_tv;
    private ImageView down_arrow;
    /**
     * Null means not fetched yet, which makes the next picker tap request the list; an empty list
     * makes the picker do nothing.
     */
    List<CountryCodeRequest.CountryCode> countryCodeList;
    /**
     * Replaced by the popup selection and sent with every SMS request.
     */
    public String mCountryCode = "086";
    /**
     * Built on first show and reused afterwards.
     */
    private PopupWindow popup;
    private SyButton bt_sms;
    private HasCleanEditText phone_num;
    private HasCleanEditText code_num;
    /**
     * Stays empty until a send returns errorCode "0"; while empty, isSmsCodeCorrect returns false.
     */
    public String code_id = "";
    Animation circle_anim;
    /**
     * "0" routes sends to OldPhoneVerifyRequest, and any other value goes to SmsCodeRequest as its
     * type, where "3" enables the not-registered dialog; ignored when isThirdLogin is true.
     */
    public String smsType = "1";//获取验证码类型
    /**
     * When true, sends use ThirdLoginSmsRequest whatever smsType holds.
     */
    public boolean isThirdLogin = false;//是否是第三方登录
    private TimeCount time;

    /**
     * Only the (Context, AttributeSet) constructor inflates the layout and calls initView; the
     * others leave every child view and the timer null.
     */
    public SmsCodeLayout(Context context) {
        super(context);
    }

    public SmsCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_sms_code, this, true);
        initView(context);
    }

    public SmsCodeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SmsCodeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The listener is checked for null on each code edit, so it can be set or replaced at any
     * time.
     */
    public void setTextChangedlistener(OnTextChangedlistener onTextChangedlistener){
        this.onTextChangedlistener = onTextChangedlistener;
    }
    private void initView(Context context) {
        mContext = context;
        country_code_tv = (SyTextView)findViewById(R.id.country_code_tv);
        down_arrow = (ImageView)findViewById(R.id.down_arrow);
        phone_num = (HasCleanEditText)findViewById(R.id.phone_num);
        code_num = (HasCleanEditText)findViewById(R.id.code_num);
        bt_sms = (SyButton)findViewById(R.id.bt_sms);
        // Counts down 60000 ms with a tick every 1000 ms; see TimeCount for the button states.
        time = new TimeCount(60000,1000);
        // Both the code text and the arrow open the same picker.
        country_code_tv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                getPopMenus();
            }
        });
        down_arrow.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                getPopMenus();
            }
        });
        // An empty phone number only shows a toast; any non-empty text is sent without a format
        // check.
        bt_sms.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                String phone_num_str = SmsCodeLayout.this.phone_num.getText().toString();
                if(TextUtils.isEmpty(phone_num_str)){
                    ToastUtils.showShortToast(mContext,R.string.yuehui_no_phone);
                    return ;
                }
                getSmsCodeResult(phone_num_str);
            }
        });
        // Only the code field is watched, so editing the phone number alone does not notify the
        // listener.
        code_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onTextChangedlistener != null) {
                    // canNext is true only when Tools.isMobile accepts the phone text and the code
                    // is exactly 6 characters; a 5-character code reports false.
                    if (Tools.isMobile(phone_num.getText().toString()) && s.toString().length() == 6) {
                        onTextChangedlistener.OnTextChanged(true);
                    } else {
                        onTextChangedlistener.OnTextChanged(false);
                    }
                }
            }
        });
    }

    /**
     * Hides the keyboard first. With no list yet, it calls getData and returns, and getData's
     * callback calls this method again so the popup opens once the list arrives.
     */
    public void getPopMenus() {
        hidInput();
        if (countryCodeList == null) {
            getData();
            return;
        } else {
            if (countryCodeList.isEmpty()) {
                return;
            }
            // The adapter and item listener hold the list present on first build, so later
            // selections index that same list.
            if (popup == null) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.reg_phone_pop, null);
                ListView lv = (ListView) view.findViewById(R.id.pop_lv);
                popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                popup.setAnimationStyle(R.style.PopupWindowAnimation);
                popup.setBackgroundDrawable(new BitmapDrawable());
                // Dismissing by selection or by an outside touch turns the arrow back.
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        arrowRoation(false);
                    }
                });
                popup.setOutsideTouchable(true);
                popup.setFocusable(true);
                popup.setTouchable(true);
                final CountryCodeAdapter adapter = new CountryCodeAdapter(mContext,countryCodeList,0);
                lv.setAdapter(adapter);
                lv.setOnItemClickListener(new BaseOnItemClickListener() {
                    @Override
                    public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A selection updates both the visible code and mCountryCode, marks the
                        // row as selected, and closes the popup.
                        country_code_tv.setText(countryCodeList.get(position).code);
                        mCountryCode = countryCodeList.get(position).code;
                        adapter.selectedPosition = position;
                        adapter.notifyDataSetChanged();
                        popup.dismiss();
                    }
                });
                popup.showAsDropDown(country_code_tv,0,2);
            } else {
                popup.showAsDropDown(country_code_tv,0,2);
            }
            // Turns the arrow to its open position after the popup is shown.
            arrowRoation(true);
        }
    }

    /**
     * true loads the forward rotation and false the return one; setFillAfter keeps the arrow at
     * the end angle until the opposite animation runs.
     */
    private void arrowRoation(boolean b) {
        circle_anim = AnimationUtils.loadAnimation(mContext, b?R.anim.anim_round_rotate:R.anim.anim_round_rotate_back);
        LinearInterpolator interpolator = new LinearInterpolator();
        circle_anim.setInterpolator(interpolator);
        circle_anim.setFillAfter(true);
        if (down_arrow != null) {
            circle_anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    circle_anim.cancel();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            down_arrow.startAnimation(circle_anim);
        }
    }

    private void getData() {//获取国家集合
        RequestDispatcher.send(new CountryCodeRequest(new ApiResponse.ResponseCallback<List<CountryCodeRequest.CountryCode>>() {
            @Override
            public void onResponse(ApiResponse<List<CountryCodeRequest.CountryCode>> response) {
                // A failed response shows a network toast. A success with null data neither opens
                // the popup nor toasts, and the list stays null so the next tap fetches again.
                if (response != null && response.isSuccess()) {
                    countryCodeList = response.data;
                    if (countryCodeList != null) {
                        getPopMenus();
                        LogUtils.e("onResponse: ", ""+countryCodeList.size());
                    }
                } else {
                    ToastUtils.showShortToast(mContext, R.string.net_weak);
                }
            }
        }));
    }

    public OnTextChangedlistener onTextChangedlistener;
    public interface OnTextChangedlistener {
        void OnTextChanged(boolean canNext);
    }
    /**
     * Moves the keyboard from the phone field to the code field and shows a loading state before
     * choosing one of three requests. Every callback clears the loading state. On errorCode "0" it
     * stores code_id and starts the countdown; otherwise it toasts errorMsg.
     */
    public void getSmsCodeResult(String phone_num_str) {
        KeyboardUtils.hideSoftInput(mContext,phone_num);
        KeyboardUtils.showSoftInput(mContext, code_num);
        // Copied to finals so the callback sees the type and number from call time, even if
        // smsType changes before the reply.
        final String type = smsType;
        final String phone_num_string = phone_num_str;
        ((BaseActivity) mContext).onLoading(R.color.transparent);
        if (isThirdLogin) {
            RequestDispatcher.send(new ThirdLoginSmsRequest(phone_num_str, mCountryCode, new ApiResponse.ResponseCallback<CallBackModel>() {
                @Override
                public void onResponse(ApiResponse<CallBackModel> response) {
                    ((BaseActivity) mContext).onLoadingSucc();
                    // A null or unsuccessful response gets the generic network toast; on success,
                    // response.data is read without a null check.
                    if (response == null || !response.isSuccess()) {
                        ToastUtils.showShortToast(mContext, R.string.net_weak);
                    } else {
                        CallBackModel backModel = response.data;
                        String val = backModel.errorCode;
                        String text = backModel.errorMsg;
                        if ("0".equals(val)) {
                            code_id = backModel.code_id;
                            // Calling start while a countdown is running restarts it at 60
                            // seconds.
                            time.start();
                        } else {
                            ToastUtils.showToast(mContext, text);
                        }
                    }
                }
            }));
        } else {
            if ("0".equals(smsType)) {
                RequestDispatcher.send(new OldPhoneVerifyRequest(phone_num_str, mCountryCode, new ApiResponse.ResponseCallback<CallBackModel>() {
                    @Override
                    public void onResponse(ApiResponse<CallBackModel> response) {
                        ((BaseActivity) mContext).onLoadingSucc();
                        if (response == null || !response.isSuccess()) {
                            ToastUtils.showShortToast(mContext, R.string.net_weak);
                        } else {
                            CallBackModel backModel = response.data;
                            String val = backModel.errorCode;
                            String text = backModel.errorMsg;
                            if ("0".equals(val)) {
                                code_id = backModel.code_id;
                                time.start();
                            } else {
                                ToastUtils.showToast(mContext, text);
                            }
                        }
                    }
                }));
            } else {
                RequestDispatcher.send(new SmsCodeRequest(phone_num_str, type, mCountryCode, new ApiResponse.ResponseCallback<CallBackModel>() {
                    @Override
                    public void onResponse(ApiResponse<CallBackModel> response) {
                        ((BaseActivity) mContext).onLoadingSucc();
                        if (response == null || !response.isSuccess()) {
                            ToastUtils.showShortToast(mContext, R.string.net_weak);
                        } else {
                            CallBackModel backModel = response.data;
                            String val = backModel.errorCode;
                            String text = backModel.errorMsg;
                            if ("0".equals(val)) {
                                code_id = backModel.code_id;
                                time.start();
                            } else if ("3".equals(type) && "106".equals(response.data.errorCode)) {
                                AlertDialogUtils.show2BtnDialog(mContext, "", "手机号" + phone_num_string + "未注册，请先注册", "取消", "去注册", null, new BaseOnClickListener() {
                                    @Override
                                    public void onViewClick(View v) {
                                        mContext.startActivity(new Intent(mContext, RegPhoneActivity.class));
                                        ((BaseActivity) mContext).finish();
                                    }
                                });
                            } else {
                                ToastUtils.showToast(mContext, text);
                            }
                        }
                    }
                }));
            }
        }
    }

    public String getSmsCodeInput() {
        return code_num.getText().toString();
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getPhoneNum() {
        return phone_num.getText().toString();
    }

    /**
     * The typed code must equal the stored code_id exactly, so a match is only possible after a
     * successful send.
     */
    public boolean isSmsCodeCorrect() {//验证短信验证码是否正确
        return !TextUtils.isEmpty(code_id)&&code_id.equals(code_num.getText().toString());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops ticks from updating the button after the view leaves the
        // window.
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * Hides the keyboard for both fields; the picker calls this before opening.
     */
    public void hidInput() {
        KeyboardUtils.hideSoftInput(mContext, phone_num);
        KeyboardUtils.hideSoftInput(mContext, code_num);
    }

    /**
     * Drives the send button: while counting, it is unclickable with no listener, and at the end a
     * resend listener is installed.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // onTick removed the listener, so this installs a resend handler with the same
            // empty-phone check as initView's.
            bt_sms.setText("重新获取");
            bt_sms.setClickable(true);
            bt_sms.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    String phone_num_str = phone_num.getText().toString();
                    if(TextUtils.isEmpty(phone_num_str)){
                        ToastUtils.showShortToast(mContext,R.string.yuehui_no_phone);
                        return ;
                    }
                    getSmsCodeResult(phone_num_str);
                }
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Each tick clears the listener again, so a tap during the countdown sends nothing.
            bt_sms.setClickable(false);
            bt_sms.setOnClickListener(null);
            // Shows whole seconds left by integer division; for example, 45300 ms remaining gives
            // 45300 / 1000 = 45, so the label reads "(45)重新获取".
            bt_sms.setText(String.format("(%s)重新获取", millisUntilFinished / 1000));
        }
    }

}
