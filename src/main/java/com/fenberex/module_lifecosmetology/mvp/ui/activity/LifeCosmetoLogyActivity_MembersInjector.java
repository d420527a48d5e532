/*
 * Sets the presenter field of an existing LifeCosmetoLogyActivity through Dagger's MembersInjector
 * contract: the provider is stored once at construction, and each injectMembers call fetches a
 * presenter from it and assigns it directly to the activity's field.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.activity;

import com.fenberex.module_lifecosmetology.mvp.presenter.LifeConsmetologyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LifeCosmetoLogyActivity_MembersInjector implements MembersInjector<LifeCosmetoLogyActivity> {
    private final Provider<LifeConsmetologyPresenter> presenterProvider;

    public LifeCosmetoLogyActivity_MembersInjector(Provider<LifeConsmetologyPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LifeCosmetoLogyActivity> create(
            Provider<LifeConsmetologyPresenter> presenterProvider) {
        return new LifeCosmetoLogyActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(LifeCosmetoLogyActivity instance) {
        if (instance == null) {
            // A null activity fails fast here, before the provider is ever asked for a presenter.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }
}
