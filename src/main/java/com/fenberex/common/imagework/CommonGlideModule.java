/*
 * Makes Glide fetch GlideUrl models through an OkHttp client built here instead of its stock URL
 * loader. buildOkHttpClient sets TLS from the platform trust store and turns off proxies,
 * registerComponents puts that client into the registry, and manifest module lookup is switched
 * off.
 */
package com.fenberex.common.imagework;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.selvarix.soyoungapp.net.base.SSLSocketFactoryCompat;

import java.io.InputStream;
import java.net.Proxy;
import java.security.KeyStore;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

@GlideModule
public final class CommonGlideModule extends AppGlideModule{

    public OkHttpClient buildOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        try {
            // platform default trust store
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory fall back to the platform's default trusted
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            // The first trust manager is cast to X509TrustManager; any setup exception is rethrown
            // unchecked, so component registration stops rather than going on without TLS set up.
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            builder.sslSocketFactory(new SSLSocketFactoryCompat(trustManager), trustManager);

        }catch (Exception e) {
            throw new RuntimeException(e);
        }
        // NO_PROXY sends connections direct, ignoring any system proxy setting.
        builder.proxy(Proxy.NO_PROXY);
        return builder.build();
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(buildOkHttpClient()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
