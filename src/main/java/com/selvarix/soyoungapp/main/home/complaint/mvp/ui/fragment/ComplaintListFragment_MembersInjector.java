/*
 * Fills the fragment's presenter field from a Provider, calling get() once on each injectMembers
 * call; create is a static factory that takes the same provider.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.ui.fragment;

import com.selvarix.soyoungapp.main.home.complaint.mvp.presenter.ComplaintPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComplaintListFragment_MembersInjector implements MembersInjector<ComplaintListFragment> {
  private final Provider<ComplaintPresenter> presenterProvider;

  public ComplaintListFragment_MembersInjector(Provider<ComplaintPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ComplaintListFragment> create(
      Provider<ComplaintPresenter> presenterProvider) {
    return new ComplaintListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ComplaintListFragment instance) {
    // Injecting into null fails at once with NullPointerException, before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
