/*
 * Dagger wiring behind ComplaintComponent. The Builder must be given both a ComplaintModule and a
 * NetComponent before build(). initialize() then chains the providers: the view comes from the
 * module, the api service from the NetComponent, and the presenter factory combines the two. The
 * four screen injectors all share that one presenter provider, so each inject method just forwards
 * its screen to the matching injector.
 */
package com.selvarix.soyoungapp.main.home.complaint.di;

import com.fenberex.module_lifecosmetology.net.BaseApiService;
import com.fenberex.module_lifecosmetology.net.NetComponent;
import com.selvarix.soyoungapp.main.home.complaint.mvp.contract.ComplaintContract;
import com.selvarix.soyoungapp.main.home.complaint.mvp.presenter.ComplaintPresenter;
import com.selvarix.soyoungapp.main.home.complaint.mvp.presenter.ComplaintPresenter_Factory;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.ComplaintAddActivity;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.ComplaintAddActivity_MembersInjector;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.ComplaintAppendActivity;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.ComplaintAppendActivity_MembersInjector;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.ComplaintDetailActivity;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.ComplaintDetailActivity_MembersInjector;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.fragment.ComplaintListFragment;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.fragment.ComplaintListFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerComplaintComponent implements ComplaintComponent {
    private Provider<ComplaintContract.View> viewProvider;
    private Provider<BaseApiService> apiServiceProvider;
    private Provider<ComplaintPresenter> presenterProvider;
    private MembersInjector<ComplaintAddActivity> addActivityMembersInjector;
    private MembersInjector<ComplaintAppendActivity> appendActivityMembersInjector;
    private MembersInjector<ComplaintDetailActivity> detailActivityMembersInjector;
    private MembersInjector<ComplaintListFragment> listFragmentMembersInjector;

    private DaggerComplaintComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Runs once, from the constructor, and in dependency order: each provider has to exist before
     * the one that takes it as input.
     */
    private void initialize(final Builder builder) {
        this.viewProvider = ComplaintModule_ProvideViewFactory.create(builder.complaintModule);
        // Adapts NetComponent.apiService() to a Provider, so the presenter factory can take it
        // like any other provider.
        this.apiServiceProvider = new com_fenberex_module_lifecosmetology_net_NetComponent_apiService(builder.netComponent);
        // The add, append, detail and list injectors below all draw their presenter from this
        // single provider.
        this.presenterProvider = ComplaintPresenter_Factory.create(viewProvider, apiServiceProvider);
        this.addActivityMembersInjector = ComplaintAddActivity_MembersInjector.create(presenterProvider);
        this.appendActivityMembersInjector = ComplaintAppendActivity_MembersInjector.create(presenterProvider);
        this.detailActivityMembersInjector = ComplaintDetailActivity_MembersInjector.create(presenterProvider);
        this.listFragmentMembersInjector = ComplaintListFragment_MembersInjector.create(presenterProvider);
    }

    @Override
    public void injectAddActivity(ComplaintAddActivity activity) {
        addActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void injectAppendActivity(ComplaintAppendActivity activity) {
        appendActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void injectDetailActivity(ComplaintDetailActivity activity) {
        detailActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void injectListFragment(ComplaintListFragment fragment) {
        listFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * Collects the two dependencies; build() refuses to go on until both are set.
     */
    public static final class Builder {
        private ComplaintModule complaintModule;
        private NetComponent netComponent;

        private Builder() {
        }

        /**
         * A missing module or NetComponent is reported here as an IllegalStateException, naming
         * the class that was not set.
         */
        public ComplaintComponent build() {
            if (complaintModule == null) {
                throw new IllegalStateException(ComplaintModule.class.getCanonicalName() + " must be set");
            }
            if (netComponent == null) {
                throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerComplaintComponent(this);
        }

        /**
         * A null argument fails at once, with a NullPointerException from
         * Preconditions.checkNotNull.
         */
        public Builder complaintModule(ComplaintModule complaintModule) {
            this.complaintModule = Preconditions.checkNotNull(complaintModule);
            return this;
        }

        public Builder netComponent(NetComponent netComponent) {
            this.netComponent = Preconditions.checkNotNull(netComponent);
            return this;
        }
    }

    /**
     * Asks the NetComponent again on every get(); it keeps nothing itself.
     */
    private static class com_fenberex_module_lifecosmetology_net_NetComponent_apiService implements Provider<BaseApiService> {
        private final NetComponent netComponent;

        com_fenberex_module_lifecosmetology_net_NetComponent_apiService(NetComponent netComponent) {
            this.netComponent = netComponent;
        }

        @Override
        public BaseApiService get() {
            // A null api service from the NetComponent fails here, at the moment a presenter is
            // being built.
            return Preconditions.checkNotNull(netComponent.apiService(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
