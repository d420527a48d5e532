package com.selvarix.soyoungapp.main.mywebview;

import android.webkit.WebChromeClient;

/**
 * The chrome client type that VideoEnabledWebView keeps when it is set as its client. It adds
 * nothing to WebChromeClient.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public VideoEnabledWebChromeClient() {
        super();
    }
}
