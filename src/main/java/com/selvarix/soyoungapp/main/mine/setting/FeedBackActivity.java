/*
 * Lets the user submit free-text feedback plus an optional contact, either as general feedback or
 * as an order complaint. onCreate reads the launch extra "mainType" into fromOrderReport, and only
 * then calls initViews, which picks the title and hint from that flag. The top bar's right action
 * runs submit(), which checks the input and may ask about the contact before calling
 * sendFeedback(). sendFeedback() shows a loading overlay and sends a FeedBackRequest. On a reply
 * with errorCode "0" it clears the text, shows a toast and closes the screen after a delay.
 */
package com.selvarix.soyoungapp.main.mine.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.net.FeedBackRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

@Route(path = "/app/feed_back")
public class FeedBackActivity extends BaseActivity {
    LinearLayout parentLayout;
    private TopBar topBar;
    private SyEditText feedbackText;
    private SyEditText qqEmail;
    /**
     * Set to the activity itself in onCreate, so the listeners can use it for toasts and the
     * keyboard call.
     */
    private Context context;

    //是否来自订单反馈
    private boolean fromOrderReport = false;

    /**
     * Reads fromOrderReport once to choose the title and hint, so the flag must be set before this
     * runs; changing the flag later does not update the views.
     */
    private void initViews() {
        parentLayout = (LinearLayout) findViewById(R.id.parent_layout);
        parentLayout.setLongClickable(true);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        // The back arrow only closes the screen; nothing typed is submitted.
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                InputUtils.toggleKeyboard(context);
                finish();
            }
        });
        topBar.setRightText(R.string.email_submit);
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                submit();
            }
        });

        feedbackText = (SyEditText) findViewById(R.id.feedback_text);
        qqEmail = (SyEditText) findViewById(R.id.qq_email);
        if (fromOrderReport) {
            topBar.setTitle(R.string.order_report_complaints);
            feedbackText.setHint(R.string.feedback_hint_text_order);
        } else {
            topBar.setTitle(R.string.more_feedback);
            feedbackText.setHint(R.string.feedback_hint_text);
        }

        feedbackText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The content is checked untrimmed, while the contact is trimmed, so a contact of only spaces
     * counts as empty. Empty content shows a one-button dialog and stops there.
     */
    private void submit() {
        String content = feedbackText.getText().toString();
        String contact = qqEmail.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            AlertDialogCommonUtil.showOneButtonDialogMessage(this, "输入内容不能为空!!!", "确定", null, false);
            return;
        }
        // With no contact the user is asked first. Only the first callback passed calls
        // sendFeedback; the other slot is null, so that choice does not send.
        if (TextUtils.isEmpty(contact)) {
            AlertDialogCommonUtil.showTwoButtonDialogText(this, "是否留下联系方式", "不留", "留",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendFeedback();

                        }
                    }
                    , null, false);
        } else {
            sendFeedback();
        }

    }

    /**
     * The content is sent with every newline removed and then trimmed, so "a\nb " goes out as
     * "ab". The contact is sent as typed, without the trim used in submit().
     */
    private void sendFeedback() {
        onLoading(R.color.transparent);
        sendRequest(new FeedBackRequest(feedbackText.getText().toString().replaceAll("\n", "").trim(), qqEmail.getText().toString(),
                new HttpResponse.Listener<String>() {
                    @Override
                    public void onResponse(HttpResponse<String> response) {
                        // The loading overlay is dismissed for any response, before success is
                        // checked.
                        onLoadingSucc();
                        if (response != null && response.isSuccess()) {
                            // Both the transport result and the request's own errorCode must
                            // succeed; the request object comes back as response.sender.
                            if ("0".equals(((FeedBackRequest) response.sender).errorCode)) {
                                feedbackText.setText("");
                                ToastUtils.showShortToast(context, "您的意见已成功提交~");
                                // Closing after 1200 ms leaves the success toast visible before
                                // the screen goes away.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 1200);

                            } else {
                                ToastUtils.showShortToast(context, "提交反馈失败,请稍后再试");
                            }
                        }

                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        context = this;
        // Only "1" turns on order-report mode; "2", a missing extra or any other value keeps the
        // default false.
        String mainType = getIntent().getStringExtra("mainType");
        if ("1".equals(mainType)) {
            fromOrderReport = true;
        } else if ("2".equals(mainType)) {
            fromOrderReport = false;
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reports a page view named by the class's simple name, together with the
        // current user key.
        statisticBuilder.setPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setCurrPageExt();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
