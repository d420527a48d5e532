/*
 * Merges a photo and a set of sticker views into one image and saves it. parsterTask loads or
 * reuses the base bitmap on an IO thread. Then, on the main thread, it picks an output size from
 * the screen and the photo's aspect ratio, layers each sticker over the running result with
 * genBitmap, writes a JPEG and hands the bitmap and path to the view. Empty input, a failed load
 * or a failed draw ends the task with no callback.
 */
package com.selvarix.soyoungapp.ui.main.writepost.picture.showimage.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Environment;
import android.view.View;

import com.fenberex.common.util.image.BitmapUtil;
import com.fenberex.imagefilter.GpuUtils;
import com.selvarix.soyoungapp.beauty.showpic.HSuperImageViewHasN;
import com.selvarix.soyoungapp.ui.main.writepost.picture.showimage.ImageSetConstract;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class ParsterPresenterImpl implements ImageSetConstract.ParseterPresenter {

    private ImageSetConstract.ParsterView parsterView;

    public ParsterPresenterImpl(ImageSetConstract.ParsterView parsterView) {
        this.parsterView = parsterView;
    }

    /**
     * Returns a new RGB_565 bitmap of displayW by displayH holding bitmap stretched to fill it,
     * with bitp drawn over it through matrix. It returns null if either source is null or the
     * allocation runs out of memory.
     */
    private Bitmap genBitmap(Context context, Bitmap bitmap, Bitmap bitp, Matrix matrix, RectF rectf, int displayW, int displayH, int paddingLeft, int paddingTop) {
        if (bitmap == null) return null;
        if (bitp == null) return null;
        Bitmap LastBitmap = null;
        try {
            LastBitmap = Bitmap.createBitmap(displayW, displayH, Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError e) {
            System.gc();
        }
        if (LastBitmap == null) return null;
        Canvas cv = new Canvas(LastBitmap);
        // 画Bg
        Bitmap WallPaperBg = bitmap;
        int bgWidth = WallPaperBg.getWidth();
        int bgHeight = WallPaperBg.getHeight();
        Matrix remixmatrix = new Matrix();
        // 放到和canvas一样大小
        remixmatrix.postScale(displayW / ((float) bgWidth), displayH / ((float) bgHeight));
        Bitmap finalBG = Bitmap.createBitmap(WallPaperBg, 0, 0, bgWidth, bgHeight, remixmatrix, true);
        cv.drawBitmap(finalBG, 0, 0, null);

        // 画图片
        Bitmap remix_bitpic = bitp;
        Bitmap finalBP = Bitmap.createBitmap(remix_bitpic, 0, 0, remix_bitpic.getWidth(), remix_bitpic.getHeight(), matrix, true);
        // The transformed sticker lands at its rect's top-left corner, shifted left and up by the
        // paddings.
        cv.drawBitmap(finalBP, rectf.left - paddingLeft, rectf.top - paddingTop, null);

        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
        return LastBitmap;
    }


    @Override
    public void parsterTask(Activity activity, List<View> list, Bitmap bitmap, String url, int paddingLeft, int paddingTop) {
        // An empty or null list returns at once, without loading anything or calling the view.
        if (list == null || list.size() == 0)
            return;
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            Bitmap loaded = bitmap == null ? BitmapUtil.loadCompressedBitmap(activity, url, true) : bitmap;
            // A null load completes the stream without emitting, so accept never runs and no
            // callback follows.
            if (loaded != null) {
                emitter.onNext(loaded);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        if (bitmap == null)
                            return;
                        int imageWidth = bitmap.getWidth();
                        int imageHeight = bitmap.getHeight();
                        // A landscape image uses the screen width and derives the height, so 2000
                        // by 1000 on a 1080 wide screen gives 1080 by 540. A portrait image fixes
                        // the height, so 1000 by 2000 on a 1920 tall screen gives 960 by 1920. A
                        // square uses the screen width for both sides.
                        float w_h = (float) bitmap.getHeight() / (float) bitmap.getWidth();
                        int disPlayW;
                        int disPlayH;
                        //横向的长图
                        if (imageWidth > imageHeight) {
                            disPlayW = Tools.getScreenWidth(activity);
                            disPlayH = (int) (disPlayW * w_h);
                        } else if (imageWidth < imageHeight){
                            //竖向
                            disPlayH = Tools.getScreenHeight(activity);
                            disPlayW = (int) (disPlayH / w_h);
                        } else {
                            //正方形
                            disPlayH = Tools.getScreenWidth(activity);
                            disPlayW = Tools.getScreenWidth(activity);
                        }

                        // Every element must be an HSuperImageViewHasN or the cast throws; element
                        // 0 starts the merge over the loaded photo.
                        HSuperImageViewHasN testimage = (HSuperImageViewHasN) list.get(0);
                        Matrix savedMatrix = testimage.getSavedMatrix();
                        RectF mIVrect = testimage.getRectF();
                        Bitmap finalBitmap = genBitmap(activity, bitmap, testimage.getmBitmap(), savedMatrix, mIVrect, disPlayW, disPlayH, paddingLeft, paddingTop);

                        if (finalBitmap != null) {
                            for (int i = 1; i < list.size(); i++) {
                                HSuperImageViewHasN iv_paster = (HSuperImageViewHasN) list.get(i);
                                Matrix matrix = iv_paster.getSavedMatrix();
                                RectF mrect = iv_paster.getRectF();
                                // Each pass uses the previous output as the background, so
                                // stickers later in the list draw on top of earlier ones.
                                finalBitmap = genBitmap(activity, finalBitmap, iv_paster.getmBitmap(), matrix, mrect, disPlayW, disPlayH, paddingLeft, paddingTop);
                            }
                            if (finalBitmap == null)
                                return;

                            // The file is named with the current time in milliseconds, placed
                            // under the app's external DCIM folder and saved at JPEG quality 95.
                            String edit_url = activity.getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath() + File.separator + System.currentTimeMillis() + ".jpeg";
                            GpuUtils.getInstance().saveBitmap(activity, finalBitmap, edit_url, 95);
                            parsterView.getParsterSuccessUrl(finalBitmap, url, edit_url);
                            // The bitmap given to getParsterSuccessUrl is recycled right after
                            // that call returns, so the view must not keep drawing it.
                            if (null != finalBitmap && !finalBitmap.isRecycled()) {
                                finalBitmap.recycle();
                            }
                        }
                    }


                });
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
