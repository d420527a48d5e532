/*
 * Declares the two injection entry points for the activities, built from LifeCosmetologyModule
 * plus a NetComponent dependency, and marks the component with RetrofitScope.
 */
package com.fenberex.module_lifecosmetology.di;

import com.fenberex.module_lifecosmetology.mvp.ui.activity.LifeCosmetoLogyActivity;
import com.fenberex.module_lifecosmetology.mvp.ui.activity.LifeListActivity;
import com.fenberex.module_lifecosmetology.net.NetComponent;
import com.fenberex.retrofit.di.RetrofitScope;

import dagger.Component;

@RetrofitScope
@Component(
  dependencies = NetComponent.class,
  modules = {
    LifeCosmetologyModule.class
  }
)
public interface LifeConsmetologyComponent {

  void injectActivity(LifeCosmetoLogyActivity activity);

  void injectActivity(LifeListActivity activity);
}
