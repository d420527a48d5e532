/*
 * Show and hide contract for filter panels. ViewLeft implements both as empty methods.
 */
package com.selvarix.soyoungapp.widget;

public interface ViewBaseAction {

	public abstract void hide();

	public abstract void show();

}
