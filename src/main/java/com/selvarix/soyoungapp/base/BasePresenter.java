package com.selvarix.soyoungapp.base;

/**
 * A screen's presenter: start() is called once the screen is ready, to load what it shows;
 * stop() when the screen closes, to drop the view and pending work.
 */
public interface BasePresenter {
    void start();

    void stop();
}
