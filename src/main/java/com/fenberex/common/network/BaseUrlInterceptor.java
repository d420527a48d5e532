package com.fenberex.common.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the API requests of a client whose base URL was fixed when it was built (Retrofit) to
 * the API server AppBaseUrlConfig names now: a request to the app's default API host gets the
 * scheme, host and port of the current base URL.
 */
public class BaseUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl current = HttpUrl.parse(AppBaseUrlConfig.getInstance().getBaseUrl());
        HttpUrl defaultServer = HttpUrl.parse(AppBaseUrlConfig.SERVER_ON_LINE);
        HttpUrl url = request.url();
        if (current != null && defaultServer != null && url.host().equals(defaultServer.host())
                && !(url.host().equals(current.host()) && url.port() == current.port() && url.scheme().equals(current.scheme()))) {
            HttpUrl newUrl = url.newBuilder()
                    .scheme(current.scheme())
                    .host(current.host())
                    .port(current.port())
                    .build();
            request = request.newBuilder().url(newUrl).build();
        }
        return chain.proceed(request);
    }
}
