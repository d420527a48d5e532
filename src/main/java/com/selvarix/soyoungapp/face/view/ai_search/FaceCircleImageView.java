/*
 * Shows a photo clipped to a centred circle. Once face landmarks arrive, it saves a square crop
 * around the face to a temp JPEG and animates a zoom and pan so the face fills the circle.
 * setImageBitmap, and onSizeChanged once there is a size, run computeMatrix. computeMatrix
 * resamples sourceBitmap to the screen width and builds the draw matrix. cropFaceWith runs
 * cropFace, which sets the target scale and offset, starts the animator and writes the crop. Each
 * animation frame then rebuilds the matrix. setImageBitmap must precede a crop. cropFace recycles
 * originalBitmap, so another crop needs a new image.
 */
package com.selvarix.soyoungapp.face.view.ai_search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenberex.common.util.Global;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FenbeRexSDCardUtil;
import com.fenberex.common.util.image.BitmapUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.SizeUtils;
import com.selvarix.soyoungapp.face.AiPointHelper;
import com.selvarix.soyoungapp.face.facebean.FPP_LandMark;
import com.selvarix.soyoungapp.face.facebean.FppStructBean;

import java.io.File;

public class FaceCircleImageView extends ImageView {


    private Paint paint;
    int saveLayerId;
    /**
     * Set to 1 by cropFace so drawing switches to sourceBitmap, since originalBitmap is recycled
     * there.
     */
    int hasLandmarks = 0;
    private int sideMargin;
    float viewWidth;
    private float circleWidth;
    private float cropHeight;
    private float targetTop;
    private float targetLeft;

    float padding;
    private float radius;
    private Bitmap sourceBitmap;
    private Bitmap originalBitmap;
    private int bitmapHeight;
    private int bitmapWidth;
    float startX = 0, startY = 0;
    private float centerX;
    private float centerY;

    private Matrix matrix;
    /**
     * Fixed at construction, so every crop from one instance writes the same file.
     */
    private String savedPath;
    private ValueAnimator animator;
    private float targetScale;
    private float baseScale;
    private FppStructBean faceData;
    private OnScallCompleteListener listener;


    public FaceCircleImageView(Context context) {
        super(context);
        init(context);
    }

    public FaceCircleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FaceCircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sideMargin = SizeUtils.dp2px(35);
        viewWidth = SizeUtils.getScreenWidth();
        circleWidth = viewWidth - sideMargin - sideMargin;
        cropHeight = SizeUtils.getScreenHeight() - SizeUtils.dp2px(170);
        radius = circleWidth * 0.5f;
        padding = SystemUtils.dp2px(Global.getAppContext(), 100);

