/*
 * Dagger wiring for NetComponent that chains the NetModule factories: the OkHttp client feeds
 * Retrofit, and Retrofit feeds the API service. Each provider is wrapped in DoubleCheck, so each
 * object is built lazily on first use and then reused for the life of this component.
 */
package com.fenberex.module_lifecosmetology.net;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerNetComponent implements NetComponent {
  private Provider<OkHttpClient> okHttpClient;

  private Provider<Retrofit> retrofit;

  private Provider<BaseApiService> apiService;

  private DaggerNetComponent(Builder builder) {

    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here, because each factory takes the provider assigned on the line before it.
   */
  private void initialize(final Builder builder) {

    this.okHttpClient =
        DoubleCheck.provider(NetModule_ProvideOkHttpClientFactory.create(builder.module));

    this.retrofit =
        DoubleCheck.provider(
            NetModule_ProvideRetrofitFactory.create(builder.module, okHttpClient));

    this.apiService =
        DoubleCheck.provider(
            NetModule_ProvideApiServiceFactory.create(builder.module, retrofit));
  }

  @Override
  public BaseApiService apiService() {
    return apiService.get();
  }

  public static final class Builder {
    private NetModule module;

    private Builder() {}

    public Builder netModule(NetModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public NetComponent build() {
      // Without a call to netModule, a default NetModule is used.
      if (module == null) {
        this.module = new NetModule();
      }
      return new DaggerNetComponent(this);
    }
  }
}
