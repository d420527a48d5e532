/*
 * Shows the membership payment success page. It marks the user as signed in the vip_sign
 * preference, which BlackCardActivity reads to show its tabs, and displays the validity period
 * from the time extra. Every exit, whether through the success text or either title bar button,
 * goes through returnToCard. initData writes vipTimeText, which initView assigns, so initView must
 * have run first.
 */
package com.fenberex.module_vipcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.module_vipcard.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 黑卡支付成功结果页.
 */
@Route(path = "/vip/black_card_pay_success")
public class BlackCardPaySuccessActivity extends BaseActivity {
    
    private CustomTitleBar titleBar;
    private SyTextView paySuccessText;
    private SyTextView vipTimeText;
    
    /**
     * Posts the pay_success event, relaunches the card screen with clear-top, then finishes this
     * page so it does not stay in the back stack.
     */
    private void returnToCard() {
        EventBus.getDefault().post("pay_success");
        BlackCardActivity.launchClearTop(this);
        finish();
    }
    
    private void onPaySuccessClick(Object o) throws Exception {
        returnToCard();
    }
    
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AppPreferencesHelper.put("vip_sign", true);
        Intent intent = getIntent();
        if (intent != null) {
            String time = intent.getStringExtra("time");
            // A missing time extra is concatenated as the text null.
            vipTimeText.setText("会员有效期：" + time);
        }
    }
    
    @Override
    protected void initView() {
        super.initView();
        titleBar = (CustomTitleBar) findViewById(R.id.title_layout);
        titleBar.setPadding(0, SystemUtils.getStatusBarHeight(this), 0, 0);
        titleBar.setLeftImage(R.drawable.top_back_b);
        titleBar.setMiddleTitle(R.string.pay_success);
        titleBar.setLineVisibility(View.VISIBLE);
        paySuccessText = (SyTextView) findViewById(R.id.pay_success);
        vipTimeText = (SyTextView) findViewById(R.id.vip_time);
    }
    
    @Override
    protected void setListener() {
        super.setListener();
        // throttleFirst passes the first click and drops any others within 900 ms, so a double tap
        // returns only once.
        RxView.clicks(paySuccessText).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> {
            onPaySuccessClick(o);
        });
        titleBar.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                returnToCard();
                
            }
            
            @Override
            public void onRightClick() {
                super.onRightClick();
                returnToCard();
            }
        });
    }
    
    @Override
    protected int setLayoutId() {
        return R.layout.activity_black_card_pay_success;
    }
}
