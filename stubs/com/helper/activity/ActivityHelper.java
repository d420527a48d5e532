/*
 * Stand-in for the private com.helper.activity helper (no registry serves it): the settings screen
 * creates one for itself and calls nothing on it.
 */
package com.helper.activity;

import android.app.Activity;

public class ActivityHelper {

    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}
