/*
 * Stand-in for the Qiniu PLDroid RTC conference SDK (com.qiniu.pili.droid.rtcstreaming, not served by the
 * registry): the surface a conference member is shown in. No member video ever arrives here.
 */
package com.qiniu.pili.droid.rtcstreaming;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class RTCSurfaceView extends SurfaceView {

    public RTCSurfaceView(Context context) {
        super(context);
    }

    public RTCSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Prepares the view for member frames; none come here, so it keeps nothing. */
    public void init(com.alvivan.voiceengine.video.EglBase.Context eglContext, Object rendererEvents) {
    }
}
