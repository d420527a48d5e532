package com.selvarix.soyoungapp.base;

/**
 * A screen's presenter: start() is called once the screen is ready, to load what it shows.
 */
public interface BasePresenter {
    void start();
}
