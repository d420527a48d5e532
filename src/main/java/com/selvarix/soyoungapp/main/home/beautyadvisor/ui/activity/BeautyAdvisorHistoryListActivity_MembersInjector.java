/*
 * Fills the presenter field of a BeautyAdvisorHistoryListActivity from a Dagger Provider, calling
 * get() once on each injectMembers call.
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.ui.activity;

import com.selvarix.soyoungapp.main.home.beautyadvisor.presenter.BeautyAdvisorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeautyAdvisorHistoryListActivity_MembersInjector implements MembersInjector<BeautyAdvisorHistoryListActivity> {
  private final Provider<BeautyAdvisorPresenter> presenterProvider;

  public BeautyAdvisorHistoryListActivity_MembersInjector(
      Provider<BeautyAdvisorPresenter> presenterProvider) {
    // The assert only runs when Java assertions are enabled. Otherwise a null provider is stored
    // and fails later, at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BeautyAdvisorHistoryListActivity> create(
      Provider<BeautyAdvisorPresenter> presenterProvider) {
    return new BeautyAdvisorHistoryListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BeautyAdvisorHistoryListActivity instance) {
    // A null activity is rejected with a NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
