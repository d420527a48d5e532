/*
 * Loads the balance due on one order and pays it through Alipay or WeChat. checkBalance is the
 * only path to the server. onCreate calls it with no channel to fill in the title and amount, and
 * the commit button calls it again with the chosen channel, whose answer both refreshes the page
 * and starts that payment. Alipay runs on a worker thread and posts its outcome back to the main
 * thread, while the WeChat path ends once the request is handed to the app.
 */
package com.selvarix.soyoungapp.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyRadioButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.yh.bt.CheckOrderBalancePaymentRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 尾款支付：订单 order_id 的标题、医院和尾款金额，选择支付宝或微信后付款。
 * 付款成功返回 RESULT_OK 并关闭，未付款时留在本页。
 */
@Route(path = "/app/last_pay")
public class LastPayActivity extends BaseActivity {

    private static final String CHANNEL_ALI = "alipay";
    private static final String CHANNEL_WX = "wechat";

    private SyTextView productName;
    private SyTextView needPay;
    private SyRadioButton aliRadio;
    private SyRadioButton wxRadio;
    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuehui_zhi_fu_bao);
        order_id = getIntent().getStringExtra("order_id");
        TopBar topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setCenterTitle(R.string.yuehui_zhifubao);
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        productName = (SyTextView) findViewById(R.id.p_name);
        needPay = (SyTextView) findViewById(R.id.need_pay);
        aliRadio = (SyRadioButton) findViewById(R.id.rb_ali);
        wxRadio = (SyRadioButton) findViewById(R.id.rb_wx);
        findViewById(R.id.rl_ali).setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                aliRadio.setChecked(true);
                wxRadio.setChecked(false);
            }
        });
        findViewById(R.id.rl_wx).setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                aliRadio.setChecked(false);
                wxRadio.setChecked(true);
            }
        });
        // Alipay starts checked, and the two row handlers always leave exactly one radio checked,
        // so commit picks Alipay whenever WeChat is not checked.
        aliRadio.setChecked(true);
        findViewById(R.id.commit).setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                checkBalance(wxRadio.isChecked() ? CHANNEL_WX : CHANNEL_ALI);
            }
        });
        // The empty channel matches neither CHANNEL_WX nor CHANNEL_ALI in onResponse, so opening
        // the page starts no payment.
        checkBalance("");
    }

    /**
     * Without a channel the answer only fills the page; with one it carries that channel's pay parameters.
     */
    private void checkBalance(final String channel) {
        onLoading();
        sendRequest(new CheckOrderBalancePaymentRequest(order_id, channel, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {
                // The loading state ends before any check, so it also ends on failed answers.
                onLoadingSucc();
                if (response == null || !response.isSuccess()) {
                    ToastUtils.showShortToast(context, R.string.net_weak);
                    return;
                }
                // A response that passed isSuccess still carries a server code in result, and any
                // code other than "0" is shown to the user as the toast text itself.
                if (!"0".equals(response.result)) {
                    ToastUtils.showShortToast(context, response.result);
                    return;
                }
                CheckOrderBalancePaymentRequest balance = (CheckOrderBalancePaymentRequest) response.sender;
                // With an empty hospital_name only the title shows; otherwise the hospital name
                // goes on a second line below the title.
                productName.setText(TextUtils.isEmpty(balance.hospital_name) ? balance.title
                        : balance.title + "\n" + balance.hospital_name);
                needPay.setText(String.format(getString(R.string.yuan), balance.price_balancepayment));
                if (CHANNEL_WX.equals(channel)) {
                    payWithWeChat(balance);
                } else if (CHANNEL_ALI.equals(channel)) {
                    payWithAli(balance);
                }
            }
        }));
    }

    private void payWithWeChat(CheckOrderBalancePaymentRequest balance) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "");
        // When the WeChat app is not installed, the user is told so and no request is sent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShortToast(context, R.string.un_install_wx);
            return;
        }
        PayReq req = new PayReq();
        req.prepayId = balance.prepayid;
        req.nonceStr = balance.noncestr;
        req.timeStamp = balance.time_weixin_pay;
        // The package value is the fixed string used for WeChat app pay; the other fields come
        // straight from the server's answer.
        req.packageValue = "Sign=WXPay";
        req.sign = balance.str_weixin;
        api.sendReq(req);
    }

    private void payWithAli(CheckOrderBalancePaymentRequest balance) {
        // Builds the order string from the server's serial number, title and balance, with each
        // value in double quotes and the pairs joined with &.
        final String orderInfo = "out_trade_no=\"" + balance.payment_serial_number + "\""
                + "&subject=\"" + balance.title + "\""
                + "&total_fee=\"" + balance.price_balancepayment + "\""
                + "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        final Handler handler = new Handler(Looper.getMainLooper());
        // PayTask.pay blocks until the Alipay flow ends, so it runs off the main thread; the
        // handler brings the outcome back to the main thread so the UI can be touched.
        new Thread() {
            @Override
            public void run() {
                String result;
                try {
                    result = new PayTask(LastPayActivity.this).pay(orderInfo, true);
                } catch (Exception e) {
                    // An exception or a null result becomes an empty string, which matches no
                    // status and ends in the failure toast.
                    result = "";
                }
                final String payResult = result == null ? "" : result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a result containing status 9000 closes the page. Status 6001 shows
                        // the cancel toast, and anything else shows the failure toast, leaving the
                        // page open for another try.
                        if (payResult.contains("resultStatus={9000}")) {
                            setResult(RESULT_OK);
                            finish();
                        } else if (payResult.contains("resultStatus={6001}")) {
                            ToastUtils.showShortToast(context, R.string.pay_cancel);
                        } else {
                            ToastUtils.showShortToast(context, R.string.pay_fail);
                        }
                    }
                });
            }
        }.start();
    }
}
