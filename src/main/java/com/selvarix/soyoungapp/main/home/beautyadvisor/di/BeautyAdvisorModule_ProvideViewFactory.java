/*
 * Factory that lets the Dagger graph get the view by calling the module's provideView on each
 * get().
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.di;

import com.selvarix.soyoungapp.main.home.beautyadvisor.contract.BeautyAdvisorContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BeautyAdvisorModule_ProvideViewFactory implements Factory<BeautyAdvisorContract.View> {
    private final BeautyAdvisorModule module;

    public BeautyAdvisorModule_ProvideViewFactory(BeautyAdvisorModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public BeautyAdvisorContract.View get() {
        // If the module returns a null view, the call fails here with a NullPointerException
        // carrying this message, before the value can reach the presenter constructor.
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BeautyAdvisorContract.View> create(BeautyAdvisorModule module) {
        return new BeautyAdvisorModule_ProvideViewFactory(module);
    }
}
