/*
 * Shows one coupon, passed in as a JSON string extra named "info", and lets staff mark it
 * verified. onCreate binds the views first, then fillInfo parses the string, fills the text views
 * and decides whether the verify button shows. Pressing the button sends the coupon code through
 * UpdateCouponStatusRequest. A status "0" reply sets verifyStatus to "0", so the next press just
 * closes the screen. A dialog then offers to open the order verify list or to return result 22 to
 * the caller.
 */
package com.selvarix.soyoungapp.work.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.dicimal.NumberUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.work.UpdateCouponStatusRequest;

import org.json.JSONObject;

@Route(path = "/app/order_verify_info")
public class OrderVerifyInfoActivity extends BaseActivity implements View.OnClickListener {

    private TopBar topBar;

    private SyTextView productName;
    private SyTextView productPrice;
    private SyTextView retainagePay;
    private SyTextView infoStatus;
    private SyTextView priceOrigin2, priceOrigin, createDate;
    private SyTextView hongbaoText;
    private SyTextView voucherNumText;
    private SyTextView numText;
    private SyTextView orderNum;
    private SyTextView phoneNum;
    private SyButton verifyButton;
    private SyTextView redPacketText;

    /**
     * Parsed "info" extra. It stays null when the extra is empty or fails to parse, and the first
     * dialog button checks it before navigating.
     */
    private JSONObject couponInfo;
    /**
     * Stays "" until parsed, and updateCouponStatus sends it as it is.
     */
    private String couponCode = "";
    /**
     * Stays "-1" until a successful update sets it to "0". That switches the button from sending a
     * request to finishing the screen.
     */
    private String verifyStatus = "-1";

    /**
     * The context argument is unused. The info string travels as the "info" extra that fillInfo
     * reads.
     */
    public static Postcard buildPostcard(Context context, String info) {
        return new Router("/app/order_verify_info")
                .build()
                .withString("info", info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_verify_info);
        initViews();
        // fillInfo must follow initViews because it writes into view fields that initViews looks
        // up.
        fillInfo();
    }

