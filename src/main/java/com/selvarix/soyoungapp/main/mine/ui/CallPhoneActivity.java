/*
 * Takes a phone number from a deep link or an intent extra and, for a logged-in user, shows a
 * dialog to confirm calling it. The activity stays open until a "call_phone_finish" string event
 * arrives on the EventBus, and it only receives that event between onStart and onStop.
 */
package com.selvarix.soyoungapp.main.mine.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.selvarix.soyoungapp.utils.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/mobile_call")
public class CallPhoneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mobile = "";
        // Either a VIEW action or the from_action_view flag sends the number lookup through the
        // "mobile" query parameter of the "original_uri" extra instead of the plain "mobile"
        // extra.
        if ("android.intent.action.VIEW".equals(getIntent().getAction()) || getIntent().getBooleanExtra("from_action_view", false)) {
            Uri uri = Uri.parse(getIntent().getStringExtra("original_uri"));
            if (uri != null) {
                mobile = uri.getQueryParameter("mobile");
            }
        } else {
            mobile = getIntent().getStringExtra("mobile");
        }
        // When the user is not logged in, no dialog is shown, and nothing here finishes the
        // activity.
        if (Tools.isLogin(this)) {
            AlertDialogUtil.confirmCall(context, mobile);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String action) {
        if (!TextUtils.isEmpty(action) && action.equals("call_phone_finish")) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps each registration paired, so
        // the finish event is only handled while the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
