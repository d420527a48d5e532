/*
 * Shows the outcome of real-name verification, which the presenter fetches. showResult closes the
 * screen on a null result. On success it shows the success view, updates the cached user with the
 * verified identity and posts "/setting/authentication" so AuthenticationActivity finishes. On
 * failure it shows the server's message. resultLayout becomes visible only once a result arrives.
 */
package com.fenberex.module_setting;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.module_setting.contract.AuthenticationResultView;
import com.fenberex.module_setting.entity.AuthenticationResultBean;
import com.fenberex.module_setting.presenter.AuthenticationResultPresenter;

import org.greenrobot.eventbus.EventBus;

@CreatePresenter(AuthenticationResultPresenter.class)
@Route(path = "/setting/authentication_result")
public class AuthenticationResultActivity extends BaseActivity implements AuthenticationResultView {

    private AuthenticationResultPresenter presenter;
    private CustomTitleBar titleLayout;
    private ConstraintLayout resultLayout;
    private ImageView resultIcon;
    private TextView resultText;
    private TextView failText;

    @Override
    protected boolean isImmersionBarEnabled() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(titleLayout).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).keyboardEnable(true).init();
        return false;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_authentication_result;
    }

    @Override
    protected void initView() {
        super.initView();
        titleLayout = (CustomTitleBar) findViewById(R.id.title_layout);
        titleLayout.setLeftImage(R.drawable.top_back_b);
        titleLayout.setMiddleTitle("认证结果");
        resultLayout = (ConstraintLayout) findViewById(R.id.cl_result);
        resultIcon = (ImageView) findViewById(R.id.iv_result_icon);
        resultText = (TextView) findViewById(R.id.iv_result_text);
        failText = (TextView) findViewById(R.id.iv_result_fail);
        // The presenter must be assigned before the first load. onRequestData also reruns
        // loadResult, so a retry goes through the same showResult path.
        presenter = (AuthenticationResultPresenter) getMvpPresenter();
        presenter.loadResult();
    }

    @Override
    public void onRequestData() {
        super.onRequestData();
        presenter.loadResult();
    }

    @Override
    public void showResult(AuthenticationResultBean result) {
        // A null result finishes the screen rather than showing an empty layout.
        if (result == null) {
            finish();
            return;
        }
        resultLayout.setVisibility(View.VISIBLE);
        // Only "1" counts as success; any other value, including null, takes the failure branch.
        if ("1".equals(result.getIs_certified())) {
            resultIcon.setImageResource(R.drawable.authentication_success);
            resultText.setText("认证成功");
            // INVISIBLE rather than GONE keeps the failure text's space in the layout.
            failText.setVisibility(View.INVISIBLE);

            // Writes the verified number and name back into the cached user and stores it, so
            // AuthenticationActivity's initData shows the certified state next time.
            UserInfo userInfo = UserDataSource.getInstance().getUser();
            userInfo.setIs_certified("1");
            userInfo.setIdentity_no(result.getIdentity_no());
            userInfo.setIdentity_name(result.getUser_name());
            UserDataSource.getInstance().setUser(userInfo);
            // Received by AuthenticationActivity.onEventMainThread, which finishes that screen.
            EventBus.getDefault().post("/setting/authentication");
        } else {
            resultIcon.setImageResource(R.drawable.authentication_fail);
            resultText.setText("认证失败");
            failText.setVisibility(View.VISIBLE);
            failText.setText(result.getMsg());
        }
    }
}