    private void fillInfo() {
        String info = getIntent().getStringExtra("info");
        // A missing or empty extra hides the verify button and leaves every text view as laid out.
        if (!TextUtils.isEmpty(info)) {
            try {
                couponInfo = new JSONObject(info);
                couponCode = couponInfo.optString("coupon_code");
                // The button is shown only when a coupon code exists, and the status branches
                // below may hide it again.
                if (!TextUtils.isEmpty(couponCode)) {
                    verifyButton.setVisibility(View.VISIBLE);
                }
                // Values other than "1" to "4" keep status at 0, so the status text is left unset.
                // Values "2" and "3" hide the button, while "1" and "4" keep it.
                int status = 0;
                String value = couponInfo.optString("coupon_status");
                if ("1".equals(value)) {
                    status = R.string.order_status_unused;
                } else if ("2".equals(value)) {
                    status = R.string.order_status_repeat;
                    verifyButton.setVisibility(View.GONE);
                } else if ("3".equals(value)) {
                    status = R.string.order_status_refund;
                    verifyButton.setVisibility(View.GONE);
                } else if ("4".equals(value)) {
                    status = R.string.order_status_expires;
                }
                if (status != 0) {
                    infoStatus.setText(status);
                }
                productName.setText(couponInfo.optString("title"));
                productPrice.setText(String.format(ResUtils.getString(R.string.format_money), couponInfo.optString("product_online")));
                redPacketText.setText(String.format(ResUtils.getString(R.string.format_money), couponInfo.optString("coupon_money")));
                String payName = couponInfo.optString("balancePayTypename");
                int payMoney = 0;
                try {
                    // When sh_id is zero or empty, balancePayedMoney is used, otherwise
                    // balance_sh_pay_money. optInt gives 0 for a missing or non-numeric value, and
                    // any exception leaves 0.
                    payMoney = NumberUtils.isZeroOrEmpty(couponInfo.optString("sh_id")) ? couponInfo.optInt("balancePayedMoney") : couponInfo.optInt("balance_sh_pay_money");
                } catch (Exception ex) {
                }
                // Example: payMoney 300 with a pay name gives the string "300(name)" to the
                // format. With no name or a zero amount, the second branch passes the Integer
                // alone.
                if (!TextUtils.isEmpty(payName) && payMoney != 0) {
                    retainagePay.setText(String.format(ResUtils.getString(R.string.format_money), payMoney + "(" + payName + ")"));
                } else {
                    retainagePay.setText(String.format(ResUtils.getString(R.string.format_money), payMoney));
                }
                priceOrigin2.setText(String.format(ResUtils.getString(R.string.format_money), couponInfo.optString("price_deposit")));
                numText.setText(couponInfo.optString("amount"));
                hongbaoText.setText(String.format(ResUtils.getString(R.string.format_money), couponInfo.optString("balancepay_cut_price")));
                voucherNumText.setText(couponInfo.optString("xymoney_deposit"));
                // A balancePayStatus of "1" selects reachHospitalTopay, and any other value
                // selects price_to_pay.
                if ("1".equals(couponInfo.optString("balancePayStatus"))) {
                    priceOrigin.setText(String.format(ResUtils.getString(R.string.format_money), couponInfo.optString("reachHospitalTopay")));
                } else {
                    priceOrigin.setText(String.format(ResUtils.getString(R.string.format_money), couponInfo.optString("price_to_pay")));
                }
                createDate.setText(couponInfo.optString("create_date"));
                orderNum.setText(couponInfo.optString("order_id"));
                // The call handler is attached only when a mobile number is present.
                if (!TextUtils.isEmpty(couponInfo.optString("mobile"))) {
                    phoneNum.setText(couponInfo.optString("mobile"));
                    phoneNum.setOnClickListener(this);
                }
            } catch (Exception ex) {
                // Any parse or fill error hides the button, but fields set before the error keep
                // their values.
                verifyButton.setVisibility(View.GONE);
                ex.printStackTrace();
            }
        } else {
            verifyButton.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setCenterTitle(R.string.title_activity_order_verify_info);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        productName = (SyTextView) findViewById(R.id.product_name_value);
        productPrice = (SyTextView) findViewById(R.id.product_price_value);
        retainagePay = (SyTextView) findViewById(R.id.retainage_pay_value);
        infoStatus = (SyTextView) findViewById(R.id.infoStatus);
        priceOrigin2 = (SyTextView) findViewById(R.id.price_origin2);
        priceOrigin = (SyTextView) findViewById(R.id.price_origin);
        createDate = (SyTextView) findViewById(R.id.create_date);
        orderNum = (SyTextView) findViewById(R.id.orderNum);
        voucherNumText = (SyTextView) findViewById(R.id.yfdh_value);
        hongbaoText = (SyTextView) findViewById(R.id.tvHongbao);
        numText = (SyTextView) findViewById(R.id.tvNum);
        phoneNum = (SyTextView) findViewById(R.id.phoneNum);
        verifyButton = (SyButton) findViewById(R.id.btVerify);
        redPacketText = (SyTextView) findViewById(R.id.subscription_red_packet_value);

        verifyButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // verifyStatus is "0" only after a successful update, so a second press closes the
                // screen instead of resending.
                if ("0".equals(verifyStatus)) {
                    finish();
                } else {
                    updateCouponStatus();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page view on every resume, keyed by the class's simple name and the current user
        // key.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setPageExtras(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    private void updateCouponStatus() {
        // This overlay is closed again in responseListener.
        onLoading(R.color.transparent);
        sendRequest(new UpdateCouponStatusRequest(couponCode, responseListener));
    }

    private HttpResponse.Listener<JSONObject> responseListener = new HttpResponse.Listener<JSONObject>() {
        @Override
        public void onResponse(HttpResponse<JSONObject> response) {
            onLoadingSucc();
            // A null or failed response only closes the loading state and leaves verifyStatus as
            // it was, so the button can retry.
            if (response != null && response.isSuccess()) {
                JSONObject result = response.result;
                if ("0".equals(result.optString("status"))) {
                    verifyStatus = "0";
                    // The button takes the same label as the dialog's second button.
                    verifyButton.setText(R.string.continue_verify_2);
                    AlertDialogCommonUtil.showTwoButtonDialogRes(OrderVerifyInfoActivity.this, R.string.verify_success_2_tip, R.string.look_order,
                            R.string.continue_verify_2, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the verify list as a new screen without finishing this
                                    // one, and only when couponInfo was parsed.
                                    if (couponInfo != null) {
                                        new Router("/app/order_verify")
                                                .build()
                                                .navigation(context);
                                    }
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Result 22 matches the check in
                                    // OrderVerifyActivity.onActivityResult, which reloads its
                                    // list.
                                    setResult(22);
                                    finish();
                                }
                            }, false);
                } else {
                    String msg = result.optString("msg");
                    // Falls back to the text "error" when the reply has no message.
                    if (TextUtils.isEmpty(msg)) {
                        msg = "error";
                    }
                    ToastUtils.showToast(context, msg);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the phone number view is registered with this listener. It asks to confirm a call
        // to the number as currently shown.
        switch (v.getId()) {
            case R.id.phoneNum:
                AlertDialogUtil.confirmCall(context, phoneNum.getText().toString());
                break;
            default:
                break;
        }
    }
}
