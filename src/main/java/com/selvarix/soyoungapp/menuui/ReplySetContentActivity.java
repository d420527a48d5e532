/*
 * Editor for the automatic reply text, opened through the "/app/reply_set_content" route. The
 * field is prefilled from the cached auto_reply_content value. The save button in the top bar
 * sends the text with the user's uid to the server; only on a confirmed success does it write the
 * same text back to the cache and close the screen. Each resume also records a page view with the
 * statistics library.
 */
package com.selvarix.soyoungapp.menuui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.model.AutoSetReplyModel;
import com.selvarix.soyoungapp.net.AutoSetReplyContentRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

@Route(path = "/app/reply_set_content")
public class ReplySetContentActivity extends BaseActivity {

    private SyEditText replyContentInput;
    private TopBar topBar;

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setRightText(getResources().getString(R.string.save));
        topBar.setCenterTitle(R.string.more_reply);
        replyContentInput = (SyEditText) findViewById(R.id.reply_edit_content);
    }

    private void showToast(String msg) {
        ToastUtils.showToast(context, msg);
    }

    private void bindListeners() {
        topBar.setLeftClick(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                ReplySetContentActivity.this.finish();
            }
        });
        topBar.setRightClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty input is refused with a toast and no request is sent. Text made only of
                // spaces does not count as empty here and is sent.
                if (!TextUtils.isEmpty(replyContentInput.getText())) {
                    saveReplyContent();
                } else {
                    showToast("内容不能为空!!");
                }
            }
        });
    }

    private void loadReplyContent() {
        String autoReplyContent = SharedPreferenceUtils.getString3(context, "auto_reply_content");
        if(!TextUtils.isEmpty(autoReplyContent)){
            replyContentInput.setText(autoReplyContent);
        }
    }

    private void saveReplyContent() {
        onLoading(R.color.transprent);
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", UserDataSource.getInstance().getUid());
        // The text is read when the request is built; the success handler reads the field again
        // when caching it.
        params.put("reply_info",replyContentInput.getText().toString());
        HttpManager.send(new AutoSetReplyContentRequest(params,new HttpResponse.Listener<AutoSetReplyModel>(){

            @Override
            public void onResponse(HttpResponse<AutoSetReplyModel> response) {
                onLoadingSucc();
                AutoSetReplyModel model = response.result;
                // Success needs all three conditions: a parsed result, a successful response and
                // error code "0".
                if (model != null&&response.isSuccess()&&"0".equals(model.errorCode)) {
                    showToast("内容提交成功!");
                    SharedPreferenceUtils.putString(context,"auto_reply_content",replyContentInput.getText().toString());
                    finish();
                }else if (model != null){
                    showToast(model.errorMsg);
                }
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_content);
        initViews();
        bindListeners();
        // The prefill runs after initViews because it writes into replyContentInput.
        loadReplyContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // statisticBuilder comes from BaseActivity. The page is named after this class's simple
        // name, with the current user key and no page params.
        statisticBuilder
                .setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey)
                .setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
