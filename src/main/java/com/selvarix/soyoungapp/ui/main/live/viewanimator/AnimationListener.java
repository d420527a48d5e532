package com.selvarix.soyoungapp.ui.main.live.viewanimator;

/**
 * Callbacks of a ViewAnimator run.
 */
public interface AnimationListener {

    /** Called when the first animation group starts. */
    interface Start {
        void onStart();
    }

    /** Called when the last animation group has ended. */
    interface Stop {
        void onStop();
    }
}
