/*
 * Lifecycle hooks a list screen forwards to its presenter: resume, destroy and load-more.
 */
package com.selvarix.soyoungapp.ui.main.reward.presenter;

public interface PresenterIf {
    void onResume();
    void onDestroy();
    void onMore();
}
