/*
 * Dagger members injector that sets the presenter field of a LifeListActivity from a provider of
 * LifeConsmetologyPresenter. injectMembers casts its argument and delegates to injectActivity,
 * which throws on a null activity before asking the provider.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.activity;

import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.presenter.LifeConsmetologyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LifeListActivity_MembersInjector implements MembersInjector {
  private final Provider<LifeConsmetologyPresenter> presenterProvider;

  @Override
public void injectMembers(Object instance){
    injectActivity((LifeListActivity) instance);
        }
  public LifeListActivity_MembersInjector(
      Provider<LifeConsmetologyPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LifeListActivity> create(
      Provider<LifeConsmetologyPresenter> presenterProvider) {
    return new LifeListActivity_MembersInjector(presenterProvider);
  }

  public void injectActivity(LifeListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every call, so injecting twice may assign a different presenter
    // each time, depending on the provider's scope.
    instance.presenter = presenterProvider.get();
  }

}
