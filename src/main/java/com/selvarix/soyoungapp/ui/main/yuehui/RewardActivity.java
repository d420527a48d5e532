/*
 * Runs a slide-up sheet where the user sends a money reward for a piece of content, paying by
 * wallet balance, WeChat or Alipay. onCreate reads the intent extras, binds the views, loads the
 * reward info and wires listeners; the loaded balance and default amount decide whether the wallet
 * or WeChat starts selected. The pay button sends a check request: a wallet payment finishes at
 * once, while the other types store the returned order fields and start an external payment.
 * Alipay results return through mHandler, and WeChat results arrive as a WXPayEvent through
 * EventBus. Both meet in onPaySuccess, which posts a RewardSuccessEvent and closes the screen.
 */
package com.selvarix.soyoungapp.ui.main.yuehui;

import android.animation.ObjectAnimator;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.utils.number.NumberUtils;
import com.fenberex.common.view.SyTextView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.reward.CheckRewardRequest;
import com.selvarix.soyoungapp.net.reward.GetRewardInfoRequest;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.event.LoadingEvent;
import com.selvarix.soyoungapp.event.RewardSuccessEvent;
import com.selvarix.soyoungapp.event.WXPayEvent;
import com.selvarix.soyoungapp.model.reward.CheckReward;
import com.selvarix.soyoungapp.model.reward.RewardInfo;
import com.selvarix.soyoungapp.task.TaskHelper;
import com.selvarix.soyoungapp.ui.main.yuehui.alipay.Result;
import com.selvarix.soyoungapp.ui.main.yuehui.alipay.Rsa;
import com.selvarix.soyoungapp.utils.Constant;
import com.selvarix.soyoungapp.utils.Tools;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Reached through the ARouter path "/app/reward"; callers must pass the extras read in
 * initIntentData, since every request sends them as its parameters.
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/app/reward")
public class RewardActivity extends BaseAppCompatActivity implements View.OnClickListener {
    // 支付方式：1-支付宝，3-微信，4-钱包
    private int payType = -1;
    /**
     * Codes sent as "pay_type" in the check request and compared against payType throughout;
     * payType stays -1 until checkBalance first picks the wallet or WeChat.
     */
    private int payTypeAlipay = 1;
    private int payTypeWechat = 3;
    private int payTypeWallet = 4;
    /**
     * Identify the rewarded content and recipient; they are sent with both requests, and
     * sourceType and sourceId go into the success event.
     */
    private String sourceId;
    private String sourceType;
    private String rewardUid;
    private RelativeLayout walletLayout;
    private RelativeLayout wechatLayout;
    private RelativeLayout aliLayout;
    private ImageView walletRadio;
    private ImageView wechatRadio;
    private ImageView aliRadio;
    private TextView rewardPriceText;
    private SyTextView titleText;
    private ImageView headImage;
    private ImageView walletImage;
    private SyTextView walletBalanceText;
    private SyTextView walletLeftText;
    private SyTextView payButton;
    private ImageView closeImage;
    private SyTextView editPriceButton;
    private EditText priceEditText;
    private String avatar;
    private String userName;
    private SyTextView editPriceHint;
    /**
     * Set by checkBalance; while false, tapping the wallet row only shows a toast and leaves the
     * current selection as it is.
     */
    private boolean walletAvailable;
    private ImageView outImage;
    private ObjectAnimator translateAnimator;
    private String weixinTimeStamp;
    /**
     * Balance text from the loaded info, normalised so "0" reads "0.00"; stays null until
     * loadRewardInfo succeeds.
     */
    String accountAmount;
    IWXAPI wxApi;
    private RelativeLayout rootLayout;
    /**
     * Starts true and is cleared after the first RewardSuccessEvent in onPaySuccess, so a repeated
     * success callback posts the event only once.
     */
    private boolean rewardSuccessNotified = true;
    RelativeLayout contentLayout;
    //支付宝打赏
    Handler mHandler = new Handler() {
        // Runs on the thread that created the handler, the UI thread, so the Alipay result posted
        // from the background pay thread can safely touch views and finish the activity.
        @Override
        public void handleMessage(Message msg) {
            // Hides the loading state opened in submitReward before the result is inspected, so it
            // is dismissed on success, cancel and failure alike.
            Result result = new Result((String) msg.obj);
            onLoadingSucc();
            switch (msg.what) {
                case 1:
                    try {
                        // Takes the text between "resultStatus=" and ";memo" from the raw result
                        // string and matches the outcome by substring.
                        String resultStatus = result.getContent(msg.obj.toString(), "resultStatus=",
                                ";memo");
                        String str = result.getResult();

                        System.err.println(resultStatus);

                        // The outcome is tested with contains, so a status is accepted wherever
                        // the code appears inside the extracted text.
                        if (resultStatus.contains("6001")) {
                            // 6001: cancelled by the user, nothing to do

                        } else if (resultStatus.contains("9000")) {
                            // A status containing 9000 is the only case handled as a completed
                            // payment.
                            onPaySuccess();

                        } else {
                            // Any other status shows the result text from Result.getResult to the
                            // user, and the sheet stays open so another attempt can be made.
                            ToastUtils.showToast(context, str);

                        }


                    } catch (Exception e) {
                        // An exception while parsing is only logged, and the sheet stays open.
                        ThrowableExtension.printStackTrace(e);
                    }
                    break;
            }
        }
    };
    /**
     * Order fields filled by submitReward from the check response and read later by startPay,
     * startWechatPay and buildAlipayOrderInfo; they must be set before a payment starts.
     */
    private String rewardAmountCents = "";
    private String nonceStr = "";
    private String weixinSign = "";
    private String prepayId = "";
    private String reservedText = "";
    private String orderId = "";
    private String orderSubject = "";
    private String rewardBody = "";
    private String expireTime = "";
    private String returnUrl = "";
    @Override
    protected int getContentID() {
        return R.id.reward_content_inside;
    }

