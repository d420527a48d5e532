/*
 * Dagger component, in @Singleton scope, that exposes the ApiService built by NetModule.
 * DaggerNetComponent is its implementation.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.net;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {NetModule.class})
@Singleton
public interface NetComponent {
    ApiService getApiService();
}
