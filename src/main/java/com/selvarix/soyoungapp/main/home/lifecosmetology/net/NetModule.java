/*
 * Supplies the network stack in three steps: an OkHttp client with timeouts and interceptors, a
 * Retrofit on that client using Gson and RxJava2 adapters, and the ApiService created from that
 * Retrofit. Each provider is @Singleton, and the component caches each result.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.net;

import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.network.BaseUrlInterceptor;

import dagger.Provides;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class NetModule {
    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level NONE means this interceptor is attached but logs nothing.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Connections time out after 30 seconds and reads after 20. Proxy.NO_PROXY makes the
        // client ignore any system proxy setting.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(new BaseUrlInterceptor())
                .proxy(Proxy.NO_PROXY);
        return builder.build();
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(AppBaseUrlConfig.getInstance().getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit;
    }

    @Provides
    @Singleton
    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }
}
