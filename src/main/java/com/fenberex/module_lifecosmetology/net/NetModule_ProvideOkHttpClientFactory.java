/*
 * Dagger factory that builds an OkHttp client through NetModule on each get; DaggerNetComponent's
 * DoubleCheck wrapper limits this to one call.
 */
package com.fenberex.module_lifecosmetology.net;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  public NetModule_ProvideOkHttpClientFactory(NetModule module) {

    assert module != null;
    this.module = module;
  }

  public static Factory<OkHttpClient> create(NetModule module) {
    return new NetModule_ProvideOkHttpClientFactory(module);
  }

  @Override
  public OkHttpClient get() {
    // A null client fails here with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
