/*
 * Draws a photo scaled to screen width and, once crop parameters arrive, animates it over 500 ms
 * from its vertically centred fit position toward the cropped face region. setImageBitmap or
 * setImageUrl must run first so that bitmap, fitScale and offsetY are set. setFaceCuttingParam
 * then starts a 0-to-1 ValueAnimator whose updates trigger redraws, and each draw builds a
 * scale-and-translate matrix from the animated fraction.
 */
package com.selvarix.soyoungapp.face.view.simulation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.fenberex.common.utils.SizeUtils;
import com.selvarix.soyoungapp.face.bean.FaceCuttingParam;

public class SimulationView extends View {
    private Bitmap bitmap;
    private int offsetY;// half of (screen height - bitmap height), centres the bitmap vertically

    private ValueAnimator animator;

    private float currentScale;
    private float fitScale;
    private float scale;

    FaceCuttingParam faceCuttingParam;

    public SimulationView(Context context) {
        super(context);
    }

    private void drawAnimatedBitmap(Canvas canvas) {
        // With no crop parameters, or no animator yet, the bitmap is drawn unscaled at the origin
        // rather than at offsetY.
        if (animator != null && faceCuttingParam != null) {
            float value = (float) animator.getAnimatedValue() * 1.f;
            Matrix matrix = new Matrix();
            // Scale moves linearly from 1 at value 0 to 1/(fitScale*scal) at value 1, so the fit
            // scaling is undone; e.g. fitScale 0.5 and scal 1 go from 1 to 2, passing 1.5 halfway.
            matrix.postScale((1.f / fitScale / faceCuttingParam.scal - 1) * value + 1, (1.f / fitScale / faceCuttingParam.scal - 1) * value + 1);

            // The y offset slides from offsetY, the centred position, to -top/scal, while x moves
            // from 0 to -left/scal, bringing the crop's top-left corner toward the view origin.
            matrix.postTranslate(-faceCuttingParam.left * 1 / faceCuttingParam.scal * value, offsetY * (1.f - value) - faceCuttingParam.top * 1 / faceCuttingParam.scal * value);

            canvas.drawBitmap(bitmap, matrix, null);
        } else
            canvas.drawBitmap(bitmap, 0f, 0f, null);


    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until a bitmap has been set.
        if (bitmap == null) return;
        drawAnimatedBitmap(canvas);

    }


    public void setFaceCuttingParam(FaceCuttingParam faceCuttingParam) {
        this.faceCuttingParam = faceCuttingParam;

        if (faceCuttingParam != null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    postInvalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {

                }
            });
            animator.setDuration(500);
            animator.start();

            // Measured size becomes the crop size divided by scal; set outside onMeasure, it holds
            // only until the next measure pass.
            setMeasuredDimension((int) (faceCuttingParam.width / faceCuttingParam.scal), (int) (faceCuttingParam.height / faceCuttingParam.scal));
            scale = faceCuttingParam.scal;
            currentScale = scale;
            postInvalidate();
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        // Maps the bitmap width onto the screen width; e.g. a 540 px wide image on a 1080 px
        // screen gives 2.0.
        fitScale = (SizeUtils.getScreenWidth() * 1.0f) / bitmap.getWidth();
        currentScale = fitScale;

        if (currentScale != 1.0f) {
            Matrix matrix = new Matrix();
            matrix.postScale(currentScale, currentScale);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        this.bitmap = bitmap;
        setMeasuredDimension(this.bitmap.getWidth(), this.bitmap.getHeight());
        // Integer division; a scaled bitmap taller than the screen gives a negative offset, which
        // shifts it up.
        offsetY = (SizeUtils.getScreenHeight() - this.bitmap.getHeight()) / 2;
        postInvalidate();
    }

    public void setImageUrl(String imagePath) {
        Bitmap decoded = BitmapFactory.decodeFile(imagePath);

        // A file that cannot be decoded is ignored, and any earlier bitmap stays in place.
        if (decoded == null) return;

        setImageBitmap(decoded);

    }
}
