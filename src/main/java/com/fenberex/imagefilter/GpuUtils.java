/*
 * Loads an image file, applies one GPUImage filter, saves the result as a JPEG in the app's
 * external DCIM folder and reports the path and bitmap to a listener. processImage starts an
 * AsyncTask whose doInBackground only decodes the file, while filtering and saving run in
 * onPostExecute. saveBitmap and scanFile are static and can be called on their own.
 */
package com.fenberex.imagefilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;

import com.fenberex.common.util.image.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

public class GpuUtils {
    public static GpuUtils instance;

    private GpuUtils() {

    }

    public static GpuUtils getInstance() {
        // The outer check skips locking once the instance exists. The inner check, made under the
        // lock, stops two threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (GpuUtils.class) {
                if (instance == null) {
                    instance = new GpuUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 保存位图到本地文件
     *
     * @param bitmap   位图
     * @param path     待存储的路径
     * @param jpegQuality 图像品质
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String path, int jpegQuality) {
        File file = new File(path);
        ensureParentDir(file);
        FileOutputStream outputStream = null;
        boolean saved = false;
        try {
            outputStream = new FileOutputStream(file);
            // saved becomes true only when compress reports success and the stream then closes
            // without error.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, outputStream)) {
                outputStream.flush();
                outputStream.close();
                saved = true;
            }
            // The media scan is requested whenever no exception occurred, whether or not compress
            // succeeded.
            scanFile(context, file.getPath());//更新图像集
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    // close() runs again here to cover the failure paths; closing an already
                    // closed FileOutputStream has no effect.
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A file that was opened but not fully written is removed; if opening failed,
            // outputStream is null and nothing is deleted.
            if (outputStream != null && !saved) {
                file.delete();
            }
        }
    }

    public static void scanFile(Context context, String filePath) {
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }

    private static void ensureParentDir(File file) {
        // The path must include a parent folder, because getParent() supplies the directory to
        // create.
        File dir = new File(file.getParent());
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 处理图像增加过滤效果
     *
     * @param context        上下文
     * @param path           位图路径
     * @param filter         过滤效果，为空时使用Sepia过滤效果
     * @param gpuImageLisener 处理完成的回调
     */
    public void processImage(final Context context, String path, final GPUImageFilter filter
            , final GpuImageLisener gpuImageLisener) {

        try {
            // AsyncTask's execute must be called from the main thread; any exception it throws is
            // only printed here.
            new getBitmapTask(context, path, filter, gpuImageLisener).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据路径读取bitmap
     */
    @Deprecated
    private class getBitmapTask extends AsyncTask<Void, Void, Bitmap> {

        private Context context;
        private String path;
        private GPUImageFilter filter;

        final GpuImageLisener listener;

        public getBitmapTask(Context context, String path, GPUImageFilter filter, GpuImageLisener gpuImageLisener) {
            this.context = context;
            this.path = path;
            this.filter = filter;
            this.listener = gpuImageLisener;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            File file = new File(path);
            return ImageUtils.loadBitmap(file);
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // This runs on the main thread after decoding; a null context ends the task with no
            // filtering and no callback.
            if (context != null) {
                //初始化GPUImage类，传入Context
                final GPUImage gpuImage = new GPUImage(context);
                //添加原Bitmap到GPUImage中
                gpuImage.setImage(bitmap);
                //添加过滤效果
                gpuImage.setFilter(filter == null ? new GPUImageSepiaFilter() : filter);
                try {
                    // The local variable now points to the newly rendered filtered bitmap rather
                    // than the decoded one.
                    bitmap = gpuImage.getBitmapWithFilterApplied();
                    if (bitmap == null) return;
                    //处理完的图片保存到本地
                    String url = context.getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath()
                            + File.separator + System.currentTimeMillis() + ".jpeg";
                    saveBitmap(context, bitmap, url, 95);
                    // saveBitmap reports no errors, so the file's existence serves as the success
                    // check.
                    if (listener != null && new File(url).exists()) {
                        listener.getFilteredUrl(url, bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
