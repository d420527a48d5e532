package com.fenberex.common.network;

import com.fenberex.common.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and URL and the answer's code and time (through LogUtils, so only
 * while logging is on).
 */
public class HttpLogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        LogUtils.d("--> " + request.method() + " " + request.url());
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            LogUtils.e("<-- HTTP FAILED: " + request.url() + " " + e);
            throw e;
        }
        long tookMs = (System.nanoTime() - start) / 1000000L;
        LogUtils.d("<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)");
        return response;
    }
}
