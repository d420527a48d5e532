/*
 * Two detectors read the touch stream. The gesture detector passes single taps straight to the
 * listener. The scale detector multiplies each pinch step into one running factor, which it clamps
 * and reports.
 */
package com.qiniu.zhibo.push;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The camera preview surface of the live screens. It turns single taps and pinches into Listener
 * calls: a tap is reported with its event, a pinch as the accumulated zoom factor.
 */
public class CameraPreviewFrameView extends GLSurfaceView {

    public interface Listener {
        boolean onSingleTapUp(MotionEvent e);

        boolean onZoomValueChanged(float factor);
    }

    private Listener listener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Kept across pinches, between 0.01 and 1.0.
     */
    private float scaleFactor = 1.0f;

    public CameraPreviewFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // With no listener set, the tap is not consumed.
                return listener != null && listener.onSingleTapUp(e);
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleFactor *= detector.getScaleFactor();
                // Example: at 0.8, a step of 1.5 gives 1.2, which is clamped to 1.0.
                scaleFactor = Math.max(0.01f, Math.min(scaleFactor, 1.0f));
                return listener != null && listener.onZoomValueChanged(scaleFactor);
            }
        });
    }

    /**
     * Can be set or replaced at any time; both detectors read the field when they fire.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees an event only when the gesture detector did not consume it.
        if (!gestureDetector.onTouchEvent(event)) {
            return scaleDetector.onTouchEvent(event);
        }
        return true;
    }
}
