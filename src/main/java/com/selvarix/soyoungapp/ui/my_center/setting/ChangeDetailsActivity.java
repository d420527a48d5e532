/*
 * Edits the user's short introduction, which arrives in the "intro" intent extra. The text is put
 * in an edit box, and a counter shows its length out of 30. The counter is refreshed after every
 * change. Tapping the right title either closes the screen when the text is unchanged or sends the
 * new text through saveIntro. A reply with errorCode "0" closes the screen, and any other reply
 * shows the server message and leaves the text in place. Nothing in this class writes the intro to
 * the cached user.
 */
package com.selvarix.soyoungapp.ui.my_center.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;

import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.fenberex.common.bean.BaseResponseBean;
import com.fenberex.module_setting.contract.SaveUserInfoView;
import com.fenberex.module_setting.presenter.SaveUserInfoPresenter;

@CreatePresenter(value = SaveUserInfoPresenter.class)
public class ChangeDetailsActivity extends BaseActivity implements SaveUserInfoView {

    private SyEditText details;
    private SyTextView num;
    private CustomTitleBar header;
    /**
     * Holds the text as it was when the screen opened, and is used to spot unchanged edits.
     */
    private String  intro = "";
    private SaveUserInfoPresenter mPresenter;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        mPresenter = (SaveUserInfoPresenter) getMvpPresenter();
        // Replaces the "" default, so intro is whatever the caller put in the extra.
        intro = getIntent().getStringExtra("intro");


        details.setText(intro);
        // Puts the cursor after the last character so typing continues the existing text.
        details.setSelection(intro.length());
        // For a 12-character intro this shows "12/30". The counter only reports the length and
        // does not limit the input.
        num.setText(intro.length() + "/30");

        details.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, so deleting one character of "12/30" shows "11/30".
                num.setText(s.length() + "/30");
            }
        });
    }

    @Override
    protected void initView() {
            super.initView();
        header = (CustomTitleBar) findViewById(R.id.title_layout);
        num = (SyTextView) findViewById(R.id.num);
        header.setMiddleTitle("修改简介");
        details = (SyEditText) findViewById(R.id.details);
        header.setLeftImage(R.drawable.top_back_b);
        header.setRightTitle(R.string.save_userinfo);
        header.setRightTextSize(15);
        header.setRightTextColor(ResUtils.getColor(R.color.topbar_btn));
    }

    @Override
    protected void  setListener(){
        super.setListener();
        header.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                // Exact string comparison: any change at all, even in case, goes to the server.
                if(intro.equals(details.getText().toString())){
                    finish();
                }else{
                    mPresenter.saveIntro(details.getText().toString());
                }
            }
        });
    }

    @Override
    public void showSaveResult(BaseResponseBean responseBean) {
        // Success only closes the screen. On failure the edits stay so the user can retry.
        if ("0".equals(responseBean.errorCode)) {
            finish();
        }else {
            ToastUtils.showToast(context, responseBean.errorMsg);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_details_layout;
    }
}
