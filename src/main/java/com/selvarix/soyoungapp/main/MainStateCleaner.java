package com.selvarix.soyoungapp.main;

/**
 * Clears the state that the post screens share while they are open: the view pools held by
 * BeautyContentNewAdapter. Screens that show post content call clear() when they are destroyed.
 */
public class MainStateCleaner {

    public static void clear() {
        BeautyContentNewAdapter.clearPools();
    }
}
