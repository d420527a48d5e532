/*
 * Provider for the contract's View that calls the module's provideView on every get. A null result
 * throws NullPointerException with a fixed message, and create is the static constructor the
 * component uses.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.di;

import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.contract.LifeCosmetologyContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LifeCosmetologyModule_ProvideViewFactory
    implements Factory<LifeCosmetologyContract.View> {
  private final LifeCosmetologyModule module;

  public LifeCosmetologyModule_ProvideViewFactory(LifeCosmetologyModule module) {
    // Checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public LifeCosmetologyContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LifeCosmetologyContract.View> create(LifeCosmetologyModule module) {
    return new LifeCosmetologyModule_ProvideViewFactory(module);
  }
}
