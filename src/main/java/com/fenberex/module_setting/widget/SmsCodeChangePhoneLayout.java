/*
 * Widget for entering a new phone number and its SMS code when changing the phone number. Tapping
 * the country code lazily loads country codes from the network into a reusable dropdown popup, and
 * the chosen id becomes countryCode. The SMS button rejects an empty number or one equal to
 * changePhoneNum, then requestSmsCode either routes to a captcha page (rate-limited) or calls
 * sendVerifyCode directly. A successful send starts the 60-second TimeCount, which locks the
 * button and re-arms it on finish. The code field reports validity to textChangedListener whenever
 * its length is exactly 6.
 */
package com.fenberex.module_setting.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenberex.arouter.Router;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.HasCleanEditText;
import com.fenberex.common.view.LoadingDialog;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.adapter.RegistPopListViewAdapter;
import com.fenberex.component_data.common_api.CommonNetWorkHelper;
import com.fenberex.component_data.entity.CountryCode;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.module_setting.R;
import com.fenberex.module_setting.api.SettingNetWork;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmsCodeChangePhoneLayout extends LinearLayout {

    private Context context;
    private TextView smsButton;
    private TextView countryCodeText;
    private ImageView downArrow;
    private HasCleanEditText phoneNumEdit;
    private HasCleanEditText codeNumEdit;
    private TimeCount timeCount;
    private List<CountryCode> countryCodes;
    private PopupWindow popupWindow;
    /**
     * Country code sent with each SMS request. It starts as "086" and is replaced by the id picked
     * in the popup.
     */
    public String countryCode = "086";
    private LoadingDialog loadingDialog;
    private String changePhoneNum;


    /**
     * Receives onValidChanged after every edit of the code field.
     */
    public OnTextChangedlistener textChangedListener;

    public void setCodeFrom(long codeFrom) {
        this.codeFrom = codeFrom;
    }

    /**
     * Passed as the "code" long extra when routing to the verify-code page in requestSmsCode.
     */
    public long codeFrom;

    public SmsCodeChangePhoneLayout(Context context) {
        super(context);
    }

    /**
     * This two-argument constructor, the one Android uses when inflating from XML, is the only one
     * that inflates the layout and calls initView.
     */
    public SmsCodeChangePhoneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_change_phone_sms_code, this, true);
        initView(context);
    }

    public SmsCodeChangePhoneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        this.context = context;
        countryCodeText = (TextView) findViewById(R.id.country_code_tv);
        downArrow = (ImageView) findViewById(R.id.down_arrow);
        phoneNumEdit = (HasCleanEditText) findViewById(R.id.phone_num);
        codeNumEdit = (HasCleanEditText) findViewById(R.id.code_num);
        smsButton = (TextView) findViewById(R.id.bt_sms);
        // 60000 ms total with 1000 ms ticks, so the button counts down roughly 60 → 1 seconds
        // before onFinish.
        timeCount = new TimeCount(60000, 1000);
        countryCodeText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                getPopMenus();
            }
        });

        smsButton.setOnClickListener(new BaseOnClickListener() {
            private String phone;

            @Override
            public void onViewClick(View v) {
                phone = phoneNumEdit.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    // The duplicate check applies only when changePhoneNum has been set. If it is
                    // null or empty, any non-empty number goes on to requestSmsCode.
                    boolean sameAsCurrent = !TextUtils.isEmpty(changePhoneNum) && (phone.equals(changePhoneNum));
                    if (sameAsCurrent) {
                        ToastUtils.showShortToast(context, "输入手机号码与原手机号一致!");
                        return;
                    }
                    requestSmsCode(phone);
                } else {
                    ToastUtils.showShortToast(context, R.string.yuehui_no_phone);
                }
            }
        });


        codeNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != textChangedListener) {
                    // For example, "123456" reports true, while "12345" or a seventh digit reports
                    // false.
                    textChangedListener.onValidChanged(s.toString().length() == 6);
                }
            }
        });
    }

    Animation arrowAnimation;

    /**
     * up selects the forward rotation and false the reverse one. setFillAfter keeps the arrow at
     * its end angle after the animation. If downArrow is null, the animation is loaded but never
     * started.
     */
    private void rotateArrow(boolean up) {
        arrowAnimation = AnimationUtils.loadAnimation(context, up ? R.anim.anim_round_rotate : R.anim.anim_round_rotate_back);
        arrowAnimation.setInterpolator(new LinearInterpolator());
        arrowAnimation.setFillAfter(true);
        if (downArrow != null) {
            arrowAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    arrowAnimation.cancel();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            downArrow.startAnimation(arrowAnimation);
        }
    }

    /**
     * Drives the SMS button while a code cooldown runs. Ticks lock it and onFinish re-enables it
     * with a fresh listener that repeats the checks from initView.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {//第一个参数表示总时间，第二个参数表示间隔时间。
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            smsButton.setText("获取验证码");
            smsButton.setClickable(true);
            smsButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {

                    String phone = phoneNumEdit.getText().toString();
                    if (!TextUtils.isEmpty(phone)) {
                        if (!TextUtils.isEmpty(changePhoneNum) && phone.equals(changePhoneNum)) {
                            ToastUtils.showShortToast(context, "输入手机号码与原手机号一致!");
                            return;
                        }
                        requestSmsCode(phone);
                    } else {
                        ToastUtils.showShortToast(context, R.string.yuehui_no_phone);
                    }
                }
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {
            smsButton.setClickable(false);
            // Removing the listener as well as disabling clicks keeps taps from requesting another
            // code during the countdown.
            smsButton.setOnClickListener(null);
            // Integer division truncates the remaining time, e.g. 45300 ms shows "(45)".
            smsButton.setText(String.format("(%s)重新发送", millisUntilFinished / 1000));
        }
    }

    /**
     * Once more than ten minutes have passed since the stored "SmCaptchaTime", it stores the
     * current time and returns false without reading the count. Within the window it reports
     * limited when "SmCaptchaCoutn" is 6 or more. Example: last time 3 minutes ago with count 6
     * gives true; 11 minutes ago gives false and resets the time.
     */
    public static boolean isCaptchaLimited() {
        long withInTenMin = 10 * 60 * 1000;
        long lastTime = AppPreferencesHelper.getLong("SmCaptchaTime");
        long now = System.currentTimeMillis();
        if (now - lastTime > withInTenMin) {
            AppPreferencesHelper.put("SmCaptchaTime", System.currentTimeMillis());
            return false;
        } else {
            int count = AppPreferencesHelper.getInt("SmCaptchaCoutn", 0);
            return count >= 6;
        }
    }


    /**
     * 通过接口去获取短信验证码
     */
    private void requestSmsCode(final String phonenum) {
        // Only when Constant.currentLevel is exactly "0" does the request pass the rate check and
        // go through the captcha page. Any other value, including empty, sends at once with an
        // empty captcha.
        if (!TextUtils.isEmpty(Constant.currentLevel) && "0".equals(Constant.currentLevel)) {
            if (isCaptchaLimited()) {
                ToastUtils.showLongToast(context, "验证码获取频繁，请稍后重试～");
                return;
            }
            new Router("/login/verifycode").setAnimations(R.anim.login_verifycode_anim_enter, 0).build().withLong("code", codeFrom).navigation(context);
        } else {
            sendVerifyCode(phonenum, "");
        }

    }

    /**
     * 获取国家编码
     */
    private void getData() {
        // Loads country codes. With errorCode 0 it fills the list and reopens the popup if any
        // entries arrived. While the list is null or empty, the next popup tap retries.
        CommonNetWorkHelper.getInstance2().getCountryCodes().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject result) throws Exception {
                        if (result != null) {
                            int errorCode = result.optInt("errorCode");
                            // A new list replaces any previous one before errorCode is checked.
                            countryCodes = new ArrayList<>();
                            if (errorCode == 0) {
                                CountryCode countryCode;
                                JSONArray object = result.optJSONArray("responseData");
                                for (int i = 0; i < object.length(); i++) {
                                    JSONObject j = object.getJSONObject(i);
                                    countryCode = new CountryCode();
                                    // The id is both shown in countryCodeText and sent as
                                    // countryCode when selected.
                                    countryCode.id = j.optString("id");
                                    countryCode.name = j.optString("name");
                                    countryCodes.add(countryCode);
                                }

                                if (countryCodes.size() > 0) {
                                    getPopMenus();
                                    LogUtils.e("onResponse: ", "" + countryCodes.size());
                                }

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShortToast(context, R.string.net_weak);
                    }
                });
    }

    /**
     * Sends to whatever number is in the field now, and does nothing unless both the captcha and
     * that number are non-empty.
     */
    public void sendSmsCodeToInputPhone(String captcha) {
        String phoneStr = phoneNumEdit.getText().toString();
        if (!TextUtils.isEmpty(captcha) && !TextUtils.isEmpty(phoneStr)) {
            sendVerifyCode(phoneStr, captcha);
        }
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(final String phone, String captcha) {
        // Moves the keyboard from the phone field to the code field before the request goes out.
        InputUtils.hideKeyboard(context, phoneNumEdit);
        InputUtils.showKeyboard(context, codeNumEdit);
        // One LoadingDialog is created lazily and reused. It is shown here and dismissed on both
        // the success and the error path.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(context).create();
        }
        loadingDialog.show();
        // The request runs on the io scheduler and the result is handled on the main thread, so
        // the views can be touched inside both consumers.
        SettingNetWork.getInstance().sendMobileCode(phone, captcha, countryCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject result) throws Exception {
                        loadingDialog.dismiss();
                        LogUtils.e("accept(SmsCodeChangePhoneLayout.java:334)" + result.toString());
                        JSONObject object = result.optJSONObject("responseData");
                        String errorCode = result.optString("errorCode");
                        String errorMsg = result.optString("errorMsg");
                        String code_id = object != null ? object.optString("code_id") : "";
                        CallBackModel callBackModel = new CallBackModel();
                        callBackModel.errorCode = errorCode;
                        callBackModel.errorMsg = errorMsg;
                        callBackModel.code_id = code_id;
                        // Only errorCode "0" counts as sent: a toast names the phone number and
                        // the countdown starts. Any other code, including a missing one read as
                        // "", goes to showError.
                        if ("0".equals(errorCode)) {
                            ToastUtils.showLongToast(context, String.format(ResUtils.getString(R.string.sms_code_sending), phone));
                            timeCount.start();
                        } else {
                            showError(errorCode, errorMsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingDialog.dismiss();
                        ToastUtils.showShortToast(context, R.string.net_weak);
                    }
                });
    }


    /**
     * Only hides the soft keyboard for both fields; the text they hold stays.
     */
    public void clearInputs() {
        InputUtils.hideKeyboard(context, phoneNumEdit);
        InputUtils.hideKeyboard(context, codeNumEdit);
    }


    /**
     * 验证错误的提示
     */
    public void showError(String errorCode, String errorMsg) {
        // Error "113" opens a dialog whose positive button dials Constant.channel through
        // AlertDialogUtil.callPhone. The cast requires the context to be an Activity. Every other
        // code just toasts errorMsg.
        if ("113".equals(errorCode)) {
            AlertDialogCommonUtil.showTwoButtonDialogMixed((Activity) context, -1, "提示！", errorMsg, "马上拨打", "我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AlertDialogUtil.callPhone(context, Constant.channel);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, true);
        } else {
            ToastUtils.showShortToast(context, errorMsg);
        }
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneNum() {
        return phoneNumEdit.getText().toString();
    }

    /**
     * Hides the keyboard first. With no country codes yet, it starts getData and returns.
     * Otherwise it builds the popup once, reuses it, and shows it 2 px below countryCodeText with
     * the arrow rotated up.
     */
    public void getPopMenus() {
        clearInputs();
        if (countryCodes == null || countryCodes.isEmpty()) {
            getData();
            return;
        }
        if (popupWindow == null) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.reg_phone_pop, null);
            ListView listView = (ListView) inflate.findViewById(R.id.pop_lv);
            popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            // The background drawable together with setOutsideTouchable lets a tap outside close
            // the popup, and the dismiss listener then turns the arrow back.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    rotateArrow(false);
                }
            });
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            RegistPopListViewAdapter adapter = new RegistPopListViewAdapter(context, countryCodes, 0);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new BaseOnItemClickListener() {
                @Override
                public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Updates both the label and countryCode from the same entry, then marks that
                    // row as selected in the adapter before closing.
                    countryCodeText.setText(countryCodes.get(position).id);
                    countryCode = countryCodes.get(position).id;
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    popupWindow.dismiss();
                }
            });
        }
        popupWindow.showAsDropDown(countryCodeText, 0, 2);
        rotateArrow(true);
    }


    public String getSmsCodeInput() {
        return codeNumEdit.getText().toString();
    }


    public interface OnTextChangedlistener {
        void onValidChanged(boolean valid);
    }

    public void setTextChangedlistener(OnTextChangedlistener onTextListener) {
        this.textChangedListener = onTextListener;
    }

    public void setChangePhoneNum(String changePhoneNum) {
        this.changePhoneNum = changePhoneNum;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the countdown stops further ticks from updating the button after the view has
        // left the window.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }
}
