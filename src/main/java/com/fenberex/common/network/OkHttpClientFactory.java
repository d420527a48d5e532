/*
 * Builds and caches the app's OkHttp clients. Each client gets the same interceptors (base-URL
 * rewrite, then logging), no proxy, the platform trust store, and a hostname check whose
 * strictness comes from the check_ssl flag. The default and upload clients are built on their
 * first request and reused; initSSLOkHttpClient replaces only the default one. The methods are
 * synchronized, so concurrent first calls build each client once.
 */
package com.fenberex.common.network;

import android.content.Context;

import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.selvarix.soyoungapp.net.base.SSLSocketFactoryCompat;

import java.net.Proxy;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The app's HTTP clients: the default one for API requests (10 s timeouts) and one for uploads
 * (60 s). Certificates are checked against the platform's trust store. The boot answer decides
 * whether the default client also holds API hosts to the configured server
 * (initSSLOkHttpClient); the choice is kept in the "check_ssl" preference.
 */
public class OkHttpClientFactory {

    /**
     * Connect, read and write timeouts all use one value: 10 s for API calls, 60 s for uploads.
     */
    private static final long DEFAULT_TIMEOUT_MS = 10000L;
    private static final long UPLOAD_TIMEOUT_MS = 60000L;

    private static volatile OkHttpClientFactory instance;

    private OkHttpClient defaultClient;
    private OkHttpClient uploadClient;

    private OkHttpClientFactory() {
    }

    public static OkHttpClientFactory getInstance() {
        if (instance == null) {
            synchronized (OkHttpClientFactory.class) {
                if (instance == null) {
                    instance = new OkHttpClientFactory();
                }
            }
        }
        return instance;
    }

    public synchronized OkHttpClient initDefaultOkHttpClient(Context context) {
        if (defaultClient == null) {
            // The preference is read only on this first build and defaults to false; a later
            // change has no effect on this client until initSSLOkHttpClient rebuilds it.
            defaultClient = build(DEFAULT_TIMEOUT_MS, AppPreferencesHelper.getBoolean("check_ssl", false));
        }
        return defaultClient;
    }

    public synchronized OkHttpClient initOkHttpUploadClient(Context context) {
        if (uploadClient == null) {
            // The upload client is never rebuilt, so it keeps the check_ssl value read when it was
            // created.
            uploadClient = build(UPLOAD_TIMEOUT_MS, AppPreferencesHelper.getBoolean("check_ssl", false));
        }
        return uploadClient;
    }

    /** Rebuilds the default client with the given choice and returns it. */
    public synchronized OkHttpClient initSSLOkHttpClient(Context context, boolean checkSsl) {
        // Callers already holding the old client keep using it; only later getters receive the new
        // one.
        defaultClient = build(DEFAULT_TIMEOUT_MS, checkSsl);
        return defaultClient;
    }

    private static OkHttpClient build(long timeoutMs, final boolean checkSsl) {
        // Application interceptors run in the order they are added, so the logger sees the URL
        // after BaseUrlInterceptor has rewritten it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .addInterceptor(new BaseUrlInterceptor())
                .addInterceptor(new HttpLogInterceptor())
                .proxy(Proxy.NO_PROXY);
        try {
            X509TrustManager trustManager = defaultTrustManager();
            builder.sslSocketFactory(new SSLSocketFactoryCompat(trustManager), trustManager);
        } catch (Exception e) {
            // If no trust manager is found, the error is only printed and the builder keeps
            // OkHttp's default socket factory.
            e.printStackTrace();
        }
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                if (checkSsl) {
                    // Only the configured API host passes.
                    HttpUrl base = HttpUrl.parse(AppBaseUrlConfig.getInstance().getBaseUrl());
                    return base != null && base.host().equals(hostname)
                            && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
                // Otherwise only the platform's standard hostname check applies.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });
        return builder.build();
    }

    private static X509TrustManager defaultTrustManager() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore initialises the factory with the platform's default CA certificates.
        factory.init((KeyStore) null);
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new IllegalStateException("No default X509TrustManager");
    }
}
