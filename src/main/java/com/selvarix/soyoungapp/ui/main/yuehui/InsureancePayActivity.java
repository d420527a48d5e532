/*
 * Shows the payment screen for an insurance order and takes the user through paying it. onCreate
 * registers for EventBus events, builds the Alipay and WeChat rows, reads the order id from the
 * intent and fetches the order details, which fill in the product name and price and decide which
 * pay rows appear. The commit button sends a pay request. Its response stores the WeChat signing
 * fields on the activity and hands a trade number and amount to startPay, which either runs the
 * Alipay SDK on a worker thread or sends a WeChat pay request. Success arrives through payHandler
 * or a WXPayEvent and ends in onPaySuccess, which sets RESULT_OK, posts YuYueSuccessEvent and
 * closes the screen.
 */
package com.selvarix.soyoungapp.ui.main.yuehui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alipay.sdk.app.PayTask;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.utils.number.NumberUtils;
import com.fenberex.common.utils.log.LogUtils;
import com.fenberex.common.view.SyRadioButton;
import com.fenberex.common.view.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.request.response.ApiResponse;
import com.selvarix.soyoungapp.request.insurance.InsureInfoRequest;
import com.selvarix.soyoungapp.request.insurance.PayRequest;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.event.WXPayEvent;
import com.selvarix.soyoungapp.event.YuYueSuccessEvent;
import com.selvarix.soyoungapp.ui.main.yuehui.alipay.Result;
import com.selvarix.soyoungapp.ui.main.yuehui.alipay.Rsa;
import com.selvarix.soyoungapp.ui.main.yuehui.model.PayOptions;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.utils.AlertDialogUtils;
import com.selvarix.soyoungapp.utils.Constant;
import com.selvarix.soyoungapp.utils.TongJiUtils;

import de.greenrobot.event.EventBus;

import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.List;

/**
 * 保险支付界面
 */
public class InsureancePayActivity extends BaseActivity {
    /**
     * Created again on each WeChat attempt in startPay, and used there only to read the installed
     * client's supported API level.
     */
    IWXAPI wxApi;
    SyTextView aliValue;
    SyTextView wxValue;
    SyRadioButton wxRadio;
    SyRadioButton aliRadio;
    SyTextView aliDesc;
    SyTextView wxDesc;
    SyTextView insureName;
    SyTextView insurePrice;
    SyTextView commitButton;
    SyTextView depositText;
    SyTextView productName;

