/*
 * Edits the nickname and saves it from the title bar's right button. An empty entry is rejected
 * with a toast and text equal to the loaded nickname just closes the screen. Any other text is
 * sent through saveUserName. On error code "0", showSaveResult caches it and closes; otherwise the
 * screen stays open and shows the message.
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
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.module_setting.contract.SaveUserInfoView;
import com.fenberex.module_setting.presenter.SaveUserInfoPresenter;

/**
 * 修改昵称
 */
@Route(path = "/setting/change_name")
@CreatePresenter(SaveUserInfoPresenter.class)
public class ChangeNameActivity extends BaseActivity implements SaveUserInfoView {
    private SaveUserInfoPresenter presenter;
    /**
     * Loaded from the cached user in initData. It must not be null there, since its length is read
     * and equals is later called on it.
     */
    private String originalNickname = "";
    private SyEditText nameInput;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_name_layout;
    }

    @Override
    protected void setListener() {
        titleLayout.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                // Empty input is refused before any request is made.
                if (TextUtils.isEmpty(nameInput.getText().toString())) {
                    ToastUtils.showShortToast(context, "昵称不能少于一个字");
                    return;
                }
                newNickname = nameInput.getText().toString();
                // Exact comparison, so any added or removed space counts as a change and is sent.
                if (originalNickname.equals(newNickname)) {
                    finish();
                } else {
                    presenter.saveUserName(newNickname);
                }
            }
        });
    }

    /**
     * Set only by the right-button handler and read by showSaveResult, so it holds the name of the
     * pending save.
     */
    String newNickname;

    @Override
    public void showSaveResult(BaseResponseBean responseBean) {
        UserInfo userInfo = UserDataSource.getInstance().getUser();
        if ("0".equals(responseBean.errorCode)) {
            userInfo.setNickname(newNickname);
            UserDataSource.getInstance().setUser(userInfo);
            finish();
        } else {
            ToastUtils.showShortToast(context, responseBean.errorMsg);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        presenter = (SaveUserInfoPresenter) getMvpPresenter();
        originalNickname = UserDataSource.getInstance().getUser().getNickname();
        nameInput.setText(originalNickname);
        // Puts the cursor at the end of the text but no further than index 26, e.g. a 10-character
        // name puts it at 10 and a 30-character one at 26.
        nameInput.setSelection(originalNickname.length() < 26 ? originalNickname.length() : 26);
    }

    @Override
    protected void initView() {

        super.initView();
        // Binds titleLayout here by id before configuring it.
        titleLayout = findViewById(R.id.title_layout);
        titleLayout.setMiddleTitle("修改昵称");
        nameInput = findViewById(R.id.nick);
        titleLayout.setLeftImage(R.drawable.top_back_b);
        titleLayout.setRightTitle(R.string.save_userinfo);
        titleLayout.setRightTextSize(15);
        titleLayout.setRightTextColor(ResUtils.getColor(R.color.topbar_btn));
        titleLayout.setLineVisibility(View.VISIBLE);
    }

}
