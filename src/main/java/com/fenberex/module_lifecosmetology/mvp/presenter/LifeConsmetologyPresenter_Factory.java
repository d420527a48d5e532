/*
 * Gives Dagger LifeConsmetologyPresenter instances built from two providers, one for the view and
 * one for the API service. Each get call creates a new presenter from fresh values of both
 * providers, so nothing is cached here.
 */
package com.fenberex.module_lifecosmetology.mvp.presenter;

import com.fenberex.module_lifecosmetology.mvp.contract.LifeCosmetologyContract;
import com.fenberex.module_lifecosmetology.net.BaseApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LifeConsmetologyPresenter_Factory
        implements Factory<LifeConsmetologyPresenter> {
    private final Provider<LifeCosmetologyContract.View> viewProvider;
    private final Provider<BaseApiService> apiServiceProvider;

    public LifeConsmetologyPresenter_Factory(
            Provider<LifeCosmetologyContract.View> viewProvider, Provider<BaseApiService> apiServiceProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null provider shows up
        // later as a NullPointerException in newPresenter.
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public LifeConsmetologyPresenter get() {
        return newPresenter();
    }

    public static Factory<LifeConsmetologyPresenter> create(
            Provider<LifeCosmetologyContract.View> viewProvider, Provider<BaseApiService> apiServiceProvider) {
        return new LifeConsmetologyPresenter_Factory(viewProvider, apiServiceProvider);
    }

    /**
     * This method also serves callers outside Dagger and gives the same result as get.
     */
    public LifeConsmetologyPresenter newPresenter() {
        return new LifeConsmetologyPresenter(viewProvider.get(), apiServiceProvider.get());
    }
}
