/*
 * Shows the result of a membership card payment: it stores vip_sign as true so the card screen
 * treats the user as VIP, and it displays the validity period from the time extra. The success
 * button and both title bar sides lead to jumpToBlackCardMain, which posts a pay_success event,
 * returns to the existing card screen and closes this one.
 */
package com.selvarix.soyoungapp.ui.my_center.card.activity;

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
import com.selvarix.soyoungapp.R;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/app/black_card_pay_success")
public class BlackCardPaySuccessActivity extends BaseActivity {
    private CustomTitleBar mTitleBar;
    private SyTextView pay_success;
    private SyTextView vip_time;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_black_card_pay_success;
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleBar = findViewById(R.id.title_layout);
        // Top padding of the status bar height keeps the title bar below the status bar.
        mTitleBar.setPadding(0, SystemUtils.getStatusBarHeight(this),0,0);
        mTitleBar.setLeftImage(R.drawable.top_back_b);
        mTitleBar.setMiddleTitle(R.string.pay_success);
        mTitleBar.setLineVisibility(View.VISIBLE);

        pay_success=findViewById(R.id.pay_success);
        vip_time=findViewById(R.id.vip_time);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // This write is what makes the card screen read the user as VIP on its next initView.
        AppPreferencesHelper.put("vip_sign", true);
        Intent intent=getIntent();
        if(intent!=null){
            String time=intent.getStringExtra("time");
            vip_time.setText("会员有效期："+time);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // throttleFirst passes only the first click in each 900 ms window, so quick repeated taps
        // cannot start several returns.
        RxView.clicks(pay_success)
                .throttleFirst(900L, TimeUnit.MILLISECONDS)
                .subscribe((Consumer<Object>) o -> {
                    //返回会员中心
                    jumpToBlackCardMain();
                });
        mTitleBar.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                    jumpToBlackCardMain();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                jumpToBlackCardMain();
            }
        });
    }

    /**
     * The pay_success string goes to subscribers of the default EventBus. launchSingle clears the
     * stack down to an existing card screen and hands it a new intent, which rebuilds its card
     * tab, and finish closes this screen.
     */
    private void jumpToBlackCardMain() {
        EventBus.getDefault().post("pay_success");
        BlackCardActivity.launchSingle(this);
        finish();
    }
}
