/*
 * Scope annotation applied to LifeConsmetologyComponent to mark its lifetime.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.di;

import javax.inject.Scope;

@Scope
public @interface LifeScope{

}