        savedPath = FenbeRexSDCardUtil.getTempDir() + File.separator + System.currentTimeMillis() + ".jpg";
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                matrix.reset();
                // The scale grows from 1 to targetScale. The start is 1 because sourceBitmap is
                // already resampled by baseScale.
                matrix.postScale(1 + (targetScale - 1) * fraction, 1 + (targetScale - 1) * fraction);
                // The offset moves linearly from the centred start (startX, startY) to
                // (targetLeft, targetTop).
                matrix.postTranslate(startX * (1 - fraction) + targetLeft * fraction, startY * (1 - fraction) + targetTop * fraction);
                postInvalidate();

            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onCropComplete(savedPath);
                }
            }
        });
        animator.setDuration(500);
    }


    private void drawCircleImage(Canvas canvas) {
        // An offscreen layer makes SRC_IN keep bitmap pixels only where this view's circle was
        // drawn, not where content behind the view exists.
        saveLayerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // The centre is fixed lazily to the view centre on the first draw.
        if (centerX == 0 || centerY == 0) {
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
        }
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap((hasLandmarks == 0) ? originalBitmap : sourceBitmap, matrix, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saveLayerId);
    }

    private void refreshLayout() {
        // Before layout there is no size yet; onSizeChanged calls this again once there is.
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }
        if (sourceBitmap == null) {
            return;
        }
        bitmapHeight = sourceBitmap.getHeight();
        bitmapWidth = sourceBitmap.getWidth();
        computeMatrix();
        invalidate();
    }

    private void computeMatrix() {
        // For example, a 1080-wide screen and a 720x960 bitmap give baseScale 1.5 and startX 0.
        // With cropHeight 1410, startY is -15, which centres the scaled height vertically.
        baseScale = viewWidth * 1.0f / bitmapWidth;
        startX = (viewWidth - bitmapWidth * baseScale) * 0.5f;
        startY = (cropHeight - bitmapHeight * baseScale) * 0.5f;
        matrix = new Matrix();
        matrix.setScale(baseScale, baseScale);
        matrix.postTranslate((int) startX, (int) startY);
        Bitmap scaled = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, false);
        // createBitmap can return the source itself. The copy keeps sourceBitmap a separate
        // object, so recycling originalBitmap in cropFace leaves it usable.
        sourceBitmap = scaled == originalBitmap ? scaled.copy(scaled.getConfig(), false) : scaled;

    }

    public String cropFace() {
        FPP_LandMark landmark = faceData.landmark;
        int facewidth = AiPointHelper.faceWidth(landmark);

        // This scale makes the face width span the view width less padding on both sides. For
        // example, 1080-2·300 over a 240px face gives 2, so tarWidth is 150 bitmap pixels.
        float scale = (1 * (viewWidth - 2 * padding)) / facewidth;
        float tarWidth = 1 * padding / scale;
        // This branch runs when the margin beside either cheek contour is narrower than tarWidth.
        // Then the face plus twice the smaller margin is fitted to circleWidth.
        if (tarWidth > landmark.contour_left2.x || (originalBitmap.getWidth() - landmark.contour_right2.x) < tarWidth) {
            //边界越界 取最大边界
            float side = Math.min(landmark.contour_left2.x, originalBitmap.getWidth() - landmark.contour_right2.x);
            //以两边边界为准,计算缩放倍数
            scale = 1 * (viewWidth - 2 * sideMargin) / (facewidth + side * 2);
            // Kept local, so later calls still start from the initial padding.
            float edgePadding = side * scale;
            // 更新位置到scale倍数下显示正常的偏移位置
            targetLeft = edgePadding + sideMargin - landmark.contour_left2.x * scale;
            targetTop = cropHeight / 2 - landmark.nose_tip.y * scale;
        } else {
             // Places contour_left2 at padding on screen, and the nose tip at the vertical centre
             // of cropHeight.
             targetLeft = padding - landmark.contour_left2.x * scale;
             targetTop = cropHeight / 2 - landmark.nose_tip.y * scale;
            LogUtils.e("============mLeft" + (targetLeft / scale));
            LogUtils.e("============mTop" + (targetTop / scale));
        }

        // The division is needed because the animated matrix acts on the baseScale-resampled
        // bitmap, so the final total scale equals scale.
        targetScale = scale / baseScale;
        hasLandmarks = 1;
        animator.start();

        // crop a square around the nose tip, clamped to the bitmap bounds
        float wdith = circleWidth / scale;
        int top = landmark.nose_tip.y - wdith / 2 >= 0
                ? (int) (landmark.nose_tip.y - wdith / 2) : 0;
        int left = landmark.nose_tip.x - wdith / 2 >= 0
                ? (int) (landmark.nose_tip.x - wdith / 2) : 0;
        LogUtils.e("============top"+top);
        LogUtils.e("============left"+left);

        // Width and height are cut back when the square would pass the right or bottom edge.
        Bitmap bitmap = Bitmap.createBitmap(originalBitmap, left, top,
                left + wdith >= originalBitmap.getWidth() ? originalBitmap.getWidth() - left : (int) wdith,
                top + wdith >= originalBitmap.getHeight() ? originalBitmap.getHeight() - top : (int) wdith, null, false);
        BitmapUtils.saveBitmapToFile(bitmap, savedPath);
        // originalBitmap is unusable from here on; the screen keeps drawing sourceBitmap.
        originalBitmap.recycle();
        bitmap.recycle();
        return savedPath;
    }

    public String cropFaceWith(FppStructBean facePointData) {
        this.faceData = facePointData;
        String path = cropFace();
        invalidate();
        return path;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (sourceBitmap == null || matrix == null) {
            return;
        }
        drawCircleImage(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLayout();

    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Both fields point at the same bitmap until computeMatrix replaces sourceBitmap.
        originalBitmap = bm;
        sourceBitmap = bm;
        refreshLayout();
    }


    public void setOnScallCompleteListener(OnScallCompleteListener listener) {
        this.listener = listener;
    }

    public interface OnScallCompleteListener {
        void onCropComplete(String savePath);
    }
}
