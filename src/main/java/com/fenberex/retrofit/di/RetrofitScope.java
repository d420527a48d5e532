/*
 * Declares an empty javax.inject scope annotation for use on retrofit dependency bindings.
 */
package com.fenberex.retrofit.di;

import javax.inject.Scope;

@Scope
public @interface RetrofitScope {
}
