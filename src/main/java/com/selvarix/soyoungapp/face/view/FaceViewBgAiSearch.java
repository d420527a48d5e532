/*
 * Shows a photo scaled to the screen width and centred vertically, then animates a zoom and pan
 * onto a face region described by a FaceNewPic, telling the listener when that animation ends.
 * showBitmap has two paths. A call without a type-5 FaceNewPic stores the resampled bitmap and
 * sets fitScale and offsetY. A later type-5 call stores newPic and starts the animator. drawScaled
 * reads fitScale and offsetY on each frame, so the plain call has to come before the type-5 one.
 */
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

public class FaceViewBgAiSearch extends View {
    /**
     * Notified from the animator's end callback, once per zoom run.
     */
    private OnScallCompleteListener listener;
    private Bitmap bitmap;
    private int offsetY;
    private float initialScale;
    private ValueAnimator animator;
    private float scale;
    private Matrix matrix;
    private float fitScale;
    private FaceNewPic newPic;

    public FaceViewBgAiSearch(Context context) {
        this(context, null);
    }

    public FaceViewBgAiSearch(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceViewBgAiSearch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator(context);
    }

    /**
     * The animator drives only redraws; drawScaled reads its fraction directly, so no state is
     * updated here.
     */
    private void initAnimator(Context context) {
        animator = ValueAnimator.ofFloat(0, 1);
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
                    listener.onScaleComplete();
                }
            }
        });
        // A duration of 1 ms makes the zoom reach its end state almost at once, which then fires
        // onScaleComplete.
        animator.setDuration(1);
    }

    private void drawScaled(Canvas canvas, FaceNewPic newPic) {
        // Without a FaceNewPic the resampled bitmap is drawn at the origin, without the offsetY
        // shift.
        if (newPic == null || animator == null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        } else {
            // interpolate from the full picture to the zoomed face area
            float value = (float) animator.getAnimatedValue() * 1.0f;
            if (null == matrix) {
                matrix = new Matrix();
            } else {
                matrix.reset();
            }
            // The scale runs from 1 at fraction 0 to 1/(fitScale·newScal) at fraction 1, because
            // the bitmap already carries fitScale. For example, fitScale 0.5 and newScal 0.5 end
            // at scale 4.
            matrix.postScale((1 / fitScale / newPic.newScal - 1.0f) * value + 1.0f,
                    (1 / fitScale / newPic.newScal - 1.0f) * value + 1.0f);
            // The translation moves from (0, offsetY), the centred start, to (-left/newScal,
            // -top/newScal), which brings the face region's corner to the origin.
            matrix.postTranslate(-newPic.left * 1 / newPic.newScal * value,
                    offsetY * (1.0f - value) - newPic.top * 1 / newPic.newScal * value);
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    public void showBitmap(Bitmap bitmap, FaceNewPic newPic) {
        // The type-5 path keeps this.bitmap untouched and uses the argument only for sizing before
        // recycling it; loadBitmap passes null here.
        if (newPic != null && newPic.type == 5) {
            this.newPic = newPic;
            animator.start();
            // The measured size is set to the face region divided by newScal.
            setMeasuredDimension((int) (newPic.width / newPic.newScal), (int) (newPic.height / newPic.newScal));
            initialScale = 1.0f * SizeUtils.getScreenWidth() / (bitmap != null ? bitmap.getWidth() : newPic.width);
            scale = initialScale;
            if (bitmap != null) {
                bitmap.recycle();
            }
        } else {
            // scale the bitmap to the screen width and center it vertically
            fitScale = 1.0f * SizeUtils.getScreenWidth() / bitmap.getWidth();
            scale = fitScale;
            // Resampling is skipped when the width already matches the screen.
            if (scale != 1) {
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            this.bitmap = bitmap;
            setMeasuredDimension(this.bitmap.getWidth(), this.bitmap.getHeight());
            // Centres vertically: a 1440-high bitmap on a 1920-high screen gives offsetY 240; a
            // taller bitmap gives a negative offset.
            offsetY = (SizeUtils.getScreenHeight() - this.bitmap.getHeight()) / 2;
        }
        postInvalidate();
    }

    /**
     * Decodes the file unless newPic is of type 5. A failed decode returns and leaves the view as
     * it was.
     */
    public void loadBitmap(String photoPath, FaceNewPic newPic) {
        Bitmap bitmap = null;
        if (newPic == null || newPic.type != 5) {
            bitmap = BitmapFactory.decodeFile(photoPath);
            if (bitmap == null) {
                return;
            }
        }

        // For type 5, bitmap stays null, so showBitmap only starts the zoom on the already loaded
        // image.
        showBitmap(bitmap, newPic);
    }

    /**
     * Reports the resampled height, or 0 before any image is shown.
     */
    public int getBitmapHeight() {
        if (bitmap != null) {
            return bitmap.getHeight();
        }
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a plain showBitmap call has set a bitmap, even if a type-5 call
        // came first.
        if (bitmap == null) {
            return;
        }
        drawScaled(canvas, newPic);
    }

    public void setOnScallCompleteListener(OnScallCompleteListener listener) {
        this.listener = listener;
    }

    public interface OnScallCompleteListener {
        void onScaleComplete();
    }
}
