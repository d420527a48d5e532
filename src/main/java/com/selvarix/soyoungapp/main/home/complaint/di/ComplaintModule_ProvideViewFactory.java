/*
 * Dagger factory that hands out the screen held by the given ComplaintModule.
 */
package com.selvarix.soyoungapp.main.home.complaint.di;

import com.selvarix.soyoungapp.main.home.complaint.mvp.contract.ComplaintContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComplaintModule_ProvideViewFactory implements Factory<ComplaintContract.View> {
    private final ComplaintModule module;

    public ComplaintModule_ProvideViewFactory(ComplaintModule module) {
        this.module = module;
    }

    @Override
    public ComplaintContract.View get() {
        // A module built with a null view fails here, at the first injection, and not when the
        // module is constructed.
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ComplaintContract.View> create(ComplaintModule module) {
        return new ComplaintModule_ProvideViewFactory(module);
    }
}
