package com.selvarix.soyoungapp.request.response;

import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpRequestBase;

/**
 * Sends the requests of this package through the app's request queue.
 */
public class RequestDispatcher {

    public static void send(HttpRequestBase request) {
        HttpManager.send(request);
    }
}
