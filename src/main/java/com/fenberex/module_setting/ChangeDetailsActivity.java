/*
 * Edits the user's short intro with a live character counter and saves it from the title bar's
 * right button. initData loads the cached intro into the field and counter. The watcher added in
 * setListener keeps the "n/30" counter and its colour in step with later edits. The right button
 * closes at once when the text is unchanged; otherwise it sends the text. On error code "0",
 * showSaveResult caches the text and closes the screen; on failure the screen stays open and shows
 * the message.
 */
package com.fenberex.module_setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.fenberex.common.widget.SyTextView;
import com.fenberex.module_setting.contract.SaveUserInfoView;
import com.fenberex.module_setting.presenter.SaveUserInfoPresenter;

@Route(path = "/setting/change_details")
@CreatePresenter(SaveUserInfoPresenter.class)
public class ChangeDetailsActivity extends BaseActivity implements SaveUserInfoView {

    private SaveUserInfoPresenter presenter;
    private SyTextView countText;
    private SyEditText detailsInput;
    /**
     * The intro as loaded, used to detect "unchanged". It can become null in initData if the
     * cached intro is null, which the right-click check handles.
     */
    private String originalIntro = "";
    /**
     * The exact text sent with the last save. It is kept apart from the field so the cache matches
     * the request even if the user edits while it is pending.
     */
    private String pendingIntro;
    /**
     * Counter colour when the field is empty; highlightColor is used as soon as it has text.
     */
    private int normalColor;
    private int highlightColor;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_details_layout;
    }

    @Override
    protected void setListener() {

        detailsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text uses the plain colour; one or more characters use the highlight
                // colour.
                if (s.length() < 1) {
                    countText.setTextColor(normalColor);
                } else {
                    countText.setTextColor(highlightColor);

                }
                // Length over 30, e.g. 12 characters shows "12/30".
                countText.setText(s.length() + "/30");
            }
        });

        titleLayout.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {
            @Override
            public void onLeftClick() {
                // Back closes without saving.
                finish();
            }

            @Override
            public void onRightClick() {
                // A null original counts as "", so with no stored intro an empty field is treated
                // as unchanged and simply closes.
                if ((originalIntro == null ? "" : originalIntro).equals(detailsInput.getText().toString())) {
                    finish();
                } else {
                    // An empty field is sent too whenever the original was not empty, which clears
                    // the intro.
                    pendingIntro = detailsInput.getText().toString();
                    presenter.saveIntro(pendingIntro);
                }
            }
        });
    }

    @Override
    public void showSaveResult(BaseResponseBean responseBean) {
        if ("0".equals(responseBean.errorCode)) {
            UserInfo userInfo = UserDataSource.getInstance().getUser();
            // Caches the intro that was sent with the save request, then closes.
            userInfo.intro = pendingIntro;
            UserDataSource.getInstance().setUser(userInfo);
            finish();
        } else {
            ToastUtils.showShortToast(context, responseBean.errorMsg);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        presenter = (SaveUserInfoPresenter) getMvpPresenter();
        originalIntro = UserDataSource.getInstance().getUser().intro;
        normalColor = ContextCompat.getColor(this, R.color.col_aaabb3);
        highlightColor = ContextCompat.getColor(this, R.color.col_2cc7c5);
        if (!TextUtils.isEmpty(originalIntro)) {
            detailsInput.setText(originalIntro);
            // Places the cursor after the loaded text.
            detailsInput.setSelection(originalIntro.length());
            countText.setText(originalIntro.length() + "/30");
            countText.setTextColor(highlightColor);
        } else {
            // With no intro, only the colour is set and the counter keeps the layout's text.
            countText.setTextColor(normalColor);
        }
    }

    @Override
    protected void initView() {
        countText = findViewById(R.id.num);
        titleLayout.setMiddleTitle("修改简介");
        detailsInput = findViewById(R.id.details);
        titleLayout.setLeftImage(R.drawable.top_back_b);
        // The right title text acts as the save button handled in setListener.
        titleLayout.setRightTitle(R.string.save_userinfo);
        titleLayout.setRightTextSize(15);
        titleLayout.setLineVisibility(View.VISIBLE);
        titleLayout.setRightTextColor(ResUtils.getColor(R.color.topbar_btn));
    }

}
