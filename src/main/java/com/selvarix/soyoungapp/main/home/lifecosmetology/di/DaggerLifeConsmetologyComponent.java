/*
 * Builds the life-cosmetology dependency graph and injects it into LifeCosmetoLogyActivity and
 * LifeListActivity. Builder collects a LifeCosmetologyModule and a NetComponent, build() stops
 * unless both are set, and the constructor wires the providers once in initialize. The view comes
 * from the module and ApiService from the NetComponent, and both feed one presenter provider that
 * the two activity injectors share. Each inject call hands the activity to its members injector,
 * which sets the presenter from that provider.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.di;

import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.contract.LifeCosmetologyContract;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.presenter.LifeConsmetologyPresenter;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.presenter.LifeConsmetologyPresenter_Factory;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.activity.LifeCosmetoLogyActivity;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.activity.LifeCosmetoLogyActivity_MembersInjector;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.activity.LifeListActivity;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.activity.LifeListActivity_MembersInjector;
import com.selvarix.soyoungapp.main.home.lifecosmetology.net.ApiService;
import com.selvarix.soyoungapp.main.home.lifecosmetology.net.NetComponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLifeConsmetologyComponent implements LifeConsmetologyComponent {
  private Provider<LifeCosmetologyContract.View> viewProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<LifeConsmetologyPresenter> presenterProvider;

  private MembersInjector<LifeCosmetoLogyActivity> lifeCosmetoLogyActivityMembersInjector;

  private MembersInjector<LifeListActivity> lifeListActivityMembersInjector;

  /**
   * The assert runs only when Java assertions are enabled, and build() has already checked the
   * builder's contents.
   */
  private DaggerLifeConsmetologyComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the view and ApiService providers must exist before the presenter provider that
   * reads them, and that provider must exist before the injectors that take it.
   */
  private void initialize(final Builder builder) {

    this.viewProvider =
        LifeCosmetologyModule_ProvideViewFactory.create(builder.lifeCosmetologyModule);

    // Wraps netComponent so that getApiService is called each time the provider's get runs, not
    // here.
    this.apiServiceProvider =
        new com_selvarix_soyoungapp_main_home_lifecosmetology_net_NetComponent_getApiService(
            builder.netComponent);

    this.presenterProvider =
        LifeConsmetologyPresenter_Factory.create(viewProvider, apiServiceProvider);

    this.lifeCosmetoLogyActivityMembersInjector =
        LifeCosmetoLogyActivity_MembersInjector.create(presenterProvider);

    this.lifeListActivityMembersInjector = LifeListActivity_MembersInjector.create(presenterProvider);
  }

  /**
   * Runs field injection on the given activity, using the presenter provider wired in initialize.
   */
  @Override
  public void inject(LifeCosmetoLogyActivity activity) {
    lifeCosmetoLogyActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(LifeListActivity activity) {
    lifeListActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private LifeCosmetologyModule lifeCosmetologyModule;

    private NetComponent netComponent;

    private Builder() {}

    public LifeConsmetologyComponent build() {
      // Both dependencies are required, and a missing one fails here with an IllegalStateException
      // naming its class rather than later during injection.
      if (lifeCosmetologyModule == null) {
        throw new IllegalStateException(
            LifeCosmetologyModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLifeConsmetologyComponent(this);
    }

    public Builder lifeCosmetologyModule(LifeCosmetologyModule lifeCosmetologyModule) {
      // A null argument is rejected at once by checkNotNull rather than left for build().
      this.lifeCosmetologyModule = Preconditions.checkNotNull(lifeCosmetologyModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }

  /**
   * Adapts the NetComponent's getApiService method to a Provider, throwing NullPointerException
   * with the given message if that method returns null.
   */
  private static class com_selvarix_soyoungapp_main_home_lifecosmetology_net_NetComponent_getApiService
      implements Provider<ApiService> {
    private final NetComponent netComponent;

    com_selvarix_soyoungapp_main_home_lifecosmetology_net_NetComponent_getApiService(
        NetComponent netComponent) {
      this.netComponent = netComponent;
    }

    @Override
    public ApiService get() {
      return Preconditions.checkNotNull(
          netComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
