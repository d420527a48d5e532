// Stand-in for PictureSelector 2.x (com.luck.picture.lib): on which thread RxBus calls a subscriber.
package com.luck.picture.lib.rxbus2;

public enum ThreadMode {
    /** On the thread that posted. */
    CURRENT_THREAD,
    /** On the main thread. */
    MAIN,
    /** On a new background thread. */
    NEW_THREAD
}
