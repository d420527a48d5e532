/*
 * Dagger factory that builds a Retrofit through NetModule from the client its provider supplies.
 * The provider is asked only when get runs, so the client is created lazily.
 */
package com.fenberex.module_lifecosmetology.net;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetModule_ProvideRetrofitFactory(
      NetModule module, Provider<OkHttpClient> okHttpClientProvider) {

    assert module != null;
    this.module = module;

    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static Factory<Retrofit> create(NetModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetModule_ProvideRetrofitFactory(module, okHttpClientProvider);
  }

  @Override
  public Retrofit get() {
    // A null result is rejected here with a NullPointerException instead of reaching the API
    // service factory.
    return Preconditions.checkNotNull(
        module.provideRetrofit(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
