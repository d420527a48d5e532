/*
 * Dagger members injector that sets the presenter field of a LifeCosmetoLogyActivity from a
 * provider given at construction or through create. injectActivity rejects a null activity and
 * then takes one presenter from the provider for each injection call.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.activity;

import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.presenter.LifeConsmetologyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LifeCosmetoLogyActivity_MembersInjector
    implements MembersInjector {
  private final Provider<LifeConsmetologyPresenter> presenterProvider;

  @Override
public void injectMembers(Object instance){
    // The raw object is cast with no check, so passing anything other than a
    // LifeCosmetoLogyActivity throws ClassCastException before any injection happens.
    injectActivity((LifeCosmetoLogyActivity) instance);
        }
  public LifeCosmetoLogyActivity_MembersInjector(
      Provider<LifeConsmetologyPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LifeCosmetoLogyActivity> create(
      Provider<LifeConsmetologyPresenter> presenterProvider) {
    return new LifeCosmetoLogyActivity_MembersInjector(presenterProvider);
  }

  public void injectActivity(LifeCosmetoLogyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

}
