/*
 * Supplies the LifeCosmetologyContract.View given at construction. provideView returns that same
 * stored instance for every request, and the view factory throws if it is null.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.di;

import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.contract.LifeCosmetologyContract;

import dagger.Module;
import dagger.Provides;

@Module
public class LifeCosmetologyModule {

    private LifeCosmetologyContract.View mView;

    public LifeCosmetologyModule(LifeCosmetologyContract.View view) {
        mView = view;
    }


    @Provides
    public LifeCosmetologyContract.View provideView(){
        return mView;
    }
}
