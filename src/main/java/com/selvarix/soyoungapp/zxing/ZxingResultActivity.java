/*
 * Routed screen that displays the raw text of a scan result under a header whose left button
 * closes it. Callers use start, which routes here with the text in the "data" extra; showResult
 * reads that extra after initViews has found the views.
 */
package com.selvarix.soyoungapp.zxing;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.widget.CommonHeader;

@Route(path = "/app/zxing_result")
public class ZxingResultActivity extends BaseActivity {
    private TextView resultText;
    private CommonHeader header;

    private void showResult() {
        Bundle bundle = getIntent().getExtras();
        String data = bundle.getString("data");
        resultText.setText(data);
    }

    /**
     * A null data string is passed through and shows as empty text.
     */
    public static void start(Context context, String data) {
        new Router("/app/zxing_result").build()
                .withString("data", data)
                .navigation(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing_result);
        initViews();
        showResult();
    }

    private void initViews() {
        resultText = (TextView) findViewById(R.id.zxing_result);
        header = (CommonHeader) findViewById(R.id.header);
        header.setMiddleText("文本内容");
        header.setLeftListener(view -> onLeftClick(view));
    }

    private void onLeftClick(View view) {
        finish();
    }
}
