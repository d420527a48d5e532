/*
 * Edits the nickname. The screen opens with the cached nickname in the edit box. Tapping the right
 * title rejects empty input with a message, closes the screen if the name is unchanged, and
 * otherwise sends the name through saveUserName. The sent name is kept in nickNameStr. On a reply
 * with errorCode "0" the screen closes and that name is written to the cached user. Other replies
 * show the server message.
 */
package com.selvarix.soyoungapp.ui.my_center.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.widget.SyEditText;
import com.selvarix.soyoungapp.R;
import com.fenberex.common.bean.BaseResponseBean;
import com.fenberex.module_setting.contract.SaveUserInfoView;
import com.fenberex.module_setting.presenter.SaveUserInfoPresenter;

/**
 * Handles the two header actions for nickname editing.
 */
@CreatePresenter(value = SaveUserInfoPresenter.class)
public class ChangeNameActivity extends BaseActivity implements SaveUserInfoView {
    private CustomTitleBar header;
    /**
     * The nickname when the screen opened, used to detect that nothing changed.
     */
    private String nickName = "";
    private SyEditText nick;

    private SaveUserInfoPresenter mPresenter;
    String nickNameStr;
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        mPresenter = (SaveUserInfoPresenter) getMvpPresenter();
        nickName = UserDataSource.getInstance().getUser().getNickname();
        nick.setText(nickName);
        // The cursor goes to the end of the text, but no further than position 26. A 10-character
        // name puts it at 10, and a 30-character name puts it at 26.
        nick.setSelection(nickName.length() < 26 ? nickName.length() : 26);

    }

    @Override
    protected void initView() {
        super.initView();
        header = findViewById(R.id.title_layout);
        header.setMiddleTitle("修改昵称");
        nick = findViewById(R.id.nick);
        header.setLeftImage(R.drawable.top_back_b);
        header.setRightTitle(R.string.save_userinfo);
        header.setRightTextSize(15);
        header.setRightTextColor(ResUtils.getColor(R.color.topbar_btn));
    }

    @Override
    protected void setListener() {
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
                // TextUtils.isEmpty only catches a zero-length string, so a name made only of
                // spaces passes this check.
                if (TextUtils.isEmpty(nick.getText().toString())) {
                    ToastUtils.showToast(context, "昵称不能少于一个字");
                } else {
                    // Kept in a field so that showSaveResult can cache exactly the name that was
                    // sent.
                    nickNameStr=nick.getText().toString();
                    if (nickName.equals(nickNameStr)) {
                        finish();
                    } else {
                        mPresenter.saveUserName(nickNameStr);
                    }
                }
            }
        });

    }

    @Override
    public void showSaveResult(BaseResponseBean responseBean) {
        if ("0".equals(responseBean.errorCode)) {
            // finish only asks for the screen to close. The method carries on, so the cache is
            // still updated on the next line.
            finish();
            UserDataSource.getInstance().getUser().setNickname(nickNameStr);
        }else {
            ToastUtils.showToast(context, responseBean.errorMsg);
        }
    }



    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_name_layout;
    }
}
