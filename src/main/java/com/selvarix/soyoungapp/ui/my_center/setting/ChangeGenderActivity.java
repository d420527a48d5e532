/*
 * Lets the user choose male or female and saves each new choice straight away, with no separate
 * save button. genGender is the single path for both painting and saving. On its first call it
 * only shows the cached value. On later calls, made by taps, it also sends the value through
 * saveGender. A reply with errorCode "0" writes sex into the cached user. A failed reply shows the
 * error, then clears sexShown and repaints from the cache, so the marks return to the stored
 * gender without sending another save.
 */
package com.selvarix.soyoungapp.ui.my_center.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.fenberex.common.bean.BaseResponseBean;
import com.fenberex.module_setting.contract.SaveUserInfoView;
import com.fenberex.module_setting.presenter.SaveUserInfoPresenter;

@CreatePresenter(value = SaveUserInfoPresenter.class)
public class ChangeGenderActivity extends BaseActivity implements SaveUserInfoView {

    private CustomTitleBar header;
    /**
     * Tapping male selects "1" and tapping female selects "0", and each row shows its mark as a
     * right-hand drawable.
     */
    private SyTextView male,female;
    /**
     * Holds the last value painted, which is the value sent in the latest save request.
     */
    private String sex = "";
    /**
     * False until the stored gender has been shown.
     */
    private boolean sexShown;

    private SaveUserInfoPresenter mPresenter;
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        mPresenter = (SaveUserInfoPresenter) getMvpPresenter();

        // This first call sees sexShown false, so it only paints.
        genGender(UserDataSource.getInstance().getUser().getGender());
    }
    /**
     * Shows the gender and, except on the first call, saves it. sexShown is still false on the call
     * from initData, which only paints the current value.
     */
    private void genGender(String gender){
        // A tap on the option already chosen does nothing. For example, with sex "1", tapping male
        // returns here without a request.
        if (sexShown && TextUtils.equals(sex, gender)) {
            return;
        }
        if(sexShown){
            mPresenter.saveGender(gender);
        }
        sexShown = true;
        // Set before the response arrives, so the check marks already show the new choice and
        // showSaveResult writes this value into the cache.
        sex = gender;
        // Any value other than "0" or "1" checks neither icon.
        if ("0".equalsIgnoreCase(sex)) {
            male.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_contrast_kong, 0);
            female.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_contrast_selected, 0);
        } else if ("1".equalsIgnoreCase(sex)) {
            male.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_contrast_selected, 0);
            female.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_contrast_kong, 0);
        } else {
            male.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_contrast_kong, 0);
            female.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_contrast_kong, 0);
        }
        // The listeners are set again on each call. Each tap goes back through genGender, where
        // the guard above stops repeats.
        male.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                genGender("1");

            }
        });
        female.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                genGender("0");
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        header = (CustomTitleBar) findViewById(R.id.title_layout);
        male = (SyTextView) findViewById(R.id.male);

        header.setMiddleTitle("选择性别");

        female = (SyTextView) findViewById(R.id.female);
        header.setLeftImage(R.drawable.top_back_b);

        header.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                finish();
            }
        });
    }




    @Override
    public void showSaveResult(BaseResponseBean responseBean) {
        if ("0".equals(responseBean.errorCode)) {
            UserDataSource.getInstance().getUser().setGender(sex);
            ToastUtils.showToast(context, "修改性别成功");
        }else {
            ToastUtils.showToast(context, responseBean.errorMsg);
            // Clearing the flag makes the next call paint only. Without it, restoring the cached
            // value would look like a new choice and send another save.
            sexShown = false;
            genGender(UserDataSource.getInstance().getUser().getGender());
        }
    }
    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_gender_layout;
    }
}
