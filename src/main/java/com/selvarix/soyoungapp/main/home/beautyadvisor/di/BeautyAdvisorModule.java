/*
 * Dagger module that supplies a view, fixed when the module is constructed, for every request of
 * BeautyAdvisorContract.View, so each module instance is tied to one view.
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.di;

import com.selvarix.soyoungapp.main.home.beautyadvisor.contract.BeautyAdvisorContract;

import dagger.Module;
import dagger.Provides;

@Module
public class BeautyAdvisorModule {
    private BeautyAdvisorContract.View view;

    public BeautyAdvisorModule(BeautyAdvisorContract.View view) {
        this.view = view;
    }

    @Provides
    public BeautyAdvisorContract.View provideView(){
        return view;
    }
}
