/*
 * Payment screen for an order. onCreate reads the extras and wires the two channel rows, then,
 * unless type is "4", loads the order title, amount and offered channels. The commit button sends
 * YhCheckOrderRequest with the chosen pay_type. A good reply either starts WeChat Pay through the
 * open SDK or runs Alipay's PayTask on a worker thread. The Alipay result is read back on the main
 * thread, and a success opens the result page and closes this one. WeChat's outcome is not handled
 * in this class.
 */
package com.selvarix.soyoungapp.ui.yuehui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyRadioButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.model.yh.CheckOrderModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.yh.YhCheckOrderRequest;
import com.selvarix.soyoungapp.net.yh.YhOrderInfoRequest;
import com.selvarix.soyoungapp.ui.yuehui.model.PayOptions;
import com.selvarix.soyoungapp.ui.yuehui.model.YuehuiOrderinfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;

/**
 * 支付页：订单标题和待付金额，选择支付宝或微信后付款。
 * <p>
 * type picks the order kind that YhCheckOrderRequest checks: "1" deposit, "2" common (default),
 * "3" group buying (also when is_tuan is set), "4" preferential pay. A paid order opens
 * /app/yue_hui_success_new; anything else keeps the user here with the order unpaid.
 */
@Route(path = "/app/yue_hui_zhi_fu_bao")
public class YuehuiZhiFuBaoActivity extends BaseActivity {

    /**
     * These pay_type codes are both sent to the server and matched against PayOptions.pay_type.
     */
    private static final String PAY_TYPE_ALI = "1";
    private static final String PAY_TYPE_WX = "3";

    private TopBar topBar;
    private SyTextView productName;
    private SyTextView needPay;
    private LinearLayout payContainer;
    private RelativeLayout aliLayout;
    private RelativeLayout wxLayout;
    private SyRadioButton aliRadio;
    private SyRadioButton wxRadio;
    private SyTextView commitButton;

    private String order_id;
    private String type;
    private String from_action;
    private String order_action;
    private String product_type;
    private String is_from_xy_shop;
    private boolean shopcart;

    /**
     * Only order_id and type are set. The other extras read in readIntent stay null, and shopcart
     * stays false.
     */
    public static void toYuehuiZhiFuBaoActivity(Context context, String orderId, String type) {
        new Router("/app/yue_hui_zhi_fu_bao").build()
                .withString("order_id", orderId)
                .withString("type", type)
                .navigation(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuehui_zhi_fu_bao);
        setSwipeBackEnable(false);
        readIntent();
        initViews();
        loadOrderInfo();
    }

