/*
 * Declares the Dagger component for the beauty advisor screens. It takes its bindings from
 * BeautyAdvisorModule and the API service from a NetComponent dependency, and fills the injected
 * fields of two activities.
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.di;

import com.fenberex.module_lifecosmetology.net.NetComponent;
import com.fenberex.retrofit.di.RetrofitScope;
import com.selvarix.soyoungapp.main.home.beautyadvisor.ui.activity.BeautyAdvisorHistoryListActivity;
import com.selvarix.soyoungapp.main.home.beautyadvisor.ui.activity.BeautyAdvisorInfoActivity;

import dagger.Component;

@RetrofitScope
@Component(modules = BeautyAdvisorModule.class,dependencies = NetComponent.class)
public interface BeautyAdvisorComponent {

    void injectBeautyAdvisorHistoryListActivity(BeautyAdvisorHistoryListActivity activity);

    void injectBeautyAdvisorInfoActivity(BeautyAdvisorInfoActivity activity);


}
