/*
 * Builds LifeConsmetologyPresenter instances for Dagger from two providers, asking each provider
 * for a value on every get(), so no presenter is cached here.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.presenter;

import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.contract.LifeCosmetologyContract;
import com.selvarix.soyoungapp.main.home.lifecosmetology.net.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LifeConsmetologyPresenter_Factory implements Factory<LifeConsmetologyPresenter> {
    private final Provider<LifeCosmetologyContract.View> viewProvider;

    private final Provider<ApiService> apiServiceProvider;

    public LifeConsmetologyPresenter_Factory(
            Provider<LifeCosmetologyContract.View> viewProvider,
            Provider<ApiService> apiServiceProvider) {
    // These checks run only when Java assertions are enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public LifeConsmetologyPresenter get() {
        return new LifeConsmetologyPresenter(viewProvider.get(), apiServiceProvider.get());
    }

    /**
     * Static shortcut that behaves exactly like the constructor and returns the factory typed as
     * Factory.
     */
    public static Factory<LifeConsmetologyPresenter> create(
            Provider<LifeCosmetologyContract.View> viewProvider,
            Provider<ApiService> apiServiceProvider) {
        return new LifeConsmetologyPresenter_Factory(viewProvider, apiServiceProvider);
    }
}
