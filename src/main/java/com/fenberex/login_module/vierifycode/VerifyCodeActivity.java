/*
 * launch() puts the caller's codeFrom into the intent, and initView reads it back and holds it
 * until the user submits. On submit, the trimmed code is checked for emptiness, posted on the
 * default EventBus together with codeFrom, and then the screen finishes.
 */
package com.fenberex.login_module.vierifycode;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.event.VerifyCodeEvent;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.login_module.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The check a user passes before an SMS code is sent: the code typed here goes back, tagged with the
 * time that identifies the asking screen, as a VerifyCodeEvent; that screen then requests the SMS
 * with it.
 */
@Route(path = "/login/verifycode")
public class VerifyCodeActivity extends BaseActivity {

    private static final String EXTRA_CODE_FROM = "code";

    private EditText codeInput;
    private TextView submitButton;
    private long codeFrom;

    public static void launch(Context context, long codeFrom) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra(EXTRA_CODE_FROM, codeFrom);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise the platform refuses the start.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_verify_code;
    }

    @Override
    protected void initView() {
        // Falls back to 0 when the extra is missing.
        codeFrom = getIntent().getLongExtra(EXTRA_CODE_FROM, 0);
        codeInput = (EditText) findViewById(R.id.verify_code_input);
        submitButton = (TextView) findViewById(R.id.verify_code_submit);
    }

    @Override
    protected void setListener() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a code of only spaces counts as empty and nothing is
                // posted.
                String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShortToast(VerifyCodeActivity.this, R.string.verify_code_empty);
                    return;
                }
                EventBus.getDefault().post(new VerifyCodeEvent(code, codeFrom));
                // The screen closes only after a non-empty code has been posted.
                finish();
            }
        });
    }
}
