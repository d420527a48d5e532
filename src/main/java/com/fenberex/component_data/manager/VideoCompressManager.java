/*
 * Compresses a chosen video and uploads it with a Qiniu token, while a timed progress bar runs on
 * a Handler. startCompress checks the duration and size limits and starts progressRunnable. It
 * then either uploads the original file at once or runs compressVideo on a single-thread executor.
 * Compression and the bar race, and whichever ends second starts the upload: the bar through
 * shouldUpload in handleMessage, or compression through the progress check in onCompressFinished.
 * uploadWithToken fetches a token, uploads, sets progress to 100, saves a thumbnail of the source
 * video and reports through the listener from the latest startCompress call.
 */
package com.fenberex.component_data.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.iceteck.silicompressorr.SiliCompressor;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.MediaPlayerUtils;
import com.fenberex.common.util.file.FileSizeUtil;
import com.fenberex.common.util.image.ImageUtils;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.entity.QiniuUploadTokenBean;
import com.fenberex.component_data.network.QiNiuTokenRequest;
import com.fenberex.component_data.service.ClearPostDataService;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class VideoCompressManager {

    /**
     * Lazily created single instance, and all the compress state below lives on it, so a second
     * startCompress overwrites the state of the first.
     */
    private static VideoCompressManager compressManager;
    private String sourcePath;
    /**
     * Used only to derive progressDelay; the encoder gets the fixed 1800000 in compressVideo.
     */
    private int bitrate = 0;
    /**
     * Milliseconds between bar ticks; onCompressFinished and the direct-upload paths change it
     * while the bar is running.
     */
    private int progressDelay = 0;
    private int progress = 0;
    /**
     * The bar stops at 99, and only a successful upload sets 100.
     */
    private int maxProgress = 99;
    /**
     * When true, handleMessage starts the upload as the bar reaches maxProgress; only
     * onCompressFinished sets it true, and only when the bar has not got there yet.
     */
    private boolean shouldUpload = true;
    private int skipSizeMb = 10;
    /**
     * Default limits; startCompress replaces them when Constant.imageMaxWidth (used as megabytes)
     * or Constant.imageMaxHeight (seconds, divided by 60) is positive.
     */
    private int maxSizeMb = 400;
    private int maxDurationMinutes = 5;
    private long durationMs=0;
    /**
     * A single thread, so compressions run one after another off the calling thread.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that first
     * creates the instance; it receives one message per bar tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listener.upadteProgress(progress);
            // The tick that reaches 99 starts the upload only if compression has already finished;
            // otherwise shouldUpload is still false and onCompressFinished starts it.
            if (progress == maxProgress) {
                if (shouldUpload) {
                    uploadVideo(sourcePath, outputPath);
                }
                handler.removeCallbacks(progressRunnable);
            }
        }
    };
    private String outputPath;
    private IVideoCompressLisener listener;

    private VideoCompressManager() {
    }

    public static VideoCompressManager getInstance() {
        if (compressManager == null) {
            synchronized (VideoCompressManager.class) {
                if (compressManager == null) {
                    compressManager = new VideoCompressManager();
                }
            }
        }
        return compressManager;
    }

    /**
     * The fields reset below keep a previous run's progress and timings out of this one.
     */
    public void startCompress(Context context, String path, IVideoCompressLisener iListener) {
        bitrate = 0;
        progressDelay = 0;
        progress = 0;
        durationMs =0;
        sourcePath = path;
        listener = iListener;
        if(Constant.imageMaxWidth>0){
            maxSizeMb = Constant.imageMaxWidth;
        }
        if(Constant.imageMaxHeight>0){
            // Integer division: 600 seconds gives 10 minutes and 90 gives 1, but anything below 60
            // gives 0, which makes maxDuration 0 and rejects every video.
            maxDurationMinutes = Constant.imageMaxHeight/60;
        }
        try {
            // A duration of zero or less ends the flow before the bar starts.
            durationMs = MediaPlayerUtils.getAudioDuration(path);
            if(durationMs<=0){
                listener.compressFail("获取视频时长失败，请重新选择");
                return;
            }
            // int arithmetic widened to long: 5 minutes gives 300000 ms, and a video of exactly
            // that length is rejected because the check uses >=.
            long maxDuration = maxDurationMinutes*60*1000;
            double fileSize = FileSizeUtil.getFileSize(path, 3);
            if(fileSize>maxSizeMb||durationMs>=maxDuration){
                listener.compressFail("您上传的视频超过限制,请选择"+maxDurationMinutes+"分钟内并且小于"+maxSizeMb+"M的视频");
                return;
            }

            // The cast applies before the multiply by 500: fileSize 20 gives (int)50.0 * 500 =
            // 25000, so progressDelay is 25000 / 99 = 252 ms and the bar takes about 25 seconds to
            // reach 99.
            bitrate = (int) (2.5*fileSize)*500;
            progressDelay = bitrate / maxProgress;
            // The bar starts before the branch, so it runs alongside both the direct upload and
            // the compression.
            handler.post(progressRunnable);
            listener.compressStart();
                //联想机型、3gp格式的视频或者文件不超过10M时不做压缩，直接上传
                String model = Build.MODEL;
                // Precedence makes this model check || 3gp suffix || small file, so any one of the
                // three skips compression.
                if (!TextUtils.isEmpty(model) && (model.contains("Lenovo") || model.contains("lenovo"))
                        || path.endsWith("3gp") || fileSize <= skipSizeMb) {
                    // False because the upload starts right here; the handler must not start a
                    // second one when the bar reaches 99.
                    shouldUpload = false;
                    outputPath = path;
                    // Floating point this time: fileSize 8 gives 2.5*8*500/99 = 101 ms per tick.
                    progressDelay = (int) (2.5 *fileSize*500/ maxProgress);
                    uploadVideo(path, outputPath);
                    return;
                }
                // Stays false until onCompressFinished, so the bar cannot upload a file that is
                // not ready yet.
                shouldUpload = false;
                String outputDir = getCacheDir(path);
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
                double finalFileSize = fileSize;
                executor.execute(() -> compressVideo(path, context, outputDir, finalFileSize));
        } catch (Exception e) {
            listener.compressFail("视频压缩失败，请重新选择");
            startClearService(context);
            return;
        }
    }

    private void startClearService(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ClearPostDataService.class);
        context.startService(intent);
    }

    /**
     * Runs on the executor thread, and both outcomes are handed on through Global.postMain.
     */
    private void compressVideo(String path, Context context, String outputDir, double fileSize) {
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            String degree;
            String height;
            String width;
            try {
                mmr.setDataSource(path);
                // 视频旋转方向
                degree = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            } finally {
                // Released in finally so the retriever is freed even when setDataSource throws.
                mmr.release();
            }
            // Missing metadata leaves null here, so Integer.valueOf throws and control goes to the
            // fallback below.
            int videoWidth = Integer.valueOf(width);
            int videoHeight = Integer.valueOf(height);
            // Rotated or landscape videos pass 0 for width and height; only unrotated portrait
            // videos pass their own size.
            if (Integer.valueOf(degree) != 0) {
                outputPath = SiliCompressor.with(context).compressVideo(path, outputDir, 0, 0, 1800000);
            } else {
                if (videoWidth > videoHeight) {
                    outputPath = SiliCompressor.with(context).compressVideo(path, outputDir, 0, 0, 1800000);
                } else {
                    outputPath = SiliCompressor.with(context).compressVideo(path, outputDir, videoWidth, videoHeight, 1800000);
                }
            }
            Global.postMain(()->onCompressFinished(path));
        } catch (Exception e) {
            // Fallback: the error goes to Bugly and the original file is uploaded in place of a
            // compressed one.
            CrashReport.postCatchedException(e);
            startClearService(context);
            Global.postMain(() -> {
                // False so the handler does not start a second upload when the bar reaches 99.
                shouldUpload = false;
                outputPath = path;
                // A slower bar for the uncompressed file: fileSize 20 gives 4.5*20*1000/99 = 909
                // ms per tick.
                progressDelay = (int) (4.5 * fileSize * 1000 / maxProgress);
                uploadVideo(path, outputPath);
            });
        }
    }

    /**
     * 通过七牛接口上传视频文件
     *
     * @param sourcePath 原视频路径，用于生成封面
     * @param path       上传的视频文件路径
     */
    private synchronized void uploadVideo(String sourcePath, String path) {
        uploadWithToken(sourcePath, path);
    }

    /**
     * Returns Constant.sessionId as the output directory for the compressed file.
     */
    private static String getCacheDir(String path) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Constant.sessionId);
        return buffer.toString();
    }

    private void uploadWithToken(String sourcePath, String path) {
        // Empty keyName and keyType select the constructor that leaves useImageToken false, so the
        // token comes from the GetQiniuSdk endpoint.
        QiNiuTokenRequest request = new QiNiuTokenRequest("", "", new HttpResponse.Listener<QiniuUploadTokenBean>() {
            @Override
            public void onResponse(HttpResponse<QiniuUploadTokenBean> response) {
                // A failed request or a missing result ends the flow, but the bar is not stopped
                // here and keeps ticking to 99.
                if (response == null || !response.isSuccess()||response.result==null) {
                    listener.compressFail("上传失败，请重试");
                    return;
                }
                QiniuUploadTokenBean body = response.result;
                // Uploads the file at path, which is either the compressed output or the original,
                // under the key the server supplied.
                QiNiuUpLoadManager.getInstance().upload(path, body.key, body.token_qiniu, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // Stops the timed bar once the upload completes and jumps straight to 100
                        // when it succeeded.
                        handler.removeCallbacks(progressRunnable);
                        if (info == null || !info.isOK()) {
                            listener.compressFail("上传失败，请重试");
                            return;
                        }
                        progress = 100;
                        listener.upadteProgress(progress);
                        try {
                            // The thumbnail comes from sourcePath, the original video, even when
                            // the compressed file was uploaded.
                            String thumbPath = getThumbPath(sourcePath);
                            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(sourcePath, MediaStore.Video.Thumbnails.MINI_KIND);

                            boolean isSuccess = ImageUtils.saveBitmap(thumbnail,thumbPath);
                            if (!isSuccess) {
                                listener.compressFail("视频封面获取失败，请重试");
                            } else {
                                // The reported key is body.u, a slash, then the uploaded key: u
                                // "abc" and key "k1" give "abc/k1".
                                String key_name = body.u + "/" + key;
                                listener.compressSuccess(key_name,durationMs, thumbPath);
                            }
                        } catch (Exception e) {
                            // Reached for example when getThumbPath throws; the listener then gets
                            // a failure after the bar already showed 100.
                            listener.compressFail("压缩失败，请重新选择文件");
                        }
                    }
                });
            }
        });
        HttpManager.send(request);
    }

    /**
     * /a/b/clip.mp4 with sessionId S gives S + "clipbitmap_thumb.png"; a file name with no dot
     * makes lastIndexOf return -1 and substring throw.
     */
    private static String getThumbPath(String sourcePath) {
        File file = new File(sourcePath);
        String fileName = file.getName();
        StringBuffer buffer = new StringBuffer();
        String name = fileName.substring(0, fileName.lastIndexOf("."));
        buffer.append(Constant.sessionId);
        buffer.append(name);
        buffer.append("bitmap_thumb");
        buffer.append(".png");
        return buffer.toString();
    }

    /**
     * Runs after compression on the thread Global.postMain targets. It shortens the remaining
     * ticks to 100 ms and uploads now if the bar already sits at 99; otherwise handleMessage
     * uploads on the tick that reaches 99.
     */
    private void onCompressFinished(String path) {
        progressDelay = 100;
        shouldUpload = true;
        if (progress == maxProgress) {
            shouldUpload = false;
            uploadVideo(path, outputPath);
        }
    }


    /**
     * compressFail can arrive before compressStart, from the limit checks, or after it, from
     * upload or thumbnail errors.
     */
    public interface IVideoCompressLisener {
        void compressStart();

        void compressSuccess(String path,long durationMs, String thumbPath);

        void compressFail(String msg);

        void upadteProgress(int progress);
    }

    /**
     * Removes every pending tick and message, so the bar stops and can no longer start an upload;
     * work on the executor and any upload already sent keep running.
     */
    public void cancelProgress() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Each run adds one to progress, sends a message that handleMessage forwards, and reschedules
     * itself with progressDelay read fresh, so a changed delay applies from the next tick.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (progress < maxProgress) {
                progress++;
                Message msg = handler.obtainMessage();
                msg.what = progress;
                handler.sendMessage(msg);
                handler.postDelayed(this, progressDelay);
            } else {
                handler.removeCallbacks(progressRunnable);
            }
        }
    };
}
