/*
 * Lets the user enter an amount, shows what it costs as amount × money_times, and returns the
 * amount to the caller when the user's balance covers that cost. getIntentData loads the product
 * id, balance, multiplier, maximum and prefill from the intent, and initView uses them to fill the
 * labels, so it has to run first. A text watcher keeps the cost label up to date and caps the
 * input at money_max. Commit either finishes with the entered text as the "yangfen" result or
 * shows a toast explaining why it cannot.
 */
package com.selvarix.soyoungapp.ui.yuehui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;

public class YuehuiYangfenActivity extends BaseActivity {
    SyTextView commit;
    SyTextView dingjin_right;
    EditText dingjin_value;
    String mobile;
    String money_max;
    /**
     * The multiplier that turns an entered amount into its cost; 0 when the extra is absent.
     */
    int money_times;
    SyTextView p_name;
    String pid;
    TopBar topBar;
    /**
     * The balance that the cost of the entered amount is checked against; 0 when the extra is
     * absent.
     */
    int user_money;
    String yangfen;
    SyTextView yuyuejia_right;
    SyTextView yuyuejia_value;
    SyTextView yuyuejia_value_bottom;

    private void getIntentData() {
        this.pid = getIntent().getStringExtra("pid");
        this.mobile = getIntent().getStringExtra("mobile_num");
        this.user_money = getIntent().getIntExtra("user_money", 0);
        this.money_times = getIntent().getIntExtra("money_times", 0);
        this.money_max = getIntent().getStringExtra("money_max");
        // The amount to prefill; the value "0" means the field starts empty and the cost label
        // shows 0.
        this.yangfen = getIntent().getStringExtra("money");
    }

    private void initView() {
        this.p_name = (SyTextView) findViewById(R.id.p_name);
        this.dingjin_value = (SyEditText) findViewById(R.id.dingjin_value);
        this.yuyuejia_value = (SyTextView) findViewById(R.id.yuyuejia_value);
        this.commit = (SyTextView) findViewById(R.id.commit);
        this.commit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Empty input is rejected with the not_null_money toast before any parsing
                // happens.
                if (!TextUtils.isEmpty(YuehuiYangfenActivity.this.dingjin_value.getText().toString())) {
                    int num = 0;
                    try {
                        // When the text does not parse as an int, the exception is swallowed and
                        // num stays 0.
                        num = Integer.valueOf(YuehuiYangfenActivity.this.dingjin_value.getText().toString()).intValue();
                    } catch (Exception e) {
                    }
                    // With an amount of 50 and money_times 10 the cost is 500: a balance of 600
                    // allows the result, while 400 shows the yangfen_no_have toast and keeps the
                    // screen open.
                    if (num * YuehuiYangfenActivity.this.money_times <= YuehuiYangfenActivity.this.user_money) {
                        Intent intent = new Intent();
                        intent.putExtra("yangfen", YuehuiYangfenActivity.this.dingjin_value.getText().toString());
                        // -1 is Activity.RESULT_OK, and the caller receives the raw text of the
                        // field, not the parsed number.
                        YuehuiYangfenActivity.this.setResult(-1, intent);
                        YuehuiYangfenActivity.this.finish();
                        return;
                    }
                    ToastUtils.showShortToast(YuehuiYangfenActivity.this.context, R.string.yangfen_no_have);
                    return;
                }
                ToastUtils.showShortToast(YuehuiYangfenActivity.this.context, R.string.not_null_money);
            }
        });
        this.dingjin_right = (SyTextView) findViewById(R.id.dingjin_right);
        this.yuyuejia_right = (SyTextView) findViewById(R.id.yuyuejia_right);
        this.yuyuejia_value_bottom = (SyTextView) findViewById(R.id.yuyuejia_value_bottom);
        // Any prefill other than "0" is put into the field; if it parses, its cost is shown and
        // the cursor moves to the end, otherwise both steps are skipped.
        if (!"0".equalsIgnoreCase(this.yangfen)) {
            this.dingjin_value.setText(this.yangfen);
            try {
                // Prefill "30" with money_times 5 shows a cost of 150.
                this.yuyuejia_value.setText(String.format(getString(R.string.yangfen_need_money), "" + (Integer.valueOf(this.yangfen).intValue() * this.money_times)));
                this.dingjin_value.setSelection(this.yangfen.length());
            } catch (Exception e) {
            }
        } else {
            this.yuyuejia_value.setText(String.format(getString(R.string.yangfen_need_money), "0"));
        }
        // Only afterTextChanged acts, recomputing the cost label after every edit.
        this.dingjin_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    YuehuiYangfenActivity.this.yuyuejia_value.setText(String.format(YuehuiYangfenActivity.this.getString(R.string.yangfen_need_money), "0"));
                } else if (Integer.valueOf(s.toString()).intValue() > Integer.valueOf(YuehuiYangfenActivity.this.money_max).intValue()) {
                    // clamp the input to the allowed maximum
                    YuehuiYangfenActivity.this.dingjin_value.setText(YuehuiYangfenActivity.this.money_max);
                    try {
                        // Puts the cursor after the replaced text, so further typing continues at
                        // the end.
                        YuehuiYangfenActivity.this.dingjin_value.setSelection(YuehuiYangfenActivity.this.money_max.length());
                    } catch (Exception e) {
                    }
                    ToastUtils.showShortToast(YuehuiYangfenActivity.this.context, YuehuiYangfenActivity.this.getString(R.string.yangfen_dayu_max));
                    // Sets the same capped cost the nested call already set, after the toast.
                    YuehuiYangfenActivity.this.yuyuejia_value.setText(String.format(YuehuiYangfenActivity.this.getString(R.string.yangfen_need_money), "" + (Integer.valueOf(YuehuiYangfenActivity.this.money_max).intValue() * YuehuiYangfenActivity.this.money_times)));
                } else {
                    YuehuiYangfenActivity.this.yuyuejia_value.setText(String.format(YuehuiYangfenActivity.this.getString(R.string.yangfen_need_money), "" + (Integer.valueOf(s.toString()).intValue() * YuehuiYangfenActivity.this.money_times)));
                }
            }
        });
        // These three labels are filled once from the extras and are not changed by later edits.
        this.dingjin_right.setText(String.format(getString(R.string.yangfei_max), this.money_max));
        this.yuyuejia_right.setText(String.format(getString(R.string.yangfen_money_times), Integer.valueOf(this.money_times)));
        this.yuyuejia_value_bottom.setText(String.format(getString(R.string.yangfen_now_have), Integer.valueOf(this.user_money)));
        this.topBar = (TopBar) findViewById(R.id.topBar);
        this.topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_btn));
        this.topBar.setCenterTitle(R.string.zfb_yangfeigou);
        this.topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                YuehuiYangfenActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuehuiinfo_yangfen);
        setSwipeBackEnable(false);
        // Extras must be loaded before initView, which formats them into the labels.
        getIntentData();
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the page name with the current user key for statistics on every resume.
        this.statisticBuilder.setCurrentPage(this.context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(this.statisticBuilder.build());
    }
}
