/*
 * Wires the beauty advisor graph by hand. The Builder collects a BeautyAdvisorModule and a
 * NetComponent, initialize turns them into a chain of providers, and the two inject methods hand
 * each activity to its members injector. The view comes from the module and the API service from
 * the NetComponent; both feed the presenter factory, and its provider feeds both injectors. None
 * of these providers caches, so each get() on presenterProvider builds a new presenter from the
 * current view and API service.
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.di;

import com.fenberex.module_lifecosmetology.net.BaseApiService;
import com.fenberex.module_lifecosmetology.net.NetComponent;
import com.selvarix.soyoungapp.main.home.beautyadvisor.contract.BeautyAdvisorContract;
import com.selvarix.soyoungapp.main.home.beautyadvisor.presenter.BeautyAdvisorPresenter;
import com.selvarix.soyoungapp.main.home.beautyadvisor.presenter.BeautyAdvisorPresenter_Factory;
import com.selvarix.soyoungapp.main.home.beautyadvisor.ui.activity.BeautyAdvisorHistoryListActivity;
import com.selvarix.soyoungapp.main.home.beautyadvisor.ui.activity.BeautyAdvisorHistoryListActivity_MembersInjector;
import com.selvarix.soyoungapp.main.home.beautyadvisor.ui.activity.BeautyAdvisorInfoActivity;
import com.selvarix.soyoungapp.main.home.beautyadvisor.ui.activity.BeautyAdvisorInfoActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBeautyAdvisorComponent implements BeautyAdvisorComponent {
    private Provider<BeautyAdvisorPresenter> presenterProvider;
    private MembersInjector<BeautyAdvisorInfoActivity> infoMembersInjector;
    private MembersInjector<BeautyAdvisorHistoryListActivity> historyListMembersInjector;
    private Provider<BeautyAdvisorContract.View> viewProvider;
    private Provider<BaseApiService> apiServiceProvider;

    private DaggerBeautyAdvisorComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here: the view and API providers must exist before the presenter factory is
     * created from them, and the presenter provider must exist before the two injectors, because
     * each create call receives the fields set earlier.
     */
    private void initialize(final Builder builder) {


        this.viewProvider = BeautyAdvisorModule_ProvideViewFactory.create(builder.module);

        this.apiServiceProvider = new com_fenberex_module_lifecosmetology_net_NetComponent_getApiService(builder.netComponent);

        this.presenterProvider = BeautyAdvisorPresenter_Factory.create(viewProvider, apiServiceProvider);

        this.infoMembersInjector = BeautyAdvisorInfoActivity_MembersInjector.create(presenterProvider);
        this.historyListMembersInjector = BeautyAdvisorHistoryListActivity_MembersInjector.create(presenterProvider);
    }

    @Override
    public void injectBeautyAdvisorHistoryListActivity(BeautyAdvisorHistoryListActivity activity) {
        historyListMembersInjector.injectMembers(activity);
    }

    @Override
    public void injectBeautyAdvisorInfoActivity(BeautyAdvisorInfoActivity activity) {
        infoMembersInjector.injectMembers(activity);
    }

    /**
     * Both setters reject null immediately, and build then checks that neither setter was skipped.
     */
    public static final class Builder {
        private BeautyAdvisorModule module;
        private NetComponent netComponent;

        private Builder() {
        }

        /**
         * Fails with an IllegalStateException that names the unset type, for example
         * "…NetComponent must be set" when netComponent(...) was never called, so a
         * half-configured component cannot be built.
         */
        public BeautyAdvisorComponent build() {
            if (module == null) {
                throw new IllegalStateException(BeautyAdvisorModule.class.getCanonicalName() + " must be set");
            }
            if (netComponent == null) {
                throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerBeautyAdvisorComponent(this);
        }

        public Builder netComponent(NetComponent netComponent) {
            this.netComponent = Preconditions.checkNotNull(netComponent);
            return this;
        }

        public Builder beautyAdvisorModule(BeautyAdvisorModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
    /**
     * Adapts the NetComponent's apiService() method to a Provider, asking the component again on
     * each get().
     */
    private static class com_fenberex_module_lifecosmetology_net_NetComponent_getApiService implements Provider<BaseApiService> {
        private final NetComponent netComponent;

        com_fenberex_module_lifecosmetology_net_NetComponent_getApiService(NetComponent netComponent) {
            this.netComponent = netComponent;
        }

        @Override
        public BaseApiService get() {
            // A null API service fails here with a NullPointerException carrying this message, so
            // it never reaches the presenter.
            return Preconditions.checkNotNull(netComponent.apiService(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
