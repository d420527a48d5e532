/*
 * Holds the view passed to its constructor and returns that same instance from provideView(), so
 * the graph receives whichever view built the module.
 */
package com.fenberex.module_lifecosmetology.di;

import com.fenberex.module_lifecosmetology.mvp.contract.LifeCosmetologyContract;

import dagger.Module;
import dagger.Provides;

@Module
public class LifeCosmetologyModule {

  private LifeCosmetologyContract.View view;

  public LifeCosmetologyModule(LifeCosmetologyContract.View view) {
    this.view = view;
  }

  @Provides
  public LifeCosmetologyContract.View provideView() {
    return view;
  }
}
