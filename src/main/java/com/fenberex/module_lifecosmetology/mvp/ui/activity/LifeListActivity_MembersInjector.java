/*
 * Gives a LifeListActivity its presenter under Dagger's MembersInjector contract, holding the
 * provider from construction and assigning a presenter obtained from it on every injectMembers
 * call.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.activity;

import com.fenberex.module_lifecosmetology.mvp.presenter.LifeConsmetologyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LifeListActivity_MembersInjector implements MembersInjector<LifeListActivity> {
    private final Provider<LifeConsmetologyPresenter> presenterProvider;

    public LifeListActivity_MembersInjector(Provider<LifeConsmetologyPresenter> presenterProvider) {
        // Java asserts run only when enabled, so without them a null provider is stored and
        // surfaces at the first injectMembers call.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LifeListActivity> create(
            Provider<LifeConsmetologyPresenter> presenterProvider) {
        return new LifeListActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(LifeListActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }
}
