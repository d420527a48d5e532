/*
 * Compresses a list of images on a background thread and feeds each result into UploadImgQueue
 * with its list index. URL entries are queued unchanged. Local files are recompressed into
 * external storage, and the original path is used if that fails. stopCompressing lets another
 * thread end the loop at the next local file.
 */
package com.fenberex.component_data.manager;

import android.os.AsyncTask;
import android.os.Environment;

import com.fenberex.common.util.image.BitmapUtil;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.NetworkUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ZipPicAsyncTask extends AsyncTask {
    ArrayList<String> imagePaths;
    UploadImgQueue uploadQueue;
    String currentPath = "";
    /**
     * One timestamp per task, so output names within a task differ only by index.
     */
    String timeStamp = null;
    /**
     * volatile so that a stop from another thread is seen by the background loop.
     */
    volatile boolean keepRunning = true;

    public ZipPicAsyncTask(ArrayList<String> li, UploadImgQueue uq) {
        this.imagePaths = li;
        uploadQueue = uq;
        keepRunning = true;
        timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    }


    @Override
    protected void onPreExecute() {

    }

    protected String compressImages(Integer... integers) {
        for (int j = 0; j < imagePaths.size(); j++) {
            // URLs are queued even after a stop; only local files check keepRunning.
            if (NetworkUtils.isUrl(imagePaths.get(j))) {
                uploadQueue.enqueue(imagePaths.get(j), j);
            } else if (keepRunning) {
                try {
                    currentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sypaster/sy_paster" + timeStamp + j + ".jpg";
                    LogUtils.e("upload picture", "doInBackground: zipPic:oldPath=" + imagePaths.get(j) + "::newPath=" + currentPath);
                    // The path returned by saveCompressedImage replaces the planned path as the
                    // one queued.
                    currentPath = BitmapUtil.saveCompressedImage(imagePaths.get(j), currentPath);
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    currentPath = imagePaths.get(j);
                    CrashReport.postCatchedException(new Exception("UploadFail zipPic:oldPath=\" + list.get(i) + \"::newPath=\" + newPath 图片压缩失败"));
                } finally {
                    // Queues exactly one path per local file, whether compressed or original.
                    uploadQueue.enqueue(currentPath, j);
                }
            } else {
                // After a stop, this entry and all later ones are not queued: for [url, file,
                // file] stopped before index 1, only index 0 is queued.
                return "";// 向主线程返回当前任务需要返回的信息
            }
        }
        return "";
    }


    /**
     * Hook for subclasses; it receives the empty string that compressImages returns.
     */
    protected void onResult(String str) {

    }

    public void stopCompressing() {
        keepRunning = false;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return compressImages();
    }

    @Override
    protected void onPostExecute(Object o) {
        onResult((String) o);
    }


}
