// Stand-in for Google's CameraView sample (com.google.android.cameraview), as this app calls it. A camera is a
// vendor feature this build does not have: the view shows a black preview area, keeps the facing, flash and
// aspect ratio it is given, and reports opening and closing to its callbacks; takePicture delivers no picture.
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_AUTO = 3;

    private static final AspectRatio DEFAULT_ASPECT_RATIO = AspectRatio.of(4, 3);

    private final List<Callback> mCallbacks = new ArrayList<>();
    private int mFacing = FACING_BACK;
    private int mFlash = FLASH_AUTO;
    private AspectRatio mAspectRatio = DEFAULT_ASPECT_RATIO;
    private boolean mMaxAspectRatio;
    private boolean mOpened;

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    /** This app's fork: a vertical swipe over the preview. */
    public interface OnGestureListener {
        void slideDown();

        void slideUp();
    }

    private OnGestureListener mGestureListener;
    private float mDownY;

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void start() {
        if (!mOpened) {
            mOpened = true;
            for (Callback callback : new ArrayList<>(mCallbacks)) {
                callback.onCameraOpened(this);
            }
        }
    }

    public void stop() {
        if (mOpened) {
            mOpened = false;
            for (Callback callback : new ArrayList<>(mCallbacks)) {
                callback.onCameraClosed(this);
            }
        }
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void setFacing(int facing) {
        mFacing = facing;
    }

    public int getFacing() {
        return mFacing;
    }

    public void setFlash(int flash) {
        mFlash = flash;
    }

    public int getFlash() {
        return mFlash;
    }

    public void setAspectRatio(AspectRatio ratio) {
        if (ratio != null) {
            mAspectRatio = ratio;
        }
    }

    /** This app's fork: prefer the widest preview ratio the camera has. */
    public void isMaxAspectRatio(boolean maxAspectRatio) {
        mMaxAspectRatio = maxAspectRatio;
    }

    /** This app's fork: the widest preview ratio the camera has (with no camera: the ratio in use). */
    public AspectRatio getMaxSupportedAspectRatios() {
        return mAspectRatio;
    }

    public void setOnGestureListener(OnGestureListener listener) {
        mGestureListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - mDownY;
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 3;
                if (dy > slop) {
                    mGestureListener.slideDown();
                } else if (dy < -slop) {
                    mGestureListener.slideUp();
                }
                return true;
            default:
                return true;
        }
    }

    public void takePicture() {
        Log.w("CameraView", "no camera in this build: takePicture delivers no picture");
    }
}