    /**
     * Order matters here: the intent data must be read before initViews shows the name and avatar,
     * and before loadRewardInfo sends the ids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        // Registration lets onEvent receive payment and loading events; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        initIntentData();
        initViews();
        loadRewardInfo();
        bindListeners();
    }

    private void initIntentData() {
        sourceId = getIntent().getStringExtra("source_id");
        sourceType = getIntent().getStringExtra("source_type");
        rewardUid = getIntent().getStringExtra("reward_uid");
        avatar = getIntent().getStringExtra("avatar");
        userName = getIntent().getStringExtra("name");
    }

    /**
     * Binds every view, shows the recipient's name and avatar, attaches the pay-type row listener
     * and starts the slide-in animation.
     */
    private void initViews() {
        walletLayout = (RelativeLayout) findViewById(R.id.rlWallet);
        wechatLayout = (RelativeLayout) findViewById(R.id.rlWeChat);
        aliLayout = (RelativeLayout) findViewById(R.id.rlAli);
        walletRadio = (ImageView) findViewById(R.id.rbWallet);
        wechatRadio = (ImageView) findViewById(R.id.rbWeChat);
        aliRadio = (ImageView) findViewById(R.id.rbAli);
        rewardPriceText = (TextView) findViewById(R.id.rewardPrice);
        titleText = (SyTextView) findViewById(R.id.syTextView3);
        headImage = (ImageView) findViewById(R.id.userHead);
        walletBalanceText = (SyTextView) findViewById(R.id.reward_wallet_balance);
        walletImage = (ImageView) findViewById(R.id.reward_wallet_img);
        walletLeftText = (SyTextView) findViewById(R.id.reward_wallet_left);
        payButton = (SyTextView) findViewById(R.id.tvPay);
        closeImage = (ImageView) findViewById(R.id.ivClose);
        editPriceButton = (SyTextView) findViewById(R.id.tvEditPrice);
        priceEditText = (EditText) findViewById(R.id.edit_text_reward_price);
        rootLayout = (RelativeLayout) findViewById(R.id.activity_reward_rl);
        editPriceHint = (SyTextView) findViewById(R.id.tv_edit_price_hint);
        outImage = (ImageView) findViewById(R.id.reward_out_img);
        titleText.setText(userName);
        Tools.displayImageHeadBorder(context, avatar, headImage, 3);
        walletLayout.setOnClickListener(createPayTypeClickListener());
        aliLayout.setOnClickListener(createPayTypeClickListener());

        // The two string literals are never equal, so this branch always runs: the WeChat radio is
        // hidden and the WeChat row gets no pay-type listener.
        if(!"com.selvarix.soyoungapp".equals("com.selvarix.soyoungapp.diary")){
           wechatRadio.setVisibility(View.GONE);
       }else{
           wechatLayout.setOnClickListener(createPayTypeClickListener());
       }
        contentLayout = (RelativeLayout) findViewById(R.id.reward_content);
        // Slides the content from 1000 pixels below its place up to 0 over 200 ms.
        translateAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", 1000, 0);
        translateAnimator.setDuration(200);
        translateAnimator.setInterpolator(new AccelerateInterpolator());
        translateAnimator.start();
        // Tapping the blank area outside the content closes the sheet.
        findViewById(R.id.reward_blank_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Fetches the recipient's reward info for this content; on success bindRewardInfo fills the
     * balance and default price, and on failure the base class failure handling with a toast is
     * used.
     */
    private void loadRewardInfo() {
        onLoading(R.color.transparent);
        HashMap<String, String> map = new HashMap<>();
        map.put("source_id", sourceId);
        map.put("source_type", sourceType);
        map.put("reward_uid", rewardUid);
        GetRewardInfoRequest request = new GetRewardInfoRequest(map, new HttpResponse.Listener<RewardInfo>() {
            @Override
            public void onResponse(HttpResponse<RewardInfo> response) {
                onLoadingSucc();
                if (response.isSuccess()) {
                    RewardInfo rewardInfo = response.result;
                    bindRewardInfo(rewardInfo);
                } else {
                    onLoadFailWhitToast(response);
                }
            }
        });
        sendRequest(request);
    }

    /**
     * Retries the info load when the user taps reload after a failed request.
     */
    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        loadRewardInfo();
    }

    /**
     * Shows the balance and the suggested amount, then picks the initial pay type through
     * checkBalance.
     */
    private void bindRewardInfo(RewardInfo rewardInfo) {
        // A plain "0" balance is widened to "0.00" so the text matches the two-decimal price
        // format.
        if (rewardInfo.account_amount.equals("0")) {
            accountAmount = "0.00";
        } else {
            accountAmount = rewardInfo.account_amount;
        }
        // The suggested amount is formatted through NumberUtils with RoundingMode.DOWN and a scale
        // of 2; the result is both shown and used for the balance check.
        String rewardPrice = NumberUtils.format(rewardInfo.reward_amount, "", RoundingMode.DOWN, 2);
        walletBalanceText.setText(String.format(getString(R.string.yuehui_wallet_money, accountAmount)));
        rewardPriceText.setText(rewardPrice);
        checkBalance(accountAmount, rewardPrice);
    }

    /**
     * Compares the balance with the price as BigDecimal, so the text forms of the numbers do not
     * affect the result. For example, balance "5.00" and price "10" give -1, which turns the
     * wallet off and selects WeChat, while "10.00" against "10" gives 0, which keeps the wallet.
     */
    private void checkBalance(String accountAmount, String rewardPrice) {
        BigDecimal balance = new BigDecimal(accountAmount);
        BigDecimal price = new BigDecimal(rewardPrice);
        // compareTo returns -1 only when the balance is smaller, so a balance exactly equal to the
        // price still allows the wallet.
        if (balance.compareTo(price) == -1) {
            showWalletDisabled();
        } else {
            showWalletEnabled();
        }
    }

    /**
     * Greys out the wallet row and moves the selection to WeChat, clearing all three radios first
     * so only one shows as selected.
     */
    private void showWalletDisabled() {
        walletImage.setImageResource(R.drawable.reward_xy_wallet_gray);
        walletLeftText.setTextColor(ContextCompat.getColor(context, R.color.normal_color_ae_gray));
        walletBalanceText.setTextColor(ContextCompat.getColor(context, R.color.normal_color_ae_gray));
        // Each radio is reset to an empty drawable before one is marked, which keeps exactly one
        // radio showing as selected.
        walletRadio.setImageDrawable(new BitmapDrawable());
        wechatRadio.setImageDrawable(new BitmapDrawable());
        aliRadio.setImageDrawable(new BitmapDrawable());
        wechatRadio.setImageResource(R.drawable.reward_selected);
        // This selection falls back to WeChat even when its radio has been hidden in initViews.
        payType = payTypeWechat;
        walletAvailable = false;
    }

    /**
     * Turns the wallet row active, colours its balance text and selects the wallet as the pay
     * type.
     */
    private void showWalletEnabled() {
        walletImage.setImageResource(R.drawable.reward_xy_wallet);
        walletLeftText.setTextColor(ContextCompat.getColor(context, R.color.article_bottom_color));
        // Reads back the formatted balance string that bindRewardInfo set, so it must run after
        // walletBalanceText has been filled; the text needs at least three characters for the
        // spans below.
        String walletBalance = walletBalanceText.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(walletBalance);
        ForegroundColorSpan graySpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.normal_color_ae_gray));
        ForegroundColorSpan redspan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.reward_money_color));
        // a span object can only be attached once, so the suffix needs its own gray span
        ForegroundColorSpan suffixGraySpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.normal_color_ae_gray));
        // The first three characters are grey, the middle through the second-to-last character is
        // red, and the last two characters get the separate grey span; the red and suffix spans
        // overlap on one character.
        builder.setSpan(graySpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(redspan, 3, walletBalance.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(suffixGraySpan, walletBalance.length() - 2, walletBalance.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        walletBalanceText.setText(builder);
        walletRadio.setImageDrawable(new BitmapDrawable());
        wechatRadio.setImageDrawable(new BitmapDrawable());
        aliRadio.setImageDrawable(new BitmapDrawable());
        walletRadio.setImageResource(R.drawable.reward_selected);
        payType = payTypeWallet;
        walletAvailable = true;
    }

    /**
     * Each call returns a new listener; it tells the rows apart by view id, so the same logic
     * serves the wallet, WeChat and Alipay rows.
     */
    private View.OnClickListener createPayTypeClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.rlWallet) {
                    // The wallet can only be picked when checkBalance found enough balance;
                    // otherwise the user is told to choose another method and payType is left
                    // unchanged.
                    if (walletAvailable) {
                        payType = payTypeWallet;
                        walletRadio.setImageDrawable(new BitmapDrawable());
                        wechatRadio.setImageDrawable(new BitmapDrawable());
                        aliRadio.setImageDrawable(new BitmapDrawable());
                        walletRadio.setImageResource(R.drawable.reward_selected);

                    } else {
                        ToastUtils.showToast(context, "钱包余额不足，请更换其他支付方式");

                    }
                } else {

                    // For the non-wallet rows the radios are cleared before the id check, so a tap
                    // on any other row clears every mark.
                    walletRadio.setImageDrawable(new BitmapDrawable());
                    wechatRadio.setImageDrawable(new BitmapDrawable());
                    aliRadio.setImageDrawable(new BitmapDrawable());
                    if (v.getId() == R.id.rlWeChat) {
                        payType = payTypeWechat;
                        wechatRadio.setImageResource(R.drawable.reward_selected);

                    } else if (v.getId() == R.id.rlAli) {
                        payType = payTypeAlipay;
                        aliRadio.setImageResource(R.drawable.reward_selected);

                    }
                }
            }

        };

    }

    /**
     * Handles only the close icon and the edit-price button; the pay button uses its own listener
     * set in bindListeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.tvEditPrice: {
                showPriceEdit();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Validates the amount, converts it to hundredths and asks the server to create or settle the
     * reward with the chosen pay type; the response decides between finishing right away for the
     * wallet and starting an external payment.
     */
    private void submitReward() {
        // An empty edit box while editing stops the submit before any request is sent.
        if (priceEditText.getVisibility() == View.VISIBLE && TextUtils.isEmpty(priceEditText.getText().toString())) {
            ToastUtils.showToast(context, "");
            return;
        }
        // The amount is read from the displayed price, not from the edit box, and multiplied by
        // 100. For example "12.50" becomes the string "1250.0", and that string is sent as
        // reward_amount.
        rewardAmountCents = String.valueOf(Double.parseDouble(rewardPriceText.getText().toString()) * 100);
        BigDecimal amount = new BigDecimal(rewardAmountCents);
        BigDecimal t20000 = new BigDecimal("20000");
        // Amounts above 20000 hundredths, meaning above 200.00, return here without a request and
        // without a message.
        if (amount.compareTo(t20000) == 1)

        {
            return;
        }

        // The loading state opened here is closed in every response branch below, or later by the
        // Alipay handler or the payment events.
        onLoading(R.color.transparent);
        HashMap<String, String> map = new HashMap();
        map.put("source_id", sourceId);
        map.put("source_type", sourceType);
        map.put("reward_uid", rewardUid);
        map.put("reward_amount", rewardAmountCents);
        // Sends the pay type chosen in the UI, which may still be -1 if the reward info never
        // loaded.
        map.put("pay_type", payType + "");

        CheckRewardRequest request = new CheckRewardRequest(map, new HttpResponse.Listener<CheckReward>() {

            @Override
            public void onResponse(HttpResponse<CheckReward> response) {
                // A failed or null response only hides the loading state; a successful response
                // with null data leaves the loading state open.
                if (response != null && response.isSuccess()) {

                    CheckReward data = response.result;
                    if (data != null) {
                        if (data.errorCode == 0) {
                            double dPrice;
                            // For a wallet payment the successful check itself completes the
                            // reward, so the task, the success event and finish all happen here
                            // without the once-only flag used in onPaySuccess.
                            if (payType == payTypeWallet) {
                                onLoadingSucc();
                                TaskHelper.completeTask(context, "17", "");
                                postRewardSuccessEvent();
                                finish();

                            } else {
                                // Converts the hundredths back for the payment SDKs. For example
                                // "1250.0" / 100 gives 12.5, which is passed as "12.5".
                                dPrice = Double.parseDouble(rewardAmountCents) / 100;
                                String price = String.valueOf(dPrice);
                                orderId = data.order_id;
                                orderSubject = data.name;
                                rewardBody = data.body;
                                weixinSign = data.str_weixin;
                                weixinTimeStamp = data.time_weixin_pay;
                                nonceStr = data.noncestr;
                                prepayId = data.prepayid;
                                returnUrl = data.return_url;
                                expireTime = data.expire_time;
                                // startPay is only reached with a non-wallet pay type, so its
                                // wallet branch is never entered from here.
                                startPay(price);

                            }
                        } else {
                            ToastUtils.showToast(context, data.errorMsg);
                            onLoadingSucc();
                        }
                    }
                } else {
                    onLoadingSucc();
                }

            }
        });
        sendRequest(request);

    }

    /**
     * Swaps the fixed price label for the edit box and focuses it, opening the soft keyboard so
     * the user can type at once; hidePriceEdit reverses this.
     */
    private void showPriceEdit() {
        editPriceButton.setVisibility(View.INVISIBLE);
        rewardPriceText.setVisibility(View.GONE);
        editPriceHint.setVisibility(View.VISIBLE);
        priceEditText.setVisibility(View.VISIBLE);
        priceEditText.setFocusable(true);
        priceEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Wires the pay button, close and edit buttons, and a watcher that limits the typed amount,
     * keeps the shown price in sync and re-runs the wallet balance check.
     */
    private void bindListeners() {
        payButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                submitReward();

            }
        });
        closeImage.setOnClickListener(this);
        editPriceButton.setOnClickListener(this);
        priceEditText.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length limit changes with the position of the decimal point, allowing up to
                // three integer digits and two decimals.
                if (!TextUtils.isEmpty(s)) {
                    String priceStr = priceEditText.getText().toString();
                    BigDecimal t200 = new BigDecimal("200");
                    if (priceStr.indexOf(".") >= 0) {
                        switch (priceStr.indexOf(".")) {
                            // A leading "." is replaced with "0." and the cursor is placed after
                            // it; setText calls this watcher again, and the dot then sits at index
                            // 1.
                            case 0:
                                priceEditText.setText("0.");
                                priceEditText.setSelection(2);
                                break;
                            // A dot at index 1 allows 4 characters, e.g. "5.25"; index 2 allows 5,
                            // e.g. "12.50"; index 3 allows 6, e.g. "123.45", and that case also
                            // warns above 200.
                            case 1:
                                priceEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                                break;
                            case 2:
                                priceEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                                break;
                            case 3:
                                priceEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                                BigDecimal price = new BigDecimal(priceStr);
                                if (price.compareTo(t200) == 1) {
                                    ToastUtils.showToast(context, "输入金额不得超过200");
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Without a dot, up to 4 characters may be typed until the value exceeds
                        // 200, e.g. "201", or equals 200; the limit then drops to 3, so no more
                        // digits can be added.
                        priceEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                        BigDecimal price = new BigDecimal(priceStr);
                        if (price.compareTo(t200) == 1) {
                            priceEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                            ToastUtils.showToast(context, "输入金额不得超过200");
                        } else if (price.compareTo(t200) == 0) {
                            priceEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

                        }

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each change: it enables the pay button only for amounts from 1 to 200
                // inclusive, mirrors the formatted amount into rewardPriceText, where submitReward
                // reads it, and rechecks the wallet.
                if (!TextUtils.isEmpty(s)) {
                    priceEditText.setHint("");
                    String priceStr = priceEditText.getText().toString();
                    // Parsing "0." gives 0, so a half-typed decimal keeps the button disabled
                    // until the value reaches 1.
                    if (Double.parseDouble(priceStr) <= 200 && Double.parseDouble(priceStr) >= 1) {
                        payButton.setEnabled(true);
                    } else {
                        payButton.setEnabled(false);
                    }
                    rewardPriceText.setText(NumberUtils.formatPrice(priceStr));
                    // Uses the balance loaded by bindRewardInfo, so a typed amount can change the
                    // selected pay type back to the wallet or to WeChat.
                    checkBalance(accountAmount, priceStr);
                } else {
                    // Clearing the box restores the "0.00" hint but leaves the previous price
                    // label and pay button state unchanged.
                    priceEditText.setHint("0.00");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

        });
    }

    /**
     * Starts the external payment for the amount in whole units. Alipay runs on a new thread with
     * its result sent to mHandler, and WeChat hands a request to the WeChat app. The wallet branch
     * is empty because submitReward finishes wallet payments itself. Any exception is only logged,
     * which leaves the loading state open.
     */
    private void startPay(String allMoney) {
        Runnable payRunnable;
        try {
            if (payType == payTypeAlipay) {
                String signOrderInfo = buildAlipayOrderInfo(allMoney);
                // The signature covers the full order string, and the URL-encoded signature and
                // sign type are then added at its end.
                final String orderInfo = signOrderInfo
                        + "&sign=\""
                        + URLEncoder.encode(Rsa.sign(signOrderInfo, ""))
                        + "\"&sign_type=\"RSA\"";
                // PayTask.pay blocks until the Alipay flow returns, so it runs off the UI thread;
                // this Thread is only used as the Runnable for the new Thread started below.
                payRunnable = new Thread() {
                    @Override
                    public void run() {// 构造PayTask 对象
                        PayTask alipay = new PayTask(RewardActivity.this);// 调用支付接口，获取支付结果
                        String result = alipay.pay(orderInfo, true);
                        Message msg = new Message();
                        // Sets what to 1, which is the only case mHandler handles.
                        msg.what = 1;
                        msg.obj = result;
                        mHandler.sendMessage(msg);

                    }

                };
                new Thread(payRunnable).start();
            } else if (payType == payTypeWechat) {
                wxApi = WXAPIFactory.createWXAPI(context, "");
                // Below this supported API level a toast is shown and no payment starts, which
                // also leaves the loading state open.
                boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 0x22000001;
                if (!isPaySupported) {
                    ToastUtils.showToast(context, R.string.un_install_wx);

                } else {
                    // Stores the order id in a static field so code outside this activity can read
                    // it after WeChat returns.
                    Constant.Order_ID = orderId;
                    startWechatPay(allMoney);
                }
            } else if (payType == payTypeWallet) {

            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * Fills a PayReq from the prepay id, nonce, timestamp and signature saved in submitReward, and
     * hands it to the WeChat SDK.
     */
    private void startWechatPay(String allMoney) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "");
        msgApi.registerApp("");
        PayReq req = new PayReq();
        req.appId = "";
        req.partnerId = "";
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = weixinTimeStamp;
        req.packageValue = "Sign=WXPay";
        req.sign = weixinSign;
        // An empty prepay id only shows a toast; the request is still sent below.
        if (TextUtils.isEmpty(prepayId)) {
            ToastUtils.showToast(context, "prepayid is empty");

        }

        msgApi.sendReq(req);
    }

    /**
     * 支付回调
     */
    public void onEvent(final WXPayEvent event) {
        // Any WXPayEvent posted on EventBus is treated as a completed payment; the event's
        // contents are not checked.
        onLoadingSucc();
        onPaySuccess();
    }

    /**
     * Lets other components clear this screen's loading state through EventBus.
     */
    public void onEvent(final LoadingEvent event) {
        onLoadingSucc();
    }

    /**
     * Builds the Alipay order string as key="value" pairs joined by "&": each append closes the
     * previous value's quote before opening the next one. For example it gives
     * partner="…"&out_trade_no="<orderId>"&subject="…", and so on.
     */
    private String buildAlipayOrderInfo(String price) {
        StringBuilder result = new StringBuilder();
        result.append("partner=\"").append("");
        result.append("\"&out_trade_no=\"").append(orderId);
        result.append("\"&subject=\"").append(orderSubject);
        result.append("\"&body=\"").append(rewardBody);
        result.append("\"&total_fee=\"").append(price);
        result.append("\"&notify_url=\"").append(URLEncoder.encode(returnUrl));
        result.append("\"&service=\"mobile.securitypay.pay");
        result.append("\"&_input_charset=\"UTF-8");
        result.append("\"&return_url=\"").append(URLEncoder.encode("http://m.alipay.com"));
        result.append("\"&payment_type=\"1");
        result.append("\"&seller_id=\"").append("");
        result.append("\"&it_b_pay=\"" + expireTime + "");
        // Closes the quote left open by the it_b_pay value.
        result.append("\"");
        return new String(result);
    }

    /**
     * The shared success path for Alipay and WeChat: it completes the task through TaskHelper,
     * posts the success event at most once and closes the sheet.
     */
    private void onPaySuccess() {

        TaskHelper.completeTask(context, "17", "");

        if (rewardSuccessNotified) {
            postRewardSuccessEvent();
            rewardSuccessNotified = false;
        }
        finish();
    }

    /**
     * Tells subscribers which content received the reward, using the same source type and id that
     * were sent in the requests.
     */
    private void postRewardSuccessEvent() {
        RewardSuccessEvent succesEvent = new RewardSuccessEvent();
        succesEvent.source_type = sourceType;
        succesEvent.id = sourceId;
        EventBus.getDefault().post(succesEvent);
    }

    /**
     * Clears the root background and hides the soft keyboard after super.finish(), so the sheet
     * does not close with a dimmed backdrop or an open keyboard.
     */
    @Override
    public void finish() {
        super.finish();
        rootLayout.setBackgroundResource(R.color.transprent);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(priceEditText.getWindowToken(), 0);
    }

    /**
     * Unregisters from EventBus to end the registration made in onCreate, and cancels the slide-in
     * animator in case it is still running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (translateAnimator != null) {
            translateAnimator.cancel();
            translateAnimator = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        event.getAction();

        // Enter key-down is consumed here: it closes the keyboard and leaves edit mode, so it
        // never reaches the focused view.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode()

                && KeyEvent.ACTION_DOWN == event.getAction()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(priceEditText.getApplicationWindowToken(), 0);
            }
            hidePriceEdit();
            return true;
        }
        return super.dispatchKeyEvent(event);

    }

    /**
     * Shows the price label again and hides the edit box; an amount below 1 only gets a warning,
     * and submitReward then sends the displayed value as it is.
     */
    private void hidePriceEdit() {
        editPriceButton.setVisibility(View.VISIBLE);
        rewardPriceText.setVisibility(View.VISIBLE);
        editPriceHint.setVisibility(View.GONE);
        priceEditText.setVisibility(View.GONE);
        if (Double.parseDouble(rewardPriceText.getText().toString()) < 1) {
            ToastUtils.showToast(context, "输入金额不得小于1.00");
        }
    }
}
