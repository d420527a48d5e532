/*
 * A WebView that turns on JavaScript whenever a chrome client is set. It also registers an empty
 * JavaScript object named "_VideoEnabledWebView" the first time any of its four load methods runs.
 * Each load override calls injectJsInterface before delegating to WebView, so the object is
 * registered before that first load starts.
 */
package com.selvarix.soyoungapp.main.mywebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Map;

/**
 * VideoEnabledWebView
 * <p/>
 * A WebView that enables JavaScript, keeps its VideoEnabledWebChromeClient and registers an empty
 * "_VideoEnabledWebView" JavaScript interface before the first load.
 */
public class VideoEnabledWebView extends WebView {

    private VideoEnabledWebChromeClient chromeClient;
    private boolean interfaceInjected = false;

    public VideoEnabledWebView(Context context) {
        super(context);
    }


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void setWebChromeClient(WebChromeClient client) {
        // JavaScript is enabled on every call, whatever client type is passed.
        getSettings().setJavaScriptEnabled(true);

        // Any other client type leaves chromeClient holding its earlier value.
        if (client instanceof VideoEnabledWebChromeClient) {
            this.chromeClient = (VideoEnabledWebChromeClient) client;
        }


        super.setWebChromeClient(client);
    }



    @Override
    public void loadData(String data, String mimeType, String encoding) {

        injectJsInterface();


        super.loadData(data, mimeType, encoding);
    }


    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {

        injectJsInterface();


        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }


    @Override
    public void loadUrl(String url) {

        injectJsInterface();


        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {

        injectJsInterface();


        super.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * Adds an empty JavaScript interface named "_VideoEnabledWebView", only once.
     */
    private void injectJsInterface() {
        if (!interfaceInjected) {
            addJavascriptInterface(new Object() {

            }, "_VideoEnabledWebView");
            // The flag keeps later loads from adding the interface again.
            interfaceInjected = true;
        }
    }


}
