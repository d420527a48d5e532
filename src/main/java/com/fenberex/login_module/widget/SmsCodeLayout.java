/*
 * A LinearLayout widget that inflates a phone-number row with a country-code picker, a code field
 * and a send button, and requests SMS verification codes for the typed number. A tap on the send
 * button goes through sendCode, which either opens a verification screen or calls requestSmsCode.
 * requestSmsCode picks one of three request types from bindMode and codeType, sends it through
 * HttpManager, stores the returned codeId and starts a 60-second countdown that locks the button.
 * The picker fetches the country list through RxJava on first use, builds its popup once and
 * writes the chosen id into countryCode. Hosts read the inputs through getters and can listen for
 * the code field reaching six characters.
 */
package com.fenberex.login_module.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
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

import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.HasCleanEditText;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.adapter.RegistPopListViewAdapter;
import com.fenberex.component_data.common_api.CommonNetWorkHelper;
import com.fenberex.component_data.entity.CountryCode;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.login_module.R;
import com.fenberex.login_module.api.GetMobileBindCodeRequest;
import com.fenberex.login_module.api.GetMobileCodeRequest;
import com.fenberex.login_module.api.QuickLoginCodeRequest;
import com.fenberex.login_module.login.LoginActivity;
import com.fenberex.login_module.register.RegisterPhoneActivity;
import com.fenberex.login_module.vierifycode.VerifyCodeActivity;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmsCodeLayout extends LinearLayout {

    private Context context;
    private SyButton smsButton;
    private SyTextView countryCodeText;
    private ImageView downArrow;
    private HasCleanEditText phoneNumEdit;
    private HasCleanEditText codeNumEdit;
    private TimeCount timeCount;
    private LinearLayout phoneLayout;
    /**
     * Default prefix sent with every code request; a tap on a picker row replaces it with that
     * row's id.
     */
    public String countryCode = "086";
    /**
     * Empty until a request succeeds, then holds code_id from the response; each later success
     * overwrites it.
     */
    public String codeId = "";
    /**
     * Loaded again on each startArrowAnimation call, so it always holds the most recent rotation.
     */
    Animation roundRotateAnimation;
    /**
     * Null until the first fetch; getData replaces it with a new list on every non-null response.
     */
    private List<CountryCode> countryCodes;
    /**
     * Built on the first getPopMenus call that has a non-empty list, then reused.
     */
    private PopupWindow popupWindow;
    /**
     * Any value other than "0" is sent as the template id of GetMobileCodeRequest, and "3" also
     * gets its own handling of error 106.
     */
    public String codeType = "1";  //短信类型，"0"为快捷登录
    /**
     * Checked before codeType, so when true it wins whatever codeType holds.
     */
    public boolean bindMode = false; //是否是绑定模式
    /**
     * Passed to VerifyCodeActivity.launch when sendCode routes there instead of requesting
     * directly.
     */
    public long codeFrom;
    private boolean adjusted = false;

    /**
     * Delegates with null attributes, so inflation and setup run only in the three-argument
     * constructor.
     */
    public SmsCodeLayout(Context context) {
        this(context, null);
    }

    public SmsCodeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated with attachToRoot true, so its views become children of this layout;
     * this must come before initViews, whose findViewById calls would otherwise return null.
     */
    public SmsCodeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_sms_code, this, true);
        initViews(context);
    }

    /**
     * Same setup as the three-argument constructor, for API 21 and later where the defStyleRes
     * super constructor exists.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SmsCodeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.widget_sms_code, this, true);
        initViews(context);
    }

    /**
     * Looks up the child views, creates a 60000 ms countdown that ticks every 1000 ms, and wires
     * the picker, send and code-field listeners.
     */
    private void initViews(Context context) {
        this.context = context;
        phoneLayout = findViewById(R.id.phone_ll);
        countryCodeText = findViewById(R.id.country_code_tv);
        downArrow = findViewById(R.id.down_arrow);
        phoneNumEdit = findViewById(R.id.phone_num);
        codeNumEdit = findViewById(R.id.code_num);
        smsButton = findViewById(R.id.bt_sms);
        timeCount = new TimeCount(60000, 1000);
        // The country text and the arrow both open the same picker, so a tap on either behaves the
        // same.
        countryCodeText.setOnClickListener(
                new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        getPopMenus();
                    }
                }
        );
        downArrow.setOnClickListener(
                new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        getPopMenus();
                    }
                }
        );

        // Only emptiness is checked here: any non-empty text goes to sendCode unchanged, and an
        // empty field shows a toast and sends nothing.
        smsButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                String phoneNum = phoneNumEdit.getText().toString();
                if (!TextUtils.isEmpty(phoneNum)) {
                    sendCode(phoneNum);
                } else {
                    ToastUtils.showShortToast(SmsCodeLayout.this.context, R.string.yuehui_no_phone);
                }
            }
        });

        // Reports validity on every edit of the code field, but only while a listener is set.
        codeNumEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(final Editable s) {
                if (textChangedListener != null) {
                    phoneNumEdit.getText().toString();
                    // Valid means exactly six characters: "12345" gives false, "123456" true,
                    // "1234567" false again.
                    boolean valid = s.toString().length() == 6;
                    textChangedListener.onInputValidChanged(valid);
                }
            }

            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            public void onTextChanged(final CharSequence s, final int start, final int before, final int
                    count) {
            }
        });

    }

    /**
     * Called with true when the popup opens and false when it is dismissed, choosing the forward
     * or backward rotation resource.
     */
    private void startArrowAnimation(boolean clockwise) {
        roundRotateAnimation = AnimationUtils.loadAnimation(context, clockwise ? R.anim.anim_round_rotate : R.anim
                .anim_round_rotate_back);
        roundRotateAnimation.setInterpolator(new LinearInterpolator());
        // Keeps the arrow at the rotation's end state, so it stays turned while the popup is open.
        roundRotateAnimation.setFillAfter(true);
        if (downArrow != null) {
            roundRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    roundRotateAnimation.cancel();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            downArrow.startAnimation(roundRotateAnimation);
        }
    }

    /**
     * Builds a new list for any non-null response, even when errorCode is not 0. After that,
     * getPopMenus fetches again only while the list is empty. A failed call leaves
     * countryCodes null or empty, so the next tap on the picker retries.
     */
    private void getData() {
        // Runs the request on the io scheduler and delivers on the main thread, so both consumers
        // may touch views and show toasts.
        CommonNetWorkHelper.getInstance2().getCountryCodes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        if (jsonObject != null) {
                            // optInt returns 0 when the key is missing, so a response without
                            // errorCode is treated as success.
                            int errorCode = jsonObject.optInt("errorCode");
                            countryCodes = new ArrayList<>();
                            if (errorCode == 0) {
                                JSONArray fieldJA = jsonObject.optJSONArray("responseData");
                                for (int j = 0; j < fieldJA.length(); j++) {
                                    JSONObject temp = fieldJA.getJSONObject(j);
                                    CountryCode countryCode = new CountryCode();
                                    countryCode.id = temp.optString("id");
                                    countryCode.name = temp.optString("name");
                                    countryCodes.add(countryCode);
                                }
                                // After a non-empty fetch this reopens the picker, so the user
                                // does not need to tap again once the list arrives.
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
                        // On failure only a toast is shown; countryCodes keeps whatever it held
                        // before.
                        ToastUtils.showShortToast(context, R.string.net_weak);
                    }
                });

    }

    /**
     * Restyles the inputs with the login input shape, hint and text colours and the orange button
     * text, and sets 20 dp side margins, converted through dp2px, on the phone row and code field.
     */
    public void applyTheme() {
        Drawable phoneLayoutBackground = ContextCompat.getDrawable(getContext(), R.drawable.shape_corner_login_input);
        phoneLayout.setBackground(phoneLayoutBackground);

        codeNumEdit.setBackground(phoneLayoutBackground);
        codeNumEdit.setHintTextColor(context.getResources().getColor(R.color.add_calendarinfo_text_hint));
        codeNumEdit.setTextColor(context.getResources().getColor(R.color.add_calendarinfo_text));

        phoneNumEdit.setHintTextColor(context.getResources().getColor(R.color.add_calendarinfo_text_hint));
        phoneNumEdit.setTextColor(context.getResources().getColor(R.color.add_calendarinfo_text));

        smsButton.setBackground(null);
        smsButton.setTextColor(context.getResources().getColor(R.color.color_ff6100));

        countryCodeText.setTextColor(context.getResources().getColor(R.color.add_calendarinfo_text_hint));
        downArrow.setImageResource(R.drawable.grety_down_img);

        LayoutParams p1 = (LayoutParams) phoneLayout.getLayoutParams();
        p1.setMargins(SystemUtils.dp2px(context, 20), 0, SystemUtils.dp2px(context, 20), 0);
        phoneLayout.setLayoutParams(p1);


        // The code field also gets a 20 dp top margin, which spaces it below the phone row.
        LayoutParams p2 = (LayoutParams) codeNumEdit.getLayoutParams();
        p2.setMargins(SystemUtils.dp2px(context, 20), SystemUtils.dp2px(context, 20), SystemUtils.dp2px(context, 20), 0);
        codeNumEdit.setLayoutParams(p2);
        adjusted = true;
    }

    /**
     * When Constant.currentLevel is "0", the verification screen opens with codeFrom and no code
     * is requested here; any other value, including empty, requests at once with an empty captcha.
     */
    public void sendCode(String phoneNum) {
        if (!TextUtils.isEmpty(Constant.currentLevel) && "0".equals(Constant.currentLevel)) {
            VerifyCodeActivity.launch(SmsCodeLayout.this.context, codeFrom);
        } else {
            requestSmsCode(phoneNum, "");
        }
    }

    /**
     * The keyboard moves to the code field before the request is even sent. The branch order sets
     * the priority: bindMode first, then codeType "0" for quick login, then GetMobileCodeRequest
     * with codeType as template id. Every listener treats a null or unsuccessful response as a
     * network error, and errorCode "0" as success.
     */
    public void requestSmsCode(String phoneNum, String captcha) {
        InputUtils.hideKeyboard(context, phoneNumEdit);
        InputUtils.showKeyboard(context, codeNumEdit);
        HttpJsonRequest<CallBackModel> request;
        if (bindMode) {
            request = new GetMobileBindCodeRequest(phoneNum, captcha, countryCode,
                    new HttpResponse.Listener<CallBackModel>() {
                        @Override
                        public void onResponse(HttpResponse<CallBackModel> response) {
                            if (response == null || !response.isSuccess()) {
                                ToastUtils.showShortToast(context, R.string.net_weak);
                            } else {
                                CallBackModel callBackModel = response.result;
                                String errorCode = callBackModel.errorCode;
                                String errorMsg = callBackModel.errorMsg;
                                if ("0".equals(errorCode)) {
                                    // The phone number is substituted into the resource text, so
                                    // the toast names the number the code went to.
                                    ToastUtils.showLongToast(context, String.format(ResUtils.getString(R.string.sms_code_sending), phoneNum));
                                    codeId = callBackModel.code_id;
                                    // The countdown starts only after a successful response, so a
                                    // failed request leaves the button usable.
                                    timeCount.start();
                                } else {
                                    showError(errorCode, errorMsg);
                                }
                            }
                        }
                    });
        } else if ("0".equals(codeType)) {
            request = new QuickLoginCodeRequest(phoneNum, captcha, countryCode,
                    new HttpResponse.Listener<CallBackModel>() {
                        @Override
                        public void onResponse(final HttpResponse<CallBackModel> response) {
                            if (response == null || !response.isSuccess()) {
                                ToastUtils.showShortToast(context, R.string.net_weak);
                            } else {
                                CallBackModel callBackModel = response.result;
                                String errorCode = callBackModel.errorCode;
                                String errorMsg = callBackModel.errorMsg;
                                if ("0".equals(errorCode)) {
                                    ToastUtils.showLongToast(context, String.format(ResUtils.getString(R.string.sms_code_sending), phoneNum));
                                    codeId = callBackModel.code_id;
                                    timeCount.start();
                                } else {
                                    showError(errorCode, errorMsg);
                                }
                            }
                        }
                    });
        } else {
            String templateId = codeType;
            request = new GetMobileCodeRequest(phoneNum, captcha, templateId, countryCode,
                    new HttpResponse.Listener<CallBackModel>() {
                        @Override
                        public void onResponse(HttpResponse<CallBackModel> response) {
                            if (response == null || !response.isSuccess()) {
                                ToastUtils.showShortToast(context, R.string.net_weak);
                            } else {
                                CallBackModel callBackModel = response.result;
                                String errorCode = callBackModel.errorCode;
                                String errorMsg = callBackModel.errorMsg;
                                if ("0".equals(errorCode)) {
                                    ToastUtils.showLongToast(context, String.format(ResUtils.getString(R.string.sms_code_sending), phoneNum));

                                    codeId = callBackModel.code_id;
                                    timeCount.start();
                                } else if ("3".equals(templateId) && "106".equals(errorCode)) {
                                    AlertDialogCommonUtil.showTwoButtonDialogText((Activity) context, "手机号" + phoneNum + "未注册，请先注册", "取消", "去注册", null, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            context.startActivity(new Intent(context, RegisterPhoneActivity.class));
                                            ((LoginActivity) context).finish();
                                        }
                                    }, false);
                                } else {
                                    showError(errorCode, errorMsg);
                                }
                            }
                        }
                    });
        }
        // Each branch assigns request, so exactly one request type is sent per call.
        HttpManager.send(request);
    }

    /**
     * Hides the keyboard for both fields; getPopMenus calls it so the keyboard does not cover the
     * popup.
     */
    public void hideInputs() {
        InputUtils.hideKeyboard(context, phoneNumEdit);
        InputUtils.hideKeyboard(context, codeNumEdit);
    }

    /**
     * Drives the button lock. Each tick disables the button and drops its listener, and the finish
     * restores both.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The finish handler sets a listener that repeats the check from initViews, because
            // the ticks removed the original.
            smsButton.setText("重新获取");
            smsButton.setClickable(true);

            smsButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    String phoneNum = phoneNumEdit.getText().toString();
                    if (!TextUtils.isEmpty(phoneNum)) {
                        sendCode(phoneNum);
                    } else {
                        ToastUtils.showShortToast(SmsCodeLayout.this.context, R.string.yuehui_no_phone);
                    }
                }
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {
            smsButton.setClickable(false);
            smsButton.setOnClickListener(null);
            // The label shows whole seconds left: 59400 ms remaining gives 59400 / 1000 = 59.
            smsButton.setText(String.format("(%s)重新获取", millisUntilFinished / 1000));
        }
    }

    /**
     * Requests only when both the captcha and the phone field are non-empty; otherwise it returns
     * without any message.
     */
    public void requestSmsCodeWithExtra(String captcha) {
        String phoneNum = phoneNumEdit.getText().toString();
        if (!TextUtils.isEmpty(captcha) && !TextUtils.isEmpty(phoneNum)) {
            requestSmsCode(phoneNum, captcha);
        }
    }

    /**
     * Error "113" opens a dialog with the server message, whose first button calls
     * AlertDialogUtil.callPhone with Constant.channel and whose second does nothing of its own.
     * Every other code shows errorMsg as a toast. The cast requires an Activity context.
     */
    public void showError(final String errorCode, String errorMsg) {
        if ("113".equals(errorCode)) {
            AlertDialogCommonUtil.showTwoButtonDialogMixed((Activity) context, -1, "提示！",
                    errorMsg, "马上拨打", "我知道了",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AlertDialogUtil.callPhone(context, Constant.channel);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, true);
        } else {
            ToastUtils.showShortToast(context, errorMsg);
        }
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Returns the field text as typed, without trimming or format checks.
     */
    public String getPhoneNum() {
        return phoneNumEdit.getText().toString();
    }

    /**
     * A call with no list, or an empty one, only starts the fetch and returns. The popup and its adapter are
     * built once, around the list present at that time, and then reused on every later call.
     */
    public void getPopMenus() {
        // The keyboard is hidden even on calls that only start a fetch.
        hideInputs();
        if (countryCodes == null) {
            getData();
            return;
        }
        if (countryCodes.size() <= 0) {
            getData();
            return;
        }
        if (popupWindow == null) {
            View popLayout = LayoutInflater.from(context).inflate(R.layout.reg_phone_pop, null);
            final ListView spinner = popLayout.findViewById(R.id.pop_lv);

            popupWindow = new PopupWindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            // Gives the popup a background, which older Android versions need before outside
            // touches dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(
                    new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // A dismissal by item click or by an outside touch rotates the arrow
                            // back.
                            startArrowAnimation(false);
                        }
                    }
            );

            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);

            final RegistPopListViewAdapter adapter = new RegistPopListViewAdapter(context, countryCodes, 0);
            spinner.setAdapter(adapter);
            spinner.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The row's id becomes both the shown text and countryCode: tapping
                            // position 2 sets both to countryCodes.get(2).id, and the adapter then
                            // marks row 2 as selected.
                            countryCodeText.setText(countryCodes.get(position).id);
                            countryCode = countryCodes.get(position).id;
                            adapter.selectedPosition = position;
                            adapter.notifyDataSetChanged();
                            popupWindow.dismiss();
                        }
                    }
            );
        }


        // Anchored below the country text with no horizontal offset and 2 pixels down.
        popupWindow.showAsDropDown(countryCodeText, 0, 2);
        startArrowAnimation(true);
    }

    /**
     * Returns the code field text as typed, for the host to submit with codeId.
     */
    public String getSmsCodeInput() {
        return codeNumEdit.getText().toString();
    }

    /**
     * Stores the value that sendCode passes to VerifyCodeActivity.launch.
     */
    public void setCodeFrom(long codeFrom) {
        this.codeFrom = codeFrom;
    }

    /**
     * Receives true when the code field holds exactly six characters and false otherwise, after
     * every edit.
     */
    public interface OnTextChangedlistener {
        void onInputValidChanged(boolean valid);
    }

    /**
     * Null means no callbacks, because the code-field watcher checks it before reporting.
     */
    public OnTextChangedlistener textChangedListener;

    public void setTextChangedlistener(OnTextChangedlistener textChangedlistener) {
        this.textChangedListener = textChangedlistener;
    }

    /**
     * Cancels the countdown so ticks stop changing the button once the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        timeCount.cancel();
    }
}
