package com.selvarix.soyoungapp.main.home.complaint.mvp.ui.fragment;

import com.selvarix.soyoungapp.main.home.complaint.mvp.presenter.ComplaintPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ComplaintListFragment.presenter from the provider, calling get() once for each injection.
 */
public final class ComplaintListFragment_MembersInjector
  implements MembersInjector
{
  private final Provider<ComplaintPresenter> presenterProvider;
  
  public ComplaintListFragment_MembersInjector(Provider<ComplaintPresenter> paramProvider)
  {
    assert paramProvider != null;
    this.presenterProvider = paramProvider;
  }
  
  public static MembersInjector<ComplaintListFragment> create(Provider<ComplaintPresenter> paramProvider)
  {
    return new ComplaintListFragment_MembersInjector(paramProvider);
  }
  
  public void injectFragment(ComplaintListFragment paramComplaintListFragment)
  {
    // A null target fails loudly here instead of being skipped.
    if (paramComplaintListFragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    paramComplaintListFragment.presenter = this.presenterProvider.get();
  }

  @Override
  public void injectMembers(Object paramObject)
  {
    // Any object that is not a ComplaintListFragment throws ClassCastException.
    injectFragment((ComplaintListFragment) paramObject);
  }
}
