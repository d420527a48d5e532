/*
 * Injects a ComplaintDetailActivity by taking a presenter from the provider and assigning it to
 * the activity's package-visible presenter field each time injectMembers is called.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.ui;

import com.selvarix.soyoungapp.main.home.complaint.mvp.presenter.ComplaintPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComplaintDetailActivity_MembersInjector implements MembersInjector<ComplaintDetailActivity> {
  private final Provider<ComplaintPresenter> presenterProvider;

  public ComplaintDetailActivity_MembersInjector(Provider<ComplaintPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ComplaintDetailActivity> create(
      Provider<ComplaintPresenter> presenterProvider) {
    return new ComplaintDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ComplaintDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
