/*
 * Shows one of two bundled HTML pages from app assets in a WebView under a top bar. The page is
 * chosen by the "type" string extra of the launching intent, and the screen is reached through the
 * /app/user_web route. onCreate must set the layout before initViews runs, since initViews looks
 * up the bar and the web view in it.
 */
package com.selvarix.soyoungapp.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;

@Route(path = "/app/user_web")
public class UserWebActivity extends BaseActivity {

    private WebView webView;

    private String type = "";
    TopBar topBar;

    private void initViews() {
        topBar = findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The bar's back button closes the screen.
                finish();
            }
        });
        webView = findViewById(R.id.webview);
        webView.setLongClickable(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        Intent intent = getIntent();
        // Without an intent, the bar keeps only its back button and the web view stays empty.
        if (intent == null) {
            return;
        }
        type = intent.getStringExtra("type");
        // The extra must equal one of two exact title strings, and the matching string also
        // becomes the bar title. Any other or missing value leaves the title unset and loads no
        // page.
        if("整形医院业务范围说明".equals(type)){
            topBar.setCenterTitle("整形医院业务范围说明");
            webView.loadUrl("file:///android_asset/yewu.html");
        }else if("整形医院资质说明".equals(type)){
            topBar.setCenterTitle("整形医院资质说明");
            webView.loadUrl("file:///android_asset/zizhi.html");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);
        initViews();
    }
}
