/*
 * Dagger factory for BeautyAdvisorPresenter. It holds a view provider and an API service provider,
 * and on each get() it asks both for a value and passes them to the presenter's constructor.
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.presenter;

import com.fenberex.module_lifecosmetology.net.BaseApiService;
import com.selvarix.soyoungapp.main.home.beautyadvisor.contract.BeautyAdvisorContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BeautyAdvisorPresenter_Factory implements Factory<BeautyAdvisorPresenter> {
    private final Provider<BeautyAdvisorContract.View> viewProvider;
    private final Provider<BaseApiService> apiServiceProvider;

    public BeautyAdvisorPresenter_Factory(Provider<BeautyAdvisorContract.View> viewProvider, Provider<BaseApiService> apiServiceProvider) {
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public BeautyAdvisorPresenter get() {
        // Nothing is cached: two get() calls yield two presenters, each with its own model, even
        // when both providers return the same objects.
        return new BeautyAdvisorPresenter(viewProvider.get(), apiServiceProvider.get());
    }

    public static Factory<BeautyAdvisorPresenter> create(Provider<BeautyAdvisorContract.View> viewProvider, Provider<BaseApiService> apiServiceProvider) {
        return new BeautyAdvisorPresenter_Factory(viewProvider,apiServiceProvider);
    }
}
