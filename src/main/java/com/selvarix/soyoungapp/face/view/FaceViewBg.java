package com.selvarix.soyoungapp.face.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.fenberex.common.utils.SizeUtils;
import com.selvarix.soyoungapp.face.bean.FaceNewPic;

/**
 * The photo behind the face scan, fitted to the screen width. For a FaceNewPic of type 5 (a cut
 * face area) it zooms from the whole photo into that area and tells the listener when the zoom
 * ends; release drops the photo before the next one is opened.
 */
public class FaceViewBg extends View {
    private OnScallCompleteListener listener;
    private Bitmap bitmap;
    private int offsetY;
    private float fitScale = 1.0f;
    private ValueAnimator animator;
    private Matrix matrix;
    private FaceNewPic newPic;

    public FaceViewBg(Context context) {
        this(context, null);
    }

    public FaceViewBg(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceViewBg(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
    }

    /**
     * Opens the photo at path. With a type 5 newPic the photo already shown stays and the zoom into
     * newPic's area starts; otherwise the file is decoded and fitted to the screen width, centred
     * vertically. A file that does not decode leaves the view as it was.
     */
    public void setFaceImage(String path, FaceNewPic newPic) {
        if (newPic != null && newPic.type == FaceNewPic.TYPE_FACE_CUTTINGED && bitmap != null) {
            this.newPic = newPic;
            animator.start();
            postInvalidate();
            return;
        }
        Bitmap decoded = BitmapFactory.decodeFile(path);
        if (decoded == null) {
            return;
        }
        this.newPic = null;
        fitScale = 1.0f * SizeUtils.getScreenWidth() / decoded.getWidth();
        if (fitScale != 1) {
            Matrix fit = new Matrix();
            fit.postScale(fitScale, fitScale);
            decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), fit, true);
        }
        release();
        bitmap = decoded;
        offsetY = (SizeUtils.getScreenHeight() - bitmap.getHeight()) / 2;
        requestLayout();
        postInvalidate();
    }

    /**
     * Returns 0 until a photo has been opened.
     */
    public int getBitmapHeight() {
        if (bitmap != null) {
            return bitmap.getHeight();
        }
        return 0;
    }

    /**
     * Stops the zoom and frees the photo.
     */
    public void release() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        newPic = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (newPic == null || newPic.newScal == 0) {
            canvas.drawBitmap(bitmap, 0, 0, null);
            return;
        }
        float value = (float) animator.getAnimatedValue();
        if (matrix == null) {
            matrix = new Matrix();
        } else {
            matrix.reset();
        }
        float endScale = 1 / fitScale / newPic.newScal;
        matrix.postScale((endScale - 1.0f) * value + 1.0f, (endScale - 1.0f) * value + 1.0f);
        matrix.postTranslate(-newPic.left / newPic.newScal * value,
                offsetY * (1.0f - value) - newPic.top / newPic.newScal * value);
        canvas.drawBitmap(bitmap, matrix, null);
    }

    public void setOnScallCompleteListener(OnScallCompleteListener listener) {
        this.listener = listener;
    }

    public interface OnScallCompleteListener {
        void onComplete();
    }
}
