// Stand-in for Fast Android Networking (com.androidnetworking): the entry point. initialize() gives it the
// OkHttp client that requests use unless their builder sets another; get/post/upload/download start builders.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

public class AndroidNetworking {

    private static volatile OkHttpClient sOkHttpClient;
    private static Context sContext;

    private AndroidNetworking() {
    }

    public static void initialize(Context context, OkHttpClient okHttpClient) {
        sContext = context == null ? null : context.getApplicationContext();
        sOkHttpClient = okHttpClient;
    }

    /** The client given to initialize, or a default one. */
    public static OkHttpClient getOkHttpClient() {
        OkHttpClient client = sOkHttpClient;
        if (client == null) {
            synchronized (AndroidNetworking.class) {
                if (sOkHttpClient == null) {
                    sOkHttpClient = new OkHttpClient();
                }
                client = sOkHttpClient;
            }
        }
        return client;
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }

    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }
}
