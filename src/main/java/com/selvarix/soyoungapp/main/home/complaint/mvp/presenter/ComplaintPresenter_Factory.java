/*
 * Dagger factory that builds a new ComplaintPresenter on every get(), pulling a View and a
 * BaseApiService from its two providers at that moment. The static create() method wraps the
 * providers, and the constructor only stores them.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.presenter;

import com.fenberex.module_lifecosmetology.net.BaseApiService;
import com.selvarix.soyoungapp.main.home.complaint.mvp.contract.ComplaintContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComplaintPresenter_Factory implements Factory<ComplaintPresenter> {
  private final Provider<ComplaintContract.View> viewProvider;

  private final Provider<BaseApiService> serviceProvider;

  public ComplaintPresenter_Factory(
      Provider<ComplaintContract.View> viewProvider,
      Provider<BaseApiService> serviceProvider) {
    // These asserts run only when the JVM enables assertions; otherwise a null provider fails
    // later, inside get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ComplaintPresenter get() {
    return new ComplaintPresenter(viewProvider.get(), serviceProvider.get());
  }

  public static Factory<ComplaintPresenter> create(
      Provider<ComplaintContract.View> viewProvider,
      Provider<BaseApiService> serviceProvider) {
    return new ComplaintPresenter_Factory(viewProvider, serviceProvider);
  }
}
