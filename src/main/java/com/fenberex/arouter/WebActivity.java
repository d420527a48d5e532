package com.fenberex.arouter;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/router/web")
public class WebActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        TextView tv = (TextView) findViewById(R.id.tv);
        tv.setText(Html.fromHtml("<a href=\"router://app.example/base/second\">跳转到second界面 </a>"));

        // Without LinkMovementMethod the link text is shown but taps do nothing.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/schame-test.html");

    }
}
