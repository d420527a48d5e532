/*
 * Stand-in for the TalkingData analytics SDK (not served by the registry): page events are not
 * recorded anywhere.
 */
package com.tendcloud.tenddata;

import android.app.Activity;

public class TCAgent {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