    LinearLayout payContainer;
    RelativeLayout wxLayout;
    RelativeLayout aliLayout;
    TopBar topBar;
    /**
     * Read from the "order_id" intent extra and sent with both the info request and the pay
     * request.
     */
    String orderId;
    /**
     * insureId and price come from the insurance info response and are sent back unchanged in
     * PayRequest, so submitPay depends on loadInsureInfo having succeeded first; otherwise both
     * are still null.
     */
    String insureId;
    String price;
    /**
     * Used as both subject and body in the Alipay order string.
     */
    String subject;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else so onEvent(WXPayEvent) can be delivered while the
        // activity lives; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_insureance_pay);
        setSwipeBackEnable(false);
        // initViews must run before loadInsureInfo, because the response callback writes to
        // productName, the price views and the pay rows that initViews looks up.
        initViews();
        readOrderId();
        loadInsureInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        statisticBuilder.a(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().entry_num).b();
        FenberexStatistic.a().a(statisticBuilder.b());
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops WeChat pay events from reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void readOrderId() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        if (intent.hasExtra("from")) {

        }
    }

    //加载保险信息
    private void loadInsureInfo() {
        onLoading(getResources().getColor(R.color.transparent));
        sendRequest(new InsureInfoRequest(orderId, response -> {
            onLoadingSucc();
            // A null or failed response goes to onReloadClick, which this class overrides to call
            // loadInsureInfo again, so a request that keeps failing is re-sent each time it
            // returns.
            if (response != null && response.isSuccess()) {
                String code = (String) response.code;
                InsureInfoRequest insureInfo = (InsureInfoRequest) response.data;
                if ("0".equals(code)) { //成功，展示支付方式
                    showPayOptions(insureInfo.payOptions);
                    //商品信息
                    subject = insureInfo.subject;
                    insureId = insureInfo.insureId;
                    productName.setText(subject);
                    price = insureInfo.price;
                    // The price is compared as a string, so only exactly "0" skips payment and
                    // finishes at once; "0.00" would go on to the price display.
                    if ("0".equals(price)) {
                        onPaySuccess();
                    } else {
                        // The amount is rounded down to two decimals and then sent through a
                        // float, so trailing zeros collapse; for example, a formatted "100.00" is
                        // displayed as "100.0".
                        String value = NumberUtils.formatAmount(insureInfo.price, "", RoundingMode.DOWN, 2);
                        insurePrice.setText(String.format(getString(R.string.yuan), String.valueOf(Float.parseFloat(value))));
                        insureName.setText(insureInfo.insureName);
                    }

                } else {
                    // A non-zero code shows the empty-state placeholder; when the server sends a
                    // message, a one-button dialog also closes the activity once it is tapped.
                    onLoadNoData(R.drawable.zhanweitu, "");

                    if (!TextUtils.isEmpty(insureInfo.message)) {
                        AlertDialogUtils.showOneBtnDialogImg(context, insureInfo.message, new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                AlertDialogUtils.dissDialog();
                                finish();
                            }
                        }).dismissAnim(null,null);
                    }
                }
            } else {
                onReloadClick();
            }
        }));
    }

    /**
     * showPayOptions runs again on every reload, so a radio checked by an earlier load must be
     * cleared before the recommended one is set.
     */
    private void clearRadioChecks() {
        if (aliRadio != null && aliRadio.isChecked()) {
            aliRadio.setChecked(false);
        }
        if (wxRadio != null && wxRadio.isChecked()) {
            wxRadio.setChecked(false);
        }
    }

    //展示支付方式
    private void showPayOptions(List<PayOptions> payOptions) {
        clearRadioChecks();
        // removeAllViews also detaches the reusable pay rows; adding a row that still has a parent
        // would throw IllegalStateException.
        payContainer.removeAllViews();
        // Only a list with two or more options drives the layout. A null, empty or single-option
        // list falls back to both rows with WeChat checked. Example: [{pay_type "3", is_commend
        // "1"}, {pay_type "1"}] gives the WeChat row, a divider and the Alipay row, with WeChat
        // checked and tagged.
        if (payOptions != null && payOptions.size() > 1) {
            for (int i = 0; i < payOptions.size(); i++) {
                PayOptions option = payOptions.get(i);
                if ("3".equals(option.pay_type)) {
                    payContainer.addView(wxLayout);
                    if ("1".equals(option.is_commend)) {
                        wxValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_pay_tag, 0);
                        wxRadio.setChecked(true);
                    }
                } else if ("1".equals(option.pay_type)) {
                    payContainer.addView(aliLayout);
                    if ("1".equals(option.is_commend)) {
                        aliValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_pay_tag, 0);
                        aliRadio.setChecked(true);
                    }
                }

                // Dividers are placed by index rather than by rows added, so an option with an
                // unrecognised pay_type adds no row but can still add a divider.
                if (i != payOptions.size() - 1) {
                    payContainer.addView(createDividerView());
                }
            }
        } else {
            // Unlike the loop, this fallback also adds a divider after the last row.
            wxRadio.setChecked(true);
            payContainer.addView(wxLayout);
            payContainer.addView(createDividerView());
            payContainer.addView(aliLayout);
            payContainer.addView(createDividerView());
        }
    }

    private View createDividerView() {
        View divider = new View(context);
        // A full-width line one pixel high, since LayoutParams sizes are in pixels.
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundColor(getResources().getColor(R.color.vertical_divider_bg));
        return divider;
    }

    String itBPay = "1000";//未付款交易的超时时间

    //提交支付请求
    private void submitPay() {
        onLoading(R.color.transparent);
        // Sent as "pay_channel" when neither radio is checked.
        String payType = "pay_channel";
        if (wxRadio.isChecked()) {
            payType = "wechat";
        } else if (aliRadio.isChecked()) {
            payType = "alipay";
        }
        // A null or failed response ends here silently once the loading state is cleared.
        sendRequest(new PayRequest(orderId, payType, price, insureId, new ApiResponse.ResponseCallback<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                onLoadingSucc();
                if (response != null && response.isSuccess()) {
                    String code = response.code;
                    PayRequest payRequest = (PayRequest) response.data;
                    if ("0".equals(code)) {
                        // These are kept in fields because payWithWeChat reads them from there
                        // rather than taking them as arguments.
                        timeStamp = payRequest.timeStamp;
                        nonceStr = payRequest.nonceStr;
                        sign = payRequest.sign;
                        prepayId = payRequest.prepayId;
                        String notifyUrl = "";
                        // Only Alipay responses carry a notify URL; otherwise an empty string is
                        // URL-encoded into the order string.
                        if ("alipay".equals(payRequest.payType)) {
                            notifyUrl = payRequest.notifyUrl;
                        }
                        // The trade number is the two parts joined, e.g. prefix "INS" and suffix
                        // "123" give "INS123".
                        String tradeNo = payRequest.tradeNoPrefix + payRequest.tradeNoSuffix;
                        // The amount charged comes from this response's totalFee, not from the
                        // price loaded earlier, and goes through the same round-down and float
                        // formatting.
                        String value = NumberUtils.formatAmount(payRequest.totalFee, "", RoundingMode.DOWN, 2);
                        String payMoney = String.valueOf(Float.parseFloat(value));

                        startPay(tradeNo, notifyUrl, payMoney);
                    } else {
                        // On an error code, the dialog only dismisses itself and the user stays on
                        // the screen to retry.
                        if (!TextUtils.isEmpty(payRequest.message)) {
                            AlertDialogUtils.showOneBtnDialogImg(context, payRequest.message, new BaseOnClickListener() {
                                @Override
                                public void onViewClick(View v) {
                                    AlertDialogUtils.dissDialog();
                                }
                            }).dismissAnim(null,null);
                        }
                    }
                }
            }
        }));
    }


    /**
     * Filled by submitPay's response and read by payWithWeChat.
     */
    private String prepayId = "";
    private String timeStamp;
    private String sign = "";
    private String nonceStr = "";
    private String remark = "";

    //支付
    private void startPay(final String tradeNo, final String notifyUrl, String value) {
        try {
            // Alipay is checked first, so it wins if showPayOptions left both radios checked (two
            // recommended options).
            if (aliRadio.isChecked()) {
                TongJiUtils.postTongji("pay.alipay");
                String orderInfo = buildAlipayParams(tradeNo, value, notifyUrl);
                // The final string is the order info followed by &sign="<URL-encoded
                // signature>"&sign_type="RSA".
                final String payInfo = orderInfo + "&sign=\"" + URLEncoder.encode(Rsa.sign(orderInfo, ""))
                        + "\"&" + getSignType();
                Log.i("ExternalPartner", "start pay");
                // PayTask.pay blocks until the SDK returns, so it runs off the main thread; the
                // raw result goes back to payHandler with what = 1.
                new Thread() {
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(InsureancePayActivity.this);
                        String result = alipay.pay(payInfo, true);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        payHandler.sendMessage(msg);
                    }
                }.start();
            } else if (wxRadio.isChecked()) {
                TongJiUtils.postTongji("pay.weixinPay");
                //注册微信
                wxApi = WXAPIFactory.createWXAPI(context, "");
                int wxSdkVersion = wxApi.getWXAppSupportAPI();
                // Below this fixed API level, only a toast is shown and no request is sent.
                boolean wxEnable = (wxSdkVersion >= 570425345);
                if (!wxEnable) {
                    ToastUtils.show(context, R.string.un_install_wx);
                } else {
                    if ("0".equalsIgnoreCase(value)) {
                        onPaySuccess();
                    } else {
                        // Stores the trade number in a static field so that it outlives this
                        // activity call.
                        Constant.Order_ID = tradeNo;
                        payWithWeChat(value);
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The request is built from the fields stored by submitPay's response, with the fixed package
     * value "Sign=WXPay".
     */
    private void payWithWeChat(String value) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "");
        api.registerApp("");
        PayReq req = new PayReq();
        req.appId = "";
        req.partnerId = "";
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        if (TextUtils.isEmpty(prepayId)) {
            ToastUtils.show(context, "prepayid is empty");
        }
        api.sendReq(req);
    }

    @SuppressWarnings("unused")
    public void onEvent(WXPayEvent event) {
        LogUtils.log("===WXPAY:ONEVENT");
        onPaySuccess();
    }


    private void initViews() {
        payContainer = (LinearLayout) findViewById(R.id.llPay);
        // Both pay layouts are inflated without a parent and kept detached; showPayOptions adds
        // their rows into payContainer.
        View aliPayView = LayoutInflater.from(context).inflate(R.layout.pay_ali_layout, null);
        aliLayout = (RelativeLayout) aliPayView.findViewById(R.id.rl_ali);
        aliRadio = (SyRadioButton) aliPayView.findViewById(R.id.rb_ali);
        aliValue = (SyTextView) aliPayView.findViewById(R.id.ali_value);
        aliDesc = (SyTextView) aliPayView.findViewById(R.id.aliDesc);

        View wxPayView = LayoutInflater.from(context).inflate(R.layout.pay_wx_layout, null);
        wxLayout = (RelativeLayout) wxPayView.findViewById(R.id.rl_wx);
        wxRadio = (SyRadioButton) wxPayView.findViewById(R.id.rb_wx);
        wxValue = (SyTextView) wxPayView.findViewById(R.id.wx_value);
        wxDesc = (SyTextView) wxPayView.findViewById(R.id.wxDesc);

        productName = (SyTextView) findViewById(R.id.p_name);
        insurePrice = (SyTextView) findViewById(R.id.insurePrice);
        insureName = (SyTextView) findViewById(R.id.insureName);
        depositText = (SyTextView) findViewById(R.id.dingjin);
        commitButton = (SyTextView) findViewById(R.id.commit);


        commitButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                submitPay();
            }
        });

        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setCenterTitle(R.string.yuehui_zhifubaoxian);
        // The top-bar back button and the hardware back key show the same confirm dialog, and only
        // its quit button finishes.
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                AlertDialogUtils.show2BtnImg(context, getString(R.string.zhifu_back_tips), getString(R.string.zhifu_back_quit), getString(R.string.zhifu_back_cancel), new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        AlertDialogUtils.dissDialog();
                        finish();
                    }
                }, null).dismissAnim(null,null);
            }
        });

        aliLayout.setOnClickListener(createChannelClickListener(aliLayout));
        if ("com.selvarix.soyoungapp".equals("com.selvarix.soyoungapp.diary")) {
            wxLayout.setOnClickListener(createChannelClickListener(wxLayout));
        } else {
            wxLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key-up event is consumed by returning true, so the default back handling never
        // finishes the activity behind the dialog.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            AlertDialogUtils.show2BtnImg(context, getString(R.string.zhifu_back_tips), getString(R.string.zhifu_back_quit), getString(R.string.zhifu_back_cancel), new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    AlertDialogUtils.dissDialog();
                    finish();
                }
            }, null).dismissAnim(null,null);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Each row's listener compares by identity against the two row views and checks its own radio
     * while unchecking the other, keeping the two mutually exclusive.
     */
    private View.OnClickListener createChannelClickListener(View view) {
        final View channelView = view;
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (channelView == aliLayout) {
                    aliRadio.setChecked(true);
                    wxRadio.setChecked(false);
                } else if (channelView == wxLayout) {
                    aliRadio.setChecked(false);
                    wxRadio.setChecked(true);
                }

            }
        };
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        loadInsureInfo();
    }


    /**
     * The launching intent is returned as the result data with RESULT_OK before the success event
     * is posted and the screen closes.
     */
    private void onPaySuccess() {
        Intent intent = getIntent();
        if (intent != null) {
            LogUtils.log("===WXPAY:setResult");
            setResult(RESULT_OK, intent);
        }
        EventBus.getDefault().post(new YuYueSuccessEvent());
        finish();
    }

    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Builds key="value" pairs joined by &, each value wrapped in double quotes. Only notify_url
     * and return_url are URL-encoded; subject is inserted as is. Example:
     * out_trade_no="INS123"&subject="…"&total_fee="99.99".
     */
    private String buildAlipayParams(String out_trade_no, String total_fee, String notifyUrl) {
        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"").append("");
        sb.append("\"&out_trade_no=\"").append(out_trade_no);
        sb.append("\"&subject=\"").append(subject);
        sb.append("\"&body=\"").append(subject);
        sb.append("\"&total_fee=\"").append(total_fee);
        sb.append("\"&notify_url=\"").append(URLEncoder.encode(notifyUrl));// 网址需要做URL编码
        sb.append("\"&service=\"mobile.securitypay.pay");
        sb.append("\"&_input_charset=\"UTF-8");
        sb.append("\"&return_url=\"").append(URLEncoder.encode("http://m.alipay.com"));
        sb.append("\"&payment_type=\"").append("1");
        sb.append("\"&seller_id=\"").append("");
        sb.append("\"&it_b_pay=\"" + itBPay);
        sb.append("\"");
        return new String(sb);
    }

    //支付宝返回
    Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            Result result = new Result((String) msg.obj);
            switch (msg.what) {
                case 1:
                    try {
                        // Result.getContent receives the raw result with the markers
                        // "resultStatus=" and ";memo". A resultInfo containing "9000" leads to
                        // onPaySuccess, while "6001" and every other value show resultStatus in a
                        // toast.
                        String resultInfo = result.getContent(msg.obj.toString(), "resultStatus=", ";memo");// 同步返回需要验证的信息
                        String resultStatus = result.getResult();
                        System.err.println(resultInfo + resultStatus);
                        if (resultInfo.contains("6001")) {
                            ToastUtils.show(context, resultStatus);
                        } else if (resultInfo.contains("9000")) {
                            onPaySuccess();
                        } else {
                            ToastUtils.show(context, resultStatus);
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
