/*
 * Routes Glide's URL image loading through a custom OkHttp client. Glide calls registerComponents,
 * which replaces the GlideUrl-to-InputStream loader with an OkHttp factory. That factory's client
 * comes from createOkHttpClient, which sets it up to use the platform trust store for TLS and no
 * proxy.
 */
package com.fenberex.common;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.selvarix.soyoungapp.net.base.SSLSocketFactoryCompat;

import java.io.InputStream;
import java.net.Proxy;
import java.security.KeyStore;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public final class CommonGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from looking up modules declared in the manifest, so this
        // annotated module alone configures it.
        return false;
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace removes every loader already registered for GlideUrl to InputStream and installs
        // the OkHttp factory instead. The client is built once, at this point.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(createOkHttpClient()));
    }

    public OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();

        try {
            // Validate server certificates against the platform's default trust store
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            X509TrustManager sslManager = null;
            // The first X509TrustManager found is taken and the loop stops there.
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    sslManager = (X509TrustManager) trustManager;
                    break;
                }
            }
            if (sslManager == null) {
                throw new IllegalStateException("no X509TrustManager available");
            }
            client.sslSocketFactory(new SSLSocketFactoryCompat(sslManager), sslManager);
        } catch (Exception e) {
            // Any failure, including the no-manager case above, is rethrown unchecked, so Glide
            // setup fails rather than continuing without this TLS setup.
            throw new RuntimeException(e);
        }

        // NO_PROXY makes image requests connect directly and ignore system proxy settings.
        client.proxy(Proxy.NO_PROXY);
        return client.build();
    }
}
