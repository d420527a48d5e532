/*
 * Fills the presenter field of a BeautyAdvisorInfoActivity from a Dagger Provider, calling get()
 * once on each injectMembers call.
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.ui.activity;

import com.selvarix.soyoungapp.main.home.beautyadvisor.presenter.BeautyAdvisorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeautyAdvisorInfoActivity_MembersInjector implements MembersInjector<BeautyAdvisorInfoActivity> {
  private final Provider<BeautyAdvisorPresenter> presenterProvider;

  public BeautyAdvisorInfoActivity_MembersInjector(
      Provider<BeautyAdvisorPresenter> presenterProvider) {
    // Only checked when Java assertions are enabled. Otherwise a null provider would fail at get()
    // during injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BeautyAdvisorInfoActivity> create(
      Provider<BeautyAdvisorPresenter> presenterProvider) {
    return new BeautyAdvisorInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BeautyAdvisorInfoActivity instance) {
    // A null target throws a NullPointerException before any presenter is obtained.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
