/*
 * Runs the first step of a wallet cash withdrawal: the user enters an amount, which is checked
 * against the balance passed in by the caller and an optional minimum, and is then forwarded.
 * Intent extras fill totalAmount and the minimum-withdrawal settings, and a text watcher recolours
 * the input and balance line on each edit. The commit button runs checkAndSubmit, which stores the
 * parsed amount in cashAmount for proceedWithdraw. That method either routes to the
 * account-details screen or, with the confirm dialog enabled, posts the request directly. The
 * screen registers on EventBus so that a TransferFinishEvent closes it once the flow ends.
 */
package com.selvarix.soyoungapp.userinfo.pocket;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.TransferFinishEvent;
import com.selvarix.soyoungapp.main.home.complaint.utils.ClickUtils;
import com.selvarix.soyoungapp.main.home.complaint.utils.OnClickCallBack;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.pocket.AddDrawCashApply4NoAccountRequest;

import java.text.NumberFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/transfer_cash")
public class TransferCashActivity extends BaseActivity {

    private TopBar topBar;
    private SyEditText cashValueEdit;
    private ImageView clearButton;
    private SyTextView totalText;
    private SyTextView commitButton;

    /**
     * Balance read from the "totalAmount" extra; stays 0 when the extra is absent, which makes
     * every submit fail the balance check.
     */
    private double totalAmount = 0;
    /**
     * Set only by checkAndSubmit and read later by proceedWithdraw and submitWithdraw, so those
     * two rely on a validated amount being stored first.
     */
    private double cashAmount = 0;

    private boolean confirmDialogEnabled = false;

    /**
     * Only the value "1" turns on the minimum-amount check in checkAndSubmit; restrictAddText is
     * the toast shown when that check fails.
     */
    private String restrictWithdrawFlag = "0";
    private String minWithdrawMoney = "0";
    private String restrictAddText = "";

