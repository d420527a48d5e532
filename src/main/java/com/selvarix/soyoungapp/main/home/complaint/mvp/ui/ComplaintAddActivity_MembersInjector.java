/*
 * Dagger MembersInjector that sets ComplaintAddActivity's @Inject presenter field from a Provider.
 * create wraps the provider. injectMembers throws NullPointerException for a null activity;
 * otherwise it assigns the result of presenterProvider.get() on each call.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.ui;

import com.selvarix.soyoungapp.main.home.complaint.mvp.presenter.ComplaintPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComplaintAddActivity_MembersInjector implements MembersInjector<ComplaintAddActivity> {
  private final Provider<ComplaintPresenter> presenterProvider;

  public ComplaintAddActivity_MembersInjector(Provider<ComplaintPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ComplaintAddActivity> create(
      Provider<ComplaintPresenter> presenterProvider) {
    return new ComplaintAddActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ComplaintAddActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
