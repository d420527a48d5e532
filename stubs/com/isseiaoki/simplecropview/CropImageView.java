// Stand-in for SimpleCropView (com.isseiaoki.simplecropview), with this app's fork's mosaic mode: an ImageView
// that shows its image fitted and centred (mImageRect is where it is drawn) and, while cropping is enabled, a crop
// frame of the CropMode's proportions that the user can move. load() reads an image from a URI, crop() cuts the
// frame's part out of the image, save() writes a bitmap to a URI; each works on a background thread and reports
// on the main thread. In mosaic mode (setMasaike) the finger paints pixel blocks of the pen width onto the image.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveBitmapCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.isseiaoki.simplecropview.util.Utils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An ImageView that fits and centres its bitmap (mImageRect) and dims everything outside a crop
 * frame of the CropMode's proportions. While setMasaike is on, touches paint pixel blocks instead.
 * It offers load, crop and save requests whose callbacks run on the main thread. Unlike
 * SimpleCropView, the frame here can only be dragged, never resized, and no handles or guidelines
 * are drawn.
 */
public class CropImageView extends ImageView {

    public enum CropMode {
        /**
         * This stub has only these four modes, while SimpleCropView also has modes such as
         * FIT_IMAGE, FREE and CUSTOM.
         */
        RATIO_4_3(4, 3), RATIO_3_4(3, 4), SQUARE(1, 1), CIRCLE(1, 1);

        final int ratioX;
        final int ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    /** Where the image is drawn in the view. */
    public RectF mImageRect = new RectF();

    private final RectF mFrameRect = new RectF();
    private final Paint mOverlayPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMosaicPaint = new Paint();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Bitmap mBitmap;
    private Bitmap mCroppedBitmap;
    private CropMode mCropMode = CropMode.SQUARE;
    private boolean mCropEnabled = true;
    private boolean mMasaike;
    private float mPenWidth = 27.5f;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        mOverlayPaint.setColor(0xbb000000);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    // ------------------------------------------------------------------ image and layout

    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmap = bm;
        super.setImageBitmap(bm);
        layoutImage();
    }

    public Bitmap getImageBitmap() {
        return mBitmap;
    }

    /** The last result of crop(). */
    public Bitmap getCroppedBitmap() {
        return mCroppedBitmap;
    }

    public void setCropMode(CropMode mode) {
        mCropMode = mode;
        layoutFrame();
        invalidate();
    }

