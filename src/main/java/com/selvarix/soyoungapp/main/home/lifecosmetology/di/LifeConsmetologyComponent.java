/*
 * Declares the life-cosmetology injection entry points, one inject method for each supported
 * activity, under LifeScope; DaggerLifeConsmetologyComponent implements it.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.di;

import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.activity.LifeCosmetoLogyActivity;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.activity.LifeListActivity;

import dagger.Component;

@Component
@LifeScope
public interface LifeConsmetologyComponent {


    void inject(LifeCosmetoLogyActivity activity);

    void inject(LifeListActivity activity);
}
