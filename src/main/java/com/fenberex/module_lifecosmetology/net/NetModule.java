/*
 * Supplies the module's network stack to Dagger: an OkHttp client, a Retrofit built on it, and the
 * API service that Retrofit creates. TLS setup hinges on the stored check_ssl flag. When the flag
 * is true, the client trusts only chains ending at the bundled raw certificate and accepts only
 * the base URL's host. When it is false, the platform trust store and the default hostname check
 * apply. If building the pinned trust fails, the client falls back to the platform store, but the
 * host check still follows the flag.
 */
package com.fenberex.module_lifecosmetology.net;

import android.content.Context;

import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.fenberex.common.R;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.network.BaseUrlInterceptor;
import com.fenberex.common.network.HttpLogInterceptor;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.Utils;
import com.selvarix.soyoungapp.net.base.SSLSocketFactoryCompat;

import dagger.Provides;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class NetModule {

    @Provides
    @Singleton
    public BaseApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(BaseApiService.class);
    }
    /**
     * Builds a trust manager whose keystore holds only the given certificates, so a peer is
     * accepted only if its chain ends at one of them. Returns null on any error, which the caller
     * treats as the cue to fall back.
     */
    private X509TrustManager createTrustManager(InputStream... certificates) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null input creates an empty keystore that is ready to take entries.
            keyStore.load(null, null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are "0", "1" and so on by position, which keeps them unique; each stream
                // is closed after it is parsed.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));

                try {
                    if (certificate != null) {
                        certificate.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Exactly one X509 trust manager is expected; anything else throws, and the catch
            // below turns that into a null result.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the platform's default X509 trust manager; unlike createTrustManager, it throws
     * instead of returning null.
     */
    private X509TrustManager createDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
            throw new IllegalStateException("No default X509TrustManager");
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
    @Singleton
    @Provides
    public OkHttpClient provideOkHttpClient() {
        return createOkHttpClient(Utils.getContext());
    }

    public OkHttpClient createOkHttpClient(final Context context) {
        final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);


        // Connect, read and write timeouts are each 10 seconds.
        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS);
        final X509TrustManager trustManager;
        // The flag defaults to false, so when no value is stored the platform trust store and
        // hostname check apply.
        boolean checkSsl = AppPreferencesHelper.getBoolean("check_ssl", false);

        // Built up front so that every fallback branch below can use it; it throws if the platform
        // offers no X509 trust manager.
        trustManager = createDefaultTrustManager();
        try {
            if (checkSsl) {
                // openRawResource throws if the resource is missing, which lands in the catch and
                // falls back to the default.
                X509TrustManager trustManagerReal = createTrustManager(context.getResources().openRawResource(R.raw.fenberex));
                if (trustManagerReal != null) {
                    LogUtils.e("initOkHttpClient(OkHttpClientFactory.java:539)" + "配置证书");
                    final SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, new TrustManager[]{trustManagerReal}, null);
                    // A fresh TLS context that trusts only the bundled certificate; the trust
                    // manager is passed as well so OkHttp can clean certificate chains.
                    builder.sslSocketFactory(sslContext.getSocketFactory(), trustManagerReal);
                } else {
                    builder.sslSocketFactory(new SSLSocketFactoryCompat(trustManager), trustManager);
                }
            } else {
                builder.sslSocketFactory(new SSLSocketFactoryCompat(trustManager), trustManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while setting up the pinned context leaves the client on the platform
            // trust store.
            builder.sslSocketFactory(new SSLSocketFactoryCompat(trustManager), trustManager);
        }

        builder.addInterceptor(new HttpLogInterceptor())
                .addInterceptor(new BaseUrlInterceptor())
                .proxy(Proxy.NO_PROXY)
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // checkSsl is captured once per client, and this check follows it even
                        // when the pinned trust manager could not be built.
                        if (checkSsl) {
                            String baseUrl = AppBaseUrlConfig.getInstance().getBaseUrl();
                            // strip the scheme and "://" to get the host part
                            baseUrl = baseUrl.substring(baseUrl.indexOf(":") + 3);

                            LogUtils.e("verify(NetModule.java:123)" + "域名" + baseUrl);
                            return baseUrl.equals(hostname);
                        }
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                });

        return builder.build();
    }

    @Singleton
    @Provides
    public Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        // Gson parses response bodies, and the RxJava2 adapter lets the service methods return
        // Observables; the base URL is read once, when this Retrofit is built.
        return new Retrofit.Builder()
                .baseUrl(AppBaseUrlConfig.getInstance().getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }
}