    public void setCropEnabled(boolean enabled) {
        mCropEnabled = enabled;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    private void layoutImage() {
        if (mImageRect == null) {
            // Called from ImageView's constructor, before this view's fields exist.
            return;
        }
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (mBitmap == null || vw <= 0 || vh <= 0) {
            mImageRect.setEmpty();
            return;
        }
        float scale = Math.min(vw / (float) mBitmap.getWidth(), vh / (float) mBitmap.getHeight());
        float w = mBitmap.getWidth() * scale;
        float h = mBitmap.getHeight() * scale;
        float left = getPaddingLeft() + (vw - w) / 2f;
        float top = getPaddingTop() + (vh - h) / 2f;
        mImageRect.set(left, top, left + w, top + h);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(left, top);
        setImageMatrix(matrix);
        layoutFrame();
    }

    /** The largest frame of the mode's proportions, centred in the image. */
    private void layoutFrame() {
        if (mImageRect.isEmpty()) {
            mFrameRect.setEmpty();
            return;
        }
        float w = mImageRect.width();
        float h = mImageRect.height();
        if (mCropMode.ratioX > 0 && mCropMode.ratioY > 0) {
            float ratio = mCropMode.ratioX / (float) mCropMode.ratioY;
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        float cx = mImageRect.centerX();
        float cy = mImageRect.centerY();
        mFrameRect.set(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropEnabled && !mMasaike && !mFrameRect.isEmpty()) {
            // The image outside the frame is dimmed: the image rectangle minus the frame, filled.
            Path dim = new Path();
            dim.setFillType(Path.FillType.EVEN_ODD);
            dim.addRect(mImageRect, Path.Direction.CW);
            if (mCropMode == CropMode.CIRCLE) {
                dim.addOval(mFrameRect, Path.Direction.CW);
            } else {
                dim.addRect(mFrameRect, Path.Direction.CW);
            }
            canvas.drawPath(dim, mOverlayPaint);
            if (mCropMode == CropMode.CIRCLE) {
                canvas.drawOval(mFrameRect, mFramePaint);
            } else {
                canvas.drawRect(mFrameRect, mFramePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || (!mCropEnabled && !mMasaike)) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = x;
                mLastY = y;
                if (mMasaike) {
                    paintMosaic(x, y);
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mMasaike) {
                    paintMosaic(x, y);
                } else {
                    moveFrame(x - mLastX, y - mLastY);
                }
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(mImageRect.left - mFrameRect.left, Math.min(mImageRect.right - mFrameRect.right, dx));
        dy = Math.max(mImageRect.top - mFrameRect.top, Math.min(mImageRect.bottom - mFrameRect.bottom, dy));
        mFrameRect.offset(dx, dy);
        invalidate();
    }

    // ------------------------------------------------------------------ mosaic (the fork)

    public boolean isMasaike() {
        return mMasaike;
    }

    /** Mosaic on, or off: then the callback (if any) gets the image as painted. */
    public void setMasaike(boolean enable, SaveBitmapCallback callback) {
        if (enable) {
            if (mBitmap != null && !mBitmap.isMutable()) {
                mBitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
                super.setImageBitmap(mBitmap);
                layoutImage();
            }
            mMasaike = true;
        } else {
            mMasaike = false;
            if (callback != null) {
                if (mBitmap != null) {
                    callback.onSuccess(mBitmap);
                } else {
                    callback.onError(new IllegalStateException("no image"));
                }
            }
        }
        invalidate();
    }

    /** The mosaic pen's width in view pixels. */
    public void setMasaikePenIwdth(float width) {
        mPenWidth = width;
    }

    private void paintMosaic(float x, float y) {
        if (mBitmap == null || !mBitmap.isMutable() || mImageRect.isEmpty()) {
            return;
        }
        float scale = mBitmap.getWidth() / mImageRect.width();
        int bx = (int) ((x - mImageRect.left) * scale);
        int by = (int) ((y - mImageRect.top) * scale);
        int block = Math.max(4, (int) (mPenWidth * scale));
        int left = (bx / block) * block - block;
        int top = (by / block) * block - block;
        Canvas canvas = new Canvas(mBitmap);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                int l = left + i * block;
                int t = top + j * block;
                if (l < 0 || t < 0 || l >= mBitmap.getWidth() || t >= mBitmap.getHeight()) {
                    continue;
                }
                int cx = Math.min(mBitmap.getWidth() - 1, l + block / 2);
                int cy = Math.min(mBitmap.getHeight() - 1, t + block / 2);
                mMosaicPaint.setColor(mBitmap.getPixel(cx, cy));
                canvas.drawRect(l, t, Math.min(mBitmap.getWidth(), l + block), Math.min(mBitmap.getHeight(), t + block), mMosaicPaint);
            }
        }
        invalidate();
    }

    // ------------------------------------------------------------------ load / crop / save

    public LoadRequest load(Uri sourceUri) {
        return new LoadRequest(sourceUri);
    }

    public CropRequest crop(Uri sourceUri) {
        return new CropRequest(sourceUri);
    }

    public SaveRequest save(Bitmap image) {
        return new SaveRequest(image);
    }

    /** The crop frame in the image's own pixels (empty without an image). */
    public RectF getActualCropRect() {
        if (mBitmap == null || mImageRect.isEmpty()) {
            return new RectF();
        }
        RectF frame = mFrameRect.isEmpty() ? mImageRect : mFrameRect;
        float scale = mBitmap.getWidth() / mImageRect.width();
        float left = Math.max(0, (frame.left - mImageRect.left) * scale);
        float top = Math.max(0, (frame.top - mImageRect.top) * scale);
        float right = Math.min(mBitmap.getWidth(), (frame.right - mImageRect.left) * scale);
        float bottom = Math.min(mBitmap.getHeight(), (frame.bottom - mImageRect.top) * scale);
        return new RectF(left, top, right, bottom);
    }

    /** The part of the image under the crop frame, in the image's own pixels. */
    private Bitmap cropImage() {
        RectF crop = getActualCropRect();
        int left = Math.round(crop.left);
        int top = Math.round(crop.top);
        int width = Math.min(mBitmap == null ? 0 : mBitmap.getWidth() - left, Math.round(crop.width()));
        int height = Math.min(mBitmap == null ? 0 : mBitmap.getHeight() - top, Math.round(crop.height()));
        if (width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createBitmap(mBitmap, left, top, width, height);
    }

    public class LoadRequest {
        private final Uri sourceUri;
        private boolean useThumbnail;

        LoadRequest(Uri sourceUri) {
            this.sourceUri = sourceUri;
        }

        /** The frame to start with (null: the largest one that fits). */
        public LoadRequest initialFrameRect(RectF initialFrameRect) {
            if (initialFrameRect != null) {
                // This stub writes the rect into mFrameRect at once, so the layoutFrame run by
                // setImageBitmap after decoding replaces it with the centred frame. SimpleCropView
                // applies the initial frame once the image is loaded.
                mFrameRect.set(initialFrameRect);
            }
            return this;
        }

        /** Decode at screen size rather than at the largest size. */
        public LoadRequest useThumbnail(boolean useThumbnail) {
            this.useThumbnail = useThumbnail;
            return this;
        }

        public void execute(final LoadCallback callback) {
            final int size = useThumbnail
                    ? Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels)
                    : Utils.getMaxSize();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = Utils.decodeSampledBitmapFromUri(getContext(), sourceUri, size);
                    final int degrees = Utils.getExifRotation(getContext(), sourceUri);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap == null) {
                                if (callback != null) {
                                    callback.onError(new IOException("cannot read " + sourceUri));
                                }
                                return;
                            }
                            Bitmap shown = bitmap;
                            if (degrees != 0) {
                                Matrix m = new Matrix();
                                m.postRotate(degrees);
                                shown = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                            }
                            setImageBitmap(shown);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    public class CropRequest {
        private final Uri sourceUri;

        CropRequest(Uri sourceUri) {
            this.sourceUri = sourceUri;
        }

        public void execute(final CropCallback callback) {
            // This stub crops synchronously on the calling thread from the bitmap already shown,
            // and uses sourceUri only in the error message. SimpleCropView crops on a background
            // thread and, given a source URI, reads the region from that source.
            final Bitmap cropped = cropImage();
            mCroppedBitmap = cropped;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback == null) {
                        return;
                    }
                    if (cropped == null) {
                        callback.onError(new IllegalStateException("nothing to crop from " + sourceUri));
                    } else {
                        callback.onSuccess(cropped);
                    }
                }
            });
        }
    }

    public class SaveRequest {
        private final Bitmap image;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        /**
         * Quality stays at 100 in this stub, while SimpleCropView lets compressQuality() change
         * it.
         */
        private int quality = 100;

        SaveRequest(Bitmap image) {
            this.image = image;
        }

        public SaveRequest compressFormat(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        public void execute(final Uri saveUri, final SaveCallback callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Throwable failure = null;
                    OutputStream out = null;
                    try {
                        out = getContext().getContentResolver().openOutputStream(saveUri);
                        if (out == null || image == null) {
                            throw new IOException("cannot write " + saveUri);
                        }
                        image.compress(format, quality, out);
                    } catch (IOException | RuntimeException e) {
                        failure = e;
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException ignored) {
                                // nothing to do
                            }
                        }
                    }
                    final Throwable error = failure;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback == null) {
                                return;
                            }
                            if (error != null) {
                                callback.onError(error);
                            } else {
                                callback.onSuccess(saveUri);
                            }
                        }
                    });
                }
            }).start();
        }
    }
}
