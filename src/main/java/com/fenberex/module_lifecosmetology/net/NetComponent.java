/*
 * Dagger component exposing one API service, built from NetModule by DaggerNetComponent.
 */
package com.fenberex.module_lifecosmetology.net;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = NetModule.class)
public interface NetComponent {
    BaseApiService apiService();

}
