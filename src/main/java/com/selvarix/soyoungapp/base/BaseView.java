package com.selvarix.soyoungapp.base;

/**
 * A screen's view in the presenter/view split; T is the presenter that drives it.
 */
public interface BaseView<T> {
}
