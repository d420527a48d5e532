/*
 * Declares one no-argument callback, onActivityControl, for implementers to be notified through.
 */
package com.selvarix.soyoungapp.main.home.search;

public interface IOnActivityControlFragment {
    void onActivityControl();
}
