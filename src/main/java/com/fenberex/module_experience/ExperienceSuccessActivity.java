/*
 * A confirmation screen shown after a free-experience application. initView reads the submitted
 * phone from the intent, styles the title bar and posts "go_to_experience_list" on EventBus, which
 * makes ExperienceFreeFragment reload from page 0. Each resume posts a success statistic that
 * records whether the submitted phone equals the account's login mobile. A throttled tap on the
 * to-mine text records the action, opens the my-free-experience page and closes this screen.
 */
package com.fenberex.module_experience;

import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/experience/apply_success")
public class ExperienceSuccessActivity extends BaseActivity{
    /**
     * Filled from the "phone" extra that ApplyIfActivity.showData sends.
     */
    String phone;
    SyTextView experience_success_to_mine;

    @Override
    protected void initView() {
        // Read first so that onResume, which runs after this, can compare it.
        phone=getIntent().getStringExtra("phone");
        titleLayout.setLeftImage(R.drawable.top_back_b);
        titleLayout.setMiddleTitle(getString(R.string.experience_success_str));
        titleLayout.setLineVisibility(View.GONE);
        titleLayout.getMiddleView()
                   .getPaint()
                   .setFakeBoldText(true);
        titleLayout.setMiddleTextSize(19);
        titleLayout.setMiddleTextColor(ContextCompat.getColor(context,
                R.color.normal_color));
        experience_success_to_mine = (SyTextView) findViewById(R.id.experience_success_to_mine);
        // Posted once per initView. The String subscriber in ExperienceFreeFragment matches this
        // key and requests page 0 with filters.
        EventBus.getDefault().post("go_to_experience_list");
    }

   @Override
   protected void onResume() {
       super.onResume();
       String mPhoneNum = UserDataSource.getInstance()
                                  .getUser()
                                  .getLogin_mobile();
       statisticBuilder.setEvent("free_trial_apply_successful", LoginDataCenterController.getInstance().userKey)
                       .addExt("type", phone.equals(mPhoneNum) ? "0" : "1");
       FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_experience_success;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void setListener() {
        // The left icon only closes this screen.
        titleLayout.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                finish();
            }
        });

        // The first tap in each 500 ms window passes, and later taps in that window are dropped.
        RxView.clicks(experience_success_to_mine)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        // Records the go-to-mine action with value "1" before navigating.
                        statisticBuilder.setAction("free_trial_apply_successful:go_my").addParams().setValue("1");
                        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                        new Router("/experience/my_free_experience").build().navigation(context);
                        // Finishing after navigation takes this screen off the back stack, so Back
                        // from the my-free-experience page skips it.
                        finish();
                    }
                });
    }
}
