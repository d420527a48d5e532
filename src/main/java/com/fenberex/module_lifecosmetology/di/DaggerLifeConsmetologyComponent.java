/*
 * Assembles the injection graph that hands a LifeConsmetologyPresenter to LifeCosmetoLogyActivity
 * and LifeListActivity. A caller must go through builder(), supply both a LifeCosmetologyModule
 * and a NetComponent, and call build() before injectActivity can be used. initialize chains the
 * providers in dependency order: the module yields the view, the NetComponent yields the API
 * service, and the presenter factory takes both. The two activity injectors share that one
 * presenter provider.
 */
package com.fenberex.module_lifecosmetology.di;

import com.fenberex.module_lifecosmetology.mvp.contract.LifeCosmetologyContract;
import com.fenberex.module_lifecosmetology.mvp.presenter.LifeConsmetologyPresenter;
import com.fenberex.module_lifecosmetology.mvp.presenter.LifeConsmetologyPresenter_Factory;
import com.fenberex.module_lifecosmetology.mvp.ui.activity.LifeCosmetoLogyActivity;
import com.fenberex.module_lifecosmetology.mvp.ui.activity.LifeCosmetoLogyActivity_MembersInjector;
import com.fenberex.module_lifecosmetology.mvp.ui.activity.LifeListActivity;
import com.fenberex.module_lifecosmetology.mvp.ui.activity.LifeListActivity_MembersInjector;
import com.fenberex.module_lifecosmetology.net.BaseApiService;
import com.fenberex.module_lifecosmetology.net.NetComponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLifeConsmetologyComponent implements LifeConsmetologyComponent {
  private MembersInjector<LifeCosmetoLogyActivity> lifeCosmetoLogyActivityMembersInjector;

  private Provider<LifeCosmetologyContract.View> provideViewProvider;

  private Provider<BaseApiService> apiServiceProvider;

  private Provider<LifeConsmetologyPresenter> lifeConsmetologyPresenterProvider;

  private MembersInjector<LifeListActivity> lifeListActivityMembersInjector;

  private DaggerLifeConsmetologyComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here because each provider is built from the ones assigned above it. Moving the
   * presenter line before the view or API lines would pass null providers into the factory.
   */
  private void initialize(final Builder builder) {

    this.provideViewProvider = LifeCosmetologyModule_ProvideViewFactory.create(builder.module);

    // Wraps the NetComponent so that apiService() is called only when get() is called, not while
    // the graph is being built.
    this.apiServiceProvider = new com_fenberex_module_lifecosmetology_net_NetComponent_getApiService(builder.netComponent);

    this.lifeConsmetologyPresenterProvider =
        LifeConsmetologyPresenter_Factory.create(
            provideViewProvider, apiServiceProvider);

    this.lifeCosmetoLogyActivityMembersInjector =
        LifeCosmetoLogyActivity_MembersInjector.create(lifeConsmetologyPresenterProvider);
    this.lifeListActivityMembersInjector = LifeListActivity_MembersInjector.create(lifeConsmetologyPresenterProvider);
  }

  @Override
  public void injectActivity(LifeCosmetoLogyActivity activity) {
    lifeCosmetoLogyActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectActivity(LifeListActivity activity) {
    lifeListActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private NetComponent netComponent;

    private LifeCosmetologyModule module;

    private Builder() {}

    /**
     * Both dependencies are checked here rather than in initialize. A missing one fails at once
     * with an IllegalStateException naming its class, instead of failing later during injection.
     */
    public LifeConsmetologyComponent build() {
      if (module == null) {
        throw new IllegalStateException(
            LifeCosmetologyModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLifeConsmetologyComponent(this);
    }

    /**
     * Preconditions.checkNotNull rejects a null module immediately; calling this twice keeps the
     * last module.
     */
    public Builder lifeCosmetologyModule(LifeCosmetologyModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }

  private static class com_fenberex_module_lifecosmetology_net_NetComponent_getApiService
      implements Provider<BaseApiService> {
    private final NetComponent netComponent;

    com_fenberex_module_lifecosmetology_net_NetComponent_getApiService(NetComponent netComponent) {
      this.netComponent = netComponent;
    }

    @Override
    public BaseApiService get() {
      // A null from apiService() becomes a NullPointerException with this message instead of
      // reaching the presenter.
      return Preconditions.checkNotNull(netComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
