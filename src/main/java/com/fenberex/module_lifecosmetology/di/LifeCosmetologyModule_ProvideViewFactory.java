/*
 * Adapts LifeCosmetologyModule.provideView() to a Factory; each get() asks the module again rather
 * than caching.
 */
package com.fenberex.module_lifecosmetology.di;

import com.fenberex.module_lifecosmetology.mvp.contract.LifeCosmetologyContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LifeCosmetologyModule_ProvideViewFactory
    implements Factory<LifeCosmetologyContract.View> {
  private final LifeCosmetologyModule module;

  public LifeCosmetologyModule_ProvideViewFactory(LifeCosmetologyModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LifeCosmetologyContract.View get() {
    // A null view from the module, as with a module built with null, fails here with a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LifeCosmetologyContract.View> create(LifeCosmetologyModule module) {
    return new LifeCosmetologyModule_ProvideViewFactory(module);
  }
}
