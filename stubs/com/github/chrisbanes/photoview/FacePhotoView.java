// Stand-in for this app's FacePhotoView (com.github.chrisbanes.photoview), a PhotoView-style image view for the
// face before/after screen: it shows a bitmap through a display matrix that the caller can set, lets the user
// zoom (pinch, between the scale levels) and move it, and keeps the current matrix when the before or after
// picture is swapped in, unless reset is on.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class FacePhotoView extends AppCompatImageView {

    private final Matrix mDisplayMatrix = new Matrix();
    private float mMinScale = 1f;
    private float mMidScale = 1.75f;
    private float mMaxScale = 3f;
    private float mScale = 1f;
    private boolean mReset = true;
    private boolean mIsAfter;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public FacePhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FacePhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(mMinScale, Math.min(mMaxScale, mScale * detector.getScaleFactor()));
                float factor = target / mScale;
                mScale = target;
                mDisplayMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mDisplayMatrix);
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mDisplayMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(mDisplayMatrix);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = mScale < mMidScale ? mMidScale : mMinScale;
                float factor = target / mScale;
                mScale = target;
                mDisplayMatrix.postScale(factor, factor, e.getX(), e.getY());
                setImageMatrix(mDisplayMatrix);
                return true;
            }
        });
    }

    /** Shows the before (false) or after (true) picture; the display matrix stays unless reset is on. */
    public void showBitmap(Bitmap bitmap, boolean isAfter) {
        mIsAfter = isAfter;
        setImageBitmap(bitmap);
        if (mReset) {
            fitImage();
        } else {
            setImageMatrix(mDisplayMatrix);
        }
    }

    /** Whether a new picture is fitted to the view again (true) or keeps the current matrix (false). */
    public void setReset(boolean reset) {
        mReset = reset;
    }

    public void setScaleLevels(float minimumScale, float mediumScale, float maximumScale) {
        mMinScale = minimumScale;
        mMidScale = mediumScale;
        mMaxScale = maximumScale;
    }

    /** Shows the picture through this matrix (taken as scale 1 for zooming). */
    public boolean setDisplayMatrix(Matrix finalMatrix) {
        if (finalMatrix == null) {
            return false;
        }
        mDisplayMatrix.set(finalMatrix);
        mScale = 1f;
        setImageMatrix(mDisplayMatrix);
        return true;
    }

    private void fitImage() {
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF src = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        mDisplayMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        mScale = 1f;
        setImageMatrix(mDisplayMatrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mReset) {
            fitImage();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }
}