    private void readIntent() {
        Intent intent = getIntent();
        order_id = intent.getStringExtra("order_id");
        from_action = intent.getStringExtra("from_action");
        order_action = intent.getStringExtra("order_action");
        product_type = intent.getStringExtra("product_type");
        is_from_xy_shop = intent.getStringExtra("is_from_xy_shop");
        shopcart = intent.getBooleanExtra("shopcart", false);
        type = intent.getStringExtra("type");
        // With no type, a non-empty is_tuan other than "0" picks group buying. For example,
        // is_tuan "1" gives TYPE_TUAN, while "0" or a missing value gives TYPE_COMMON_PAY.
        if (TextUtils.isEmpty(type)) {
            String is_tuan = intent.getStringExtra("is_tuan");
            type = (!TextUtils.isEmpty(is_tuan) && !"0".equals(is_tuan)) ? YhCheckOrderRequest.TYPE_TUAN : YhCheckOrderRequest.TYPE_COMMON_PAY;
        }
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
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
        payContainer = (LinearLayout) findViewById(R.id.llPay);
        aliLayout = (RelativeLayout) findViewById(R.id.rl_ali);
        aliRadio = (SyRadioButton) findViewById(R.id.rb_ali);
        wxLayout = (RelativeLayout) findViewById(R.id.rl_wx);
        wxRadio = (SyRadioButton) findViewById(R.id.rb_wx);
        commitButton = (SyTextView) findViewById(R.id.commit);

        // The two rows act as one radio group by hand: each tap checks its own radio and unchecks
        // the other.
        aliLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                aliRadio.setChecked(true);
                wxRadio.setChecked(false);
            }
        });
        wxLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                aliRadio.setChecked(false);
                wxRadio.setChecked(true);
            }
        });
        // Alipay is preselected until the server's pay options say otherwise.
        aliRadio.setChecked(true);
        commitButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                checkOrder();
            }
        });
    }

    /**
     * Preferential-pay orders have no product order info; their amount comes with the check.
     */
    private void loadOrderInfo() {
        // For type "4" no order info is loaded, so the title stays empty and the amount is filled
        // later from the check reply.
        if ("4".equals(type)) {
            return;
        }
        onLoading();
        sendRequest(new YhOrderInfoRequest(order_id, from_action, order_action, "", new HttpResponse.Listener<YuehuiOrderinfo>() {
            @Override
            public void onResponse(HttpResponse<YuehuiOrderinfo> response) {
                onLoadingSucc();
                // On a failed or empty reply the loading state ends silently. The title and amount
                // stay blank, and the default channel remains selected.
                if (response == null || !response.isSuccess() || response.result == null) {
                    return;
                }
                YuehuiOrderinfo info = response.result;
                if (info.errorCode != 0) {
                    if (!TextUtils.isEmpty(info.errorMsg)) {
                        ToastUtils.showShortToast(context, info.errorMsg);
                    }
                    return;
                }
                productName.setText(info.title);
                // need_pay is preferred and price_deposit is the fallback. For example, an empty
                // need_pay with price_deposit "100" shows "100" formatted through R.string.yuan.
                String amount = !TextUtils.isEmpty(info.need_pay) ? info.need_pay : info.price_deposit;
                if (!TextUtils.isEmpty(amount)) {
                    needPay.setText(String.format(getString(R.string.yuan), amount));
                }
                showPayOptions(info.pay_options);
            }
        }));
    }

    /**
     * Shows the channels the server offers, recommended one checked; without options both show.
     */
    private void showPayOptions(List<PayOptions> payOptions) {
        if (payOptions == null || payOptions.isEmpty()) {
            return;
        }
        // Both rows are hidden and unchecked first, so only channels named in the options
        // reappear.
        aliLayout.setVisibility(View.GONE);
        wxLayout.setVisibility(View.GONE);
        aliRadio.setChecked(false);
        wxRadio.setChecked(false);
        // Options whose pay_type matches neither code are skipped.
        for (PayOptions option : payOptions) {
            if (PAY_TYPE_ALI.equals(option.pay_type)) {
                aliLayout.setVisibility(View.VISIBLE);
                if ("1".equals(option.is_commend)) aliRadio.setChecked(true);
            } else if (PAY_TYPE_WX.equals(option.pay_type)) {
                wxLayout.setVisibility(View.VISIBLE);
                if ("1".equals(option.is_commend)) wxRadio.setChecked(true);
            }
        }
        // If no option is recommended, Alipay is checked when its row is visible, otherwise
        // WeChat. That else branch is also taken when neither row is visible.
        if (!aliRadio.isChecked() && !wxRadio.isChecked()) {
            if (aliLayout.getVisibility() == View.VISIBLE) aliRadio.setChecked(true);
            else wxRadio.setChecked(true);
        }
    }

    /**
     * Asks the server for the pay parameters of the order, then starts the chosen channel.
     */
    private void checkOrder() {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        // WeChat is sent only when its radio is checked; any other state sends the Alipay code.
        map.put("pay_type", wxRadio.isChecked() ? PAY_TYPE_WX : PAY_TYPE_ALI);
        onLoading();
        sendRequest(new YhCheckOrderRequest(type, map, new HttpResponse.Listener<CheckOrderModel>() {
            @Override
            public void onResponse(HttpResponse<CheckOrderModel> response) {
                onLoadingSucc();
                // Unlike the order info load, a failed check shows a network toast.
                if (response == null || !response.isSuccess() || response.result == null) {
                    ToastUtils.showShortToast(context, R.string.net_weak);
                    return;
                }
                CheckOrderModel model = response.result;
                // Here errorCode is compared as the text "0", whereas the order info reply uses an
                // int code.
                if (!"0".equals(model.errorCode)) {
                    if (!TextUtils.isEmpty(model.errorMsg)) {
                        ToastUtils.showShortToast(context, model.errorMsg);
                    }
                    return;
                }
                // This fills the amount only while it is still blank, which is the case for type
                // "4" orders.
                if (TextUtils.isEmpty(needPay.getText()) && !TextUtils.isEmpty(model.price_deposit)) {
                    needPay.setText(String.format(getString(R.string.yuan), model.price_deposit));
                }
                if (wxRadio.isChecked()) {
                    payWithWeChat(model);
                } else {
                    payWithAli(model);
                }
            }
        }));
    }

    private void payWithWeChat(CheckOrderModel model) {
        // The app check comes first; without WeChat installed, a toast is shown and no request is
        // built.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "");
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShortToast(context, R.string.un_install_wx);
            return;
        }
        // Every PayReq field except the fixed package value "Sign=WXPay" comes from the server's
        // reply; nothing is signed on the device.
        PayReq req = new PayReq();
        req.prepayId = model.prepayid;
        req.nonceStr = model.noncestr;
        req.timeStamp = model.time_weixin_pay;
        req.packageValue = "Sign=WXPay";
        req.sign = model.str_weixin;
        api.sendReq(req);
    }

    /**
     * The order string carries the order id, name, amount and the server's notify url; the result
     * comes back on the main thread.
     */
    private void payWithAli(CheckOrderModel model) {
        // The reply's order_id wins when non-empty, else the intent's id is used. Null name,
        // amount or notify url become empty quoted values, e.g.
        // out_trade_no="A1"&subject="Cream"&total_fee="100".
        final String orderInfo = "out_trade_no=\"" + (TextUtils.isEmpty(model.order_id) ? order_id : model.order_id) + "\""
                + "&subject=\"" + (model.name == null ? "" : model.name) + "\""
                + "&total_fee=\"" + (model.price_deposit == null ? "" : model.price_deposit) + "\""
                + "&notify_url=\"" + (model.return_url == null ? "" : model.return_url) + "\""
                + "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        // The handler is bound to the main looper so the result callback can touch views.
        final Handler handler = new Handler(Looper.getMainLooper());
        // PayTask.pay blocks until the Alipay flow returns, so it runs on a new thread.
        new Thread() {
            @Override
            public void run() {
                String result;
                try {
                    result = new PayTask(YuehuiZhiFuBaoActivity.this).pay(orderInfo, true);
                } catch (Exception e) {
                    // A thrown exception becomes an empty result, which onAliPayResult reports as
                    // a failure.
                    result = "";
                }
                final String payResult = result == null ? "" : result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onAliPayResult(payResult);
                    }
                });
            }
        }.start();
    }

    private void onAliPayResult(String result) {
        // Only a result containing status 9000 counts as paid, and 6001 is shown as a cancel. Any
        // other text, including an empty one, is a failure, and the order stays unpaid.
        if (result.contains("resultStatus={9000}")) {
            onPaySuccess();
        } else if (result.contains("resultStatus={6001}")) {
            ToastUtils.showShortToast(context, R.string.pay_cancel);
        } else {
            ToastUtils.showShortToast(context, R.string.pay_fail);
        }
    }

    /**
     * The result page gets this screen's order id, product_type, is_from_xy_shop and cart flag;
     * any of the strings may be null.
     */
    private void onPaySuccess() {
        new Router("/app/yue_hui_success_new").build()
                .withString("order_id", order_id)
                .withString("product_type", product_type)
                .withString("is_from_xy_shop", is_from_xy_shop)
                .withBoolean("isShopCart", shopcart)
                .navigation(context);
        // Finishing removes this screen, so back from the result page does not return to an
        // already paid order.
        finish();
    }
}
