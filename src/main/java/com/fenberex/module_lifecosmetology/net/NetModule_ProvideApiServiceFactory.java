/*
 * Dagger factory that asks NetModule for the API service, fetching the Retrofit it needs from the
 * injected provider on each get call.
 */
package com.fenberex.module_lifecosmetology.net;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideApiServiceFactory implements Factory<BaseApiService> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideApiServiceFactory(
      NetModule module, Provider<Retrofit> retrofitProvider) {

    assert module != null;
    this.module = module;

    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<BaseApiService> create(NetModule module, Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideApiServiceFactory(module, retrofitProvider);
  }

  @Override
  public BaseApiService get() {
    // If provideApiService returns null, this throws a NullPointerException carrying the message
    // below instead of returning it.
    return Preconditions.checkNotNull(
        module.provideApiService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
