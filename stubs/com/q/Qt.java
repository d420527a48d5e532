/*
 * Stand-in for the vendor agent com.q.Qt (not served by any registry): it is told when a screen of
 * the app starts and goes to the background; the stand-in records nothing.
 */
package com.q;

import android.app.Activity;

public class Qt {

    public static void appStart(Activity activity) {
    }

    public static void appHidden(Activity activity) {
    }
}
