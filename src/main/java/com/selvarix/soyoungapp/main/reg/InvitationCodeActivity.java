/*
 * A screen where the user types an invitation code and submits it. onCreate inflates the layout
 * and wires the top bar and submit button. The button trims the input and either shows a toast for
 * empty input or sends SubmitUserInviteCodeRequest. On error code "0", the response handler stores
 * the code in that request class's static cachedInviteCode and closes the screen; otherwise it
 * shows the server's message. onResume reports a page view each time the screen comes to the
 * front.
 */
package com.selvarix.soyoungapp.main.reg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.login.SubmitUserInviteCodeRequest;
import com.fenberex.component_data.widget.TopBar;

public class InvitationCodeActivity extends BaseActivity {
    private TopBar topBar;

    private SyEditText inviteCodeEdit;

    private SyButton submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitation_code_layout);
        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page is named after the context's class simple name and tagged with the current
        // userKey, with an empty page-params array.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(),  LoginDataCenterController.getInstance().userKey).setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setCenterTitle(R.string.invitation_code_text);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        inviteCodeEdit = (SyEditText) findViewById(R.id.invitation_code);
        submitButton = (SyButton) findViewById(R.id.invitation_btn);
        submitButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // The input is trimmed before the check, so whitespace-only input gets the
                // empty-input toast and is never sent.
                if (!TextUtils.isEmpty(inviteCodeEdit.getText().toString().trim())) {
                    String inviteCode = inviteCodeEdit.getText().toString().trim();
                    submitInviteCode(inviteCode);
                }else {
                    ToastUtils.showToast(InvitationCodeActivity.this,"邀请码不能为空");
                }
            }
        });
    }

    private void submitInviteCode(final String inviteCode) {
        sendRequest(new SubmitUserInviteCodeRequest(inviteCode, new HttpResponse.Listener<CallBackModel>() {
            @Override
            public void onResponse(HttpResponse<CallBackModel> response) {
                // Clears the loading state first, so it ends on every response, including
                // failures.
                onLoadingSucc();
                // An unsuccessful response shows a generic try-again toast and leaves the screen
                // open for another attempt.
                if (!response.isSuccess() || response == null) {
                    ToastUtils.showShortToast(InvitationCodeActivity.this, R.string.try_again_later);
                    return;
                }
                CallBackModel callBackModel=response.result;
                String code =callBackModel.errorCode;
                String msg =callBackModel.errorMsg;
                // Comparing against the constant first means a null errorCode falls to the else
                // branch instead of throwing.
                if ("0".equals(code)){
                    ToastUtils.showToast(InvitationCodeActivity.this, "邀请成功！");
                    // The code is kept in a static field on the request class, so it outlives this
                    // activity.
                    SubmitUserInviteCodeRequest.cachedInviteCode=inviteCode;
                    finish();
                }else {
                    // Any non-zero code shows the server's errorMsg as given, and the screen stays
                    // open.
                    ToastUtils.showToast(InvitationCodeActivity.this,msg);
                }
            }
        }));
    }

}
