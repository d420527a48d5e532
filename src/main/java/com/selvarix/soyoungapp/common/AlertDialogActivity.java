/*
 * Shows a two-button prompt whose title, message and cancel-button visibility come from the
 * launching intent's extras. Confirm returns RESULT_OK with a copy of every extra the page was
 * opened with, so the caller gets its own values back. Cancel and back finish without setting a
 * result, so the caller sees RESULT_CANCELED.
 */
package com.selvarix.soyoungapp.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvarix.soyoungapp.R;

/**
 * 提示框页面：标题 title、内容 msg，cancel 为 true 时显示取消按钮。
 * 确定返回 RESULT_OK，带回打开时的 position 和 errorCode（调用方据此重发消息）；取消直接关闭。
 */
@Route(path = "/app/alert_dialog")
public class AlertDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_2btn);
        final Intent intent = getIntent();
        ((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.message)).setText(intent.getStringExtra("msg"));
        TextView cancel = (TextView) findViewById(R.id.cancle);
        cancel.setText(R.string.alert_dialog_cancel);
        // The cancel button stays hidden when the cancel extra is missing, because the default is
        // false.
        cancel.setVisibility(intent.getBooleanExtra("cancel", false) ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView confirm = (TextView) findViewById(R.id.confirm);
        confirm.setText(R.string.alert_dialog_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                // getExtras is null when the intent carried no extras, and the result intent then
                // goes back empty.
                if (intent.getExtras() != null) {
                    result.putExtras(intent.getExtras());
                }
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
