/*
 * Shows a male and a female row with checkmarks; tapping the male row chooses "1" and the female
 * row "0". updateGender both draws the checkmarks and, once the stored value has been applied,
 * sends a save when a different value is picked. It also rebinds both click handlers each time it
 * runs. showSaveResult caches the new value on success. On failure it clears genderLoaded and
 * redraws from the cached gender, which sends nothing.
 */
package com.fenberex.module_setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.bean.BaseResponseBean;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.module_setting.contract.SaveUserInfoView;
import com.fenberex.module_setting.presenter.SaveUserInfoPresenter;

@Route(path = "/setting/change_gender")
@CreatePresenter(SaveUserInfoPresenter.class)
public class ChangeGenderActivity extends BaseActivity implements SaveUserInfoView {
    private SaveUserInfoPresenter presenter;
    private SyTextView maleText;
    private SyTextView femaleText;
    /**
     * The gender currently shown.
     */
    private String gender = "";
    /**
     * False until the stored gender has been applied.
     */
    private boolean genderLoaded;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_gender_layout;
    }

    private void updateGender(String sex) {
        // Tapping the value already shown does nothing once loaded. Before the first load the
        // check always passes.
        if (genderLoaded && TextUtils.equals(gender, sex)) {
            return;
        }
        // The first call, made from initData before genderLoaded is set, only draws the
        // checkmarks and sends nothing.
        if (genderLoaded) {
            presenter.saveGender(sex);
        }
        // gender changes at once, before the server replies, and showSaveResult relies on it still
        // holding the value just sent.
        genderLoaded = true;
        gender = sex;
        // Any value other than "0" or "1", such as null or "", leaves both rows unchecked.
        if ("0".equalsIgnoreCase(sex)) {
            maleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_contrast_kong, 0);
            femaleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_contrast_selected, 0);
        } else if ("1".equalsIgnoreCase(sex)) {
            maleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_contrast_selected, 0);
            femaleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_contrast_kong, 0);
        } else {
            maleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_contrast_kong, 0);
            femaleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_contrast_kong, 0);
        }
        // The handlers are set on every call, replacing the previous ones on each row.
        maleText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                updateGender("1");
            }
        });
        femaleText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                updateGender("0");
            }
        });
    }

    @Override
    public void showSaveResult(BaseResponseBean responseBean) {
        if ("0".equals(responseBean.errorCode)) {
            UserInfo userInfo = UserDataSource.getInstance().getUser();
            userInfo.setGender(gender);
            UserDataSource.getInstance().setUser(userInfo);
            ToastUtils.showShortToast(context,"修改性别成功");
        } else {
            ToastUtils.showShortToast(context, responseBean.errorMsg);
            // Clearing the flag turns the next call into a redraw only, reverting the checkmarks
            // to the cached gender without sending another save.
            genderLoaded = false;
            updateGender(UserDataSource.getInstance().getUser().getGender());
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        presenter = (SaveUserInfoPresenter) getMvpPresenter();
        // First call, made while genderLoaded is still false.
        updateGender(UserDataSource.getInstance().getUser().getGender());
    }

    @Override
    protected void initView() {
        maleText = findViewById(R.id.male);
        titleLayout.setMiddleTitle("选择性别");
        femaleText = findViewById(R.id.female);
        titleLayout.setLeftImage(R.drawable.top_back_b);
        titleLayout.setLineVisibility(View.VISIBLE);
    }
}
