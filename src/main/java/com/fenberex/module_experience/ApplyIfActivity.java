/*
 * A screen for applying to a free-experience activity with a phone number. initView pre-fills the
 * field with the logged-in user's mobile, takes the presenter and reads the activity id from the
 * intent. Throttled taps on the commit text send the typed number and the id to the presenter.
 * When the presenter calls showData, the screen routes to the success page with that phone and
 * closes. Each resume posts an apply-page statistic.
 */
package com.fenberex.module_experience;

import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.module_experience.persenter.ExperienceIfPresenter;
import com.fenberex.module_experience.view.ExperienceView;
import com.fenberex.statistic_library.FenberexStatistic;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

@CreatePresenter(ExperienceIfPresenter.class)
@Route(path = "/experience/apply_if")
public class ApplyIfActivity extends BaseActivity implements ExperienceView {
    /**
     * The account's login mobile, used only to pre-fill the input.
     */
    String mPhoneNum;
    private SyTextView commitTv;
    private SyEditText editText;
    /**
     * Assigned in initView from getMvpPresenter. commit depends on it being set.
     */
    ExperienceIfPresenter presenter;
    /**
     * Null when the intent carries no "free_activity_id" extra.
     */
    private String freeActivityId;

    private void commit() {
        // Sent exactly as typed, including an empty string.
        String str = editText.getText().toString();
        presenter.commitPhone(str, freeActivityId);

    }

    private void getIntentData() {
        freeActivityId = getIntent().getStringExtra("free_activity_id");
    }

    /**
     * The extra key here must match the one read in getIntentData, or freeActivityId arrives as
     * null.
     */
    public static void goActivity(String freeActivityId) {
        new Router("/experience/apply_if").build()
            .withString("free_activity_id", freeActivityId)
            .navigation();
    }

    @Override
    protected void initView() {
        titleLayout.setLeftImage(R.drawable.top_back_b);
        titleLayout.setMiddleTitle(getString(R.string.confirm_experience));
        titleLayout.setLineVisibility(View.GONE);
        titleLayout.getMiddleView()
                   .getPaint()
                   .setFakeBoldText(true);
        titleLayout.setMiddleTextSize(19);
        titleLayout.setMiddleTextColor(ContextCompat.getColor(context,
                R.color.normal_color));
        commitTv = findViewById(R.id.experience_commit_tv);
        editText = findViewById(R.id.experience_edit_text);
        mPhoneNum = UserDataSource.getInstance()
                                  .getUser()
                                  .getLogin_mobile();
        // Pre-fills only when a mobile is stored. Setting the selection at the text length puts
        // the cursor at the end, so an 11-digit number leaves it at 11.
        if (! TextUtils.isEmpty(mPhoneNum)) {
            editText.setText(
                    mPhoneNum);
            editText.setSelection(mPhoneNum.length());
        }
        presenter = (ExperienceIfPresenter) getMvpPresenter();
        // Runs after the presenter is set. Commit taps can only arrive once setListener has wired
        // the button, and by then the id is loaded.
        getIntentData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume, including a return from the background, so one visit can count
        // more than once.
        statisticBuilder.setEvent("free_trial_apply", LoginDataCenterController.getInstance().userKey)
                .addExt();
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_apply_if;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void setListener() {
        // throttleFirst passes the first tap and drops the rest inside each 500 ms window. For
        // example, taps at 0, 200 and 600 ms commit twice, at 0 and 600.
        RxView.clicks(commitTv)
              .throttleFirst(500, TimeUnit.MILLISECONDS)
              .subscribe(new Consumer<Object>() {
                  @Override
                  public void accept(Object obj) throws Exception {
                      commit();
                  }
              });
        titleLayout.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
    }

    /**
     * Called back by the presenter. The phone goes to the success screen under the key "phone",
     * which ExperienceSuccessActivity reads. Finishing removes the form so Back does not return to
     * it.
     */
    @Override
    public void showData(String phone) {
        new Router("/experience/apply_success").build()
            .withString("phone", phone)
            .navigation();
        finish();
    }


}
