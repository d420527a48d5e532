/*
 * Wraps Scroller.getCurrVelocity in a static helper marked with TargetApi(14).
 */
package com.fenberex.common.StaggeredGridView;

import android.annotation.TargetApi;
import android.widget.Scroller;

class ScrollerCompatIcs {
	@TargetApi(14)
    public static float getCurrVelocity(Scroller scroller) {
        return scroller.getCurrVelocity();
    }
}
