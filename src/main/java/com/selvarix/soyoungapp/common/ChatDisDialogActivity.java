/*
 * Shows a fixed one-button notice whose title, message and button text all come from string
 * resources; it reads nothing from the launching intent and sets no result.
 */
package com.selvarix.soyoungapp.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvarix.soyoungapp.R;

/**
 * 聊天未连接提示：聊天页在聊天服务未登录或未连接时打开（conflict=true），说明后关闭。
 */
@Route(path = "/app/chat_dis_dialog")
public class ChatDisDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_1btn);
        ((TextView) findViewById(R.id.title)).setText(R.string.chat_dis_title);
        ((TextView) findViewById(R.id.message)).setText(R.string.chat_dis_message);
        // The single button reuses the layout's cancle id, and tapping it only closes the page.
        TextView ok = (TextView) findViewById(R.id.cancle);
        ok.setText(R.string.chat_dis_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