    /**
     * With grouping off, 12345.5 formats as "12345.5" rather than "12,345.5". The default instance
     * keeps at most three fraction digits and uses the device locale, so 1234.5678 gives
     * "1234.568".
     */
    private String formatMoney(Double d) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        return numberFormat.format(d);
    }

    /**
     * Runs after initViews, so the balance line first shows the formatted zero default and is then
     * overwritten here with the raw extra string, not with formatMoney output.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra("totalAmount")) {
            // Throws if the extra is present but not numeric, since parseDouble gets the string
            // unchanged.
            totalAmount = Double.parseDouble(intent.getStringExtra("totalAmount"));
            totalText.setText(String.format(getString(R.string.money_all), intent.getStringExtra("totalAmount")));
        }
        
        if (intent.hasExtra("is_restrict_ti_xian")) {
            restrictWithdrawFlag = intent.getStringExtra("is_restrict_ti_xian");
        }
        
        if (intent.hasExtra("ti_xian_min_money")) {
            minWithdrawMoney = intent.getStringExtra("ti_xian_min_money");
        }
        
        if (intent.hasExtra("ti_xian_add_text")) {
            restrictAddText = intent.getStringExtra("ti_xian_add_text");
        }
    }

    // Up to 8 integer digits without leading zero (or a single 0), optionally 1-2 decimal places
    private boolean isValidAmount(String s) {
        // For example "12.5", "0.05" and "12345678" pass, while "012", "1." and "123456789" (nine
        // integer digits) fail. The length test makes the empty string invalid.
        return s.length() > 0 && s.matches("^([1-9][\\d]{0,7}|0)(\\.[\\d]{1,2})?$");
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setCenterTitle(R.string.transfer_cash);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        cashValueEdit = (SyEditText) findViewById(R.id.cashValue);
        totalText = (SyTextView) findViewById(R.id.totalValue);
        clearButton = (ImageView) findViewById(R.id.close);

        // Clearing the text also fires the watcher below, which resets the balance line and hides
        // this button again.
        ClickUtils.setThrottledClick(clearButton, new OnClickCallBack() {
            @Override
            public void onClick() {
                cashValueEdit.setText("");
                clearButton.setVisibility(View.INVISIBLE);
            }
        });

        totalText.setText(String.format(getString(R.string.money_all), formatMoney(totalAmount)));

        commitButton = (SyTextView) findViewById(R.id.bt_commit);
        commitButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                checkAndSubmit();
            }
        });

        cashValueEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Whether the text is empty decides the clear button and the balance line. The
                // numeric comparison runs only for a valid amount, so partial input such as "3."
                // never reaches Double.valueOf, which is what would throw.
                if (cashValueEdit.getText().toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    if (isValidAmount(s.toString())) {
                        // With a balance of 100, typing 150 switches the line to the warning
                        // string in orange, and typing 80 restores the normal grey line.
                        if (Double.valueOf(cashValueEdit.getText().toString()) > totalAmount) {
                            totalText.setText(String.format(getString(R.string.money_all_tips), formatMoney(totalAmount)));
                            totalText.setTextColor(ContextCompat.getColor(context, R.color.color_F5A623));
                        } else {
                            totalText.setText(String.format(getString(R.string.money_all), formatMoney(totalAmount)));
                            totalText.setTextColor(ContextCompat.getColor(context, R.color.color_777777));
                        }
                    }
                } else {
                    totalText.setText(String.format(getString(R.string.money_all), formatMoney(totalAmount)));
                    totalText.setTextColor(ContextCompat.getColor(context, R.color.color_777777));
                    clearButton.setVisibility(View.INVISIBLE);
                }

                // Red marks any invalid text, including the empty field, because isValidAmount
                // rejects length 0.
                if (isValidAmount(s.toString())) {
                    cashValueEdit.setTextColor(Color.parseColor("#333333"));
                } else {
                    cashValueEdit.setTextColor(Color.parseColor("#fa6352"));
                }
            }
        });

        cashValueEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent event) {
                // Returning true consumes the editor action while the amount is invalid, so the
                // keyboard's action key does nothing until the input matches.
                return !isValidAmount(cashValueEdit.getText().toString());
            }
        });
    }

    private void checkAndSubmit() {
        String errorMessage;

        // The checks run in order and the first failure picks the toast. For example, with a
        // balance of 50, the restriction flag "1" and a minimum of 10, input 60 fails as
        // over-balance and 5 fails with restrictAddText.
        if (!isValidAmount(cashValueEdit.getText().toString())) {
            errorMessage = "请输入正确金额";
        } else {
            String inputAmount = cashValueEdit.getText().toString();
            if (!TextUtils.isEmpty(inputAmount)) {
                cashAmount = Double.parseDouble(inputAmount);
            }

            if (cashAmount <= 0) {
                errorMessage = "请输入提现金额";
            } else if (totalAmount <= 0) {
                errorMessage = "余额不足";
            } else if (cashAmount > totalAmount) {
                errorMessage = "提现金额超出钱包余额\n请重新输入";
            } else if ("1".equals(restrictWithdrawFlag) && Double.compare(cashAmount, Double.parseDouble(minWithdrawMoney)) < 0) {
                errorMessage = restrictAddText;
            } else {
                // Returns early so that the error toast below is shown only when a check failed.
                proceedWithdraw();
                return;
            }
        }

        ToastUtils.showToast(context, errorMessage);
    }

    private void proceedWithdraw() {
        // The dialog branch posts the request straight from this screen. The other branch sends
        // the amount and any account extras received by this screen on to the details screen,
        // which collects the remaining information.
        if (confirmDialogEnabled) {
            String message = "确认提现" + cashAmount + "元\n至您最近用于支付的支付宝/微信?";
            AlertDialogCommonUtil.showTwoButtonDialogText(this, message, getString(R.string.cancel), getString(R.string.ok), null, (dialog, which) -> submitWithdraw(), false);
        } else {
            new Router("/app/transfer_info").
                    build().withDouble("mCashValue", cashAmount)
                    .withString("accountName", getIntent().getStringExtra("accountName"))
                    .withString("accountUserName", getIntent().getStringExtra("accountUserName"))
                    .navigation(context);
        }
    }

    private void submitWithdraw() {
        // Shows the loading state, which the response handler clears before it looks at the
        // result.
        onLoading(R.color.transparent);
        sendRequest(new AddDrawCashApply4NoAccountRequest(cashAmount + "", new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {
                onLoadingSucc();
                if (response != null && response.isSuccess()) {
                    AddDrawCashApply4NoAccountRequest request = (AddDrawCashApply4NoAccountRequest) response.sender;
                    // A transport-level success still needs resultCode "0" to count as accepted;
                    // any other code shows the server's result text instead.
                    if ("0".equals(request.resultCode)) {
                        new Router("/app/transfer_success").build().navigation(context);
                    } else {
                        ToastUtils.showToast(context, response.result + "");
                    }
                } else {
                    onLoadFailWhitToast(response);
                }
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the success screen's TransferFinishEvent close this screen; onDestroy
        // unregisters so EventBus stops holding the finished activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_transfer_cash);
        initViews();
        loadIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view keyed by the runtime class name and the current user key on every
        // resume, not just on first display.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setPageInfo(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TransferFinishEvent transferFinishEvent) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard so it does not stay up over the next screen.
        InputUtils.hideKeyboard(this);
    }
}
