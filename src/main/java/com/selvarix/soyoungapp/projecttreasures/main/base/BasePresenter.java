/*
 * Empty marker type extended by each contract's presenter interface.
 */
package com.selvarix.soyoungapp.projecttreasures.main.base;

public interface BasePresenter {
}
