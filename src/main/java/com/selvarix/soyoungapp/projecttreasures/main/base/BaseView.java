/*
 * Empty view type whose parameter ties a view to its presenter type.
 */
package com.selvarix.soyoungapp.projecttreasures.main.base;

public interface BaseView<T extends BasePresenter> {
}
