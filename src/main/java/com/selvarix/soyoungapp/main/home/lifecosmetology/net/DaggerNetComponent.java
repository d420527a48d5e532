/*
 * Implements NetComponent by chaining the NetModule factories: OkHttpClient, then Retrofit, then
 * ApiService. Each provider is wrapped in DoubleCheck, so each object is built once per component
 * instance and reused on later getApiService calls. A component needs a NetModule, and the Builder
 * supplies a fresh one when none is set.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.net;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerNetComponent implements NetComponent {
  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<ApiService> apiServiceProvider;

  private DaggerNetComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The order matters because each provider is passed to the next one. Initialising
    // retrofitProvider before okHttpClientProvider would hand it a null.
    this.okHttpClientProvider = DoubleCheck.provider(NetModule_ProvideOkHttpClientFactory.create(builder.netModule));
    this.retrofitProvider = DoubleCheck.provider(NetModule_ProvideRetrofitFactory.create(builder.netModule, okHttpClientProvider));
    this.apiServiceProvider = DoubleCheck.provider(NetModule_ProvideApiServiceFactory.create(builder.netModule, retrofitProvider));
  }

  @Override
  public ApiService getApiService() {
    return apiServiceProvider.get();
  }

  public static final class Builder {
    private NetModule netModule;

    private Builder() {}

    public NetComponent build() {
      // When no module was set, a default NetModule is used, so builder().build() works on its
      // own.
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      return new DaggerNetComponent(this);
    }

    public Builder setNetModule(NetModule netModule) {
      // Passing null fails at once here, instead of later when a provider is first used.
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }
  }
}
