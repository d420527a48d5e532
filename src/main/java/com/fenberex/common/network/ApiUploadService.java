/*
 * Sends per-request network timing records as JSON arrays to the server's applog endpoint and
 * keeps failed batches in daily text files for a later run. The constructor shares an Exchanger
 * with HttpRequestQueue. startUpload turns recording on and hands UploadRunnable to one background
 * thread. The runnable first resends cached files, then repeatedly trades its empty deque for a
 * filled one, adds city id and app version to each record, and uploads the batch. Each failed
 * upload, whether from an error code or a network error, raises update_count and appends the batch
 * to the cache file; after the fourth failure the loop ends and recording is switched off.
 */
package com.fenberex.common.network;

import android.annotation.SuppressLint;
import android.os.Process;
import android.text.TextUtils;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.example.error_upload.HttpRequestQueue;
import com.example.error_upload.NetWorkTransaction;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.utils.AppUtils;
import com.fenberex.common.utils.FileUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.TimeUtils;
import com.fenberex.common.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Exchanger;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

import okhttp3.OkHttpClient;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 上传http相关统计信息
 */
public class ApiUploadService extends AppApiHelper {
    private File logFile;
    private String cacheFilePath;
    /**
     * The month-day pattern gives one cache file name per calendar day.
     */
    private DateFormat formatter = new SimpleDateFormat("MM-dd", Locale.CHINA);
    /**
     * Written by startUpload and stopUpload on the caller's thread and read by the upload thread's
     * loop, hence volatile.
     */
    private volatile boolean isUploadReport;//代表上传http相关统计的开关
    /**
     * Counts failed uploads; the upload loop stops once the count passes 3.
     */
    private volatile long update_count;

    private ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();

    private final UploadRunnable uploadRunnable;
    private final String upload_url;
    private final OkHttpClient okHttpClient;


    private static class ApiUploadServiceLoader {
        private static final ApiUploadService INSTANCE = new ApiUploadService();
    }

    private ApiUploadService() {
        // The same Exchanger goes to the runnable and to HttpRequestQueue, and records reach the
        // runnable through it.
        Exchanger<LinkedBlockingDeque<NetWorkTransaction>> exchanger = new Exchanger<>();
        uploadRunnable = new UploadRunnable(exchanger);
        HttpRequestQueue.getInstance().setExchanger(exchanger);
        // The endpoint is fixed when the singleton is built, from the base URL current at that
        // moment.
        upload_url = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/applog/applog";
        okHttpClient = OkHttpClientFactory.getInstance().initDefaultOkHttpClient(Utils.getContext());
    }

    public static ApiUploadService getInstance() {
        return ApiUploadServiceLoader.INSTANCE;
    }

    public void startUpload() {
        // Recording is enabled in the queue before the worker starts, so records can build up for
        // the first exchange.
        HttpRequestQueue.getInstance().setPutHttpLog(true);
        isUploadReport = true;
        singleThreadPool.submit(uploadRunnable);
    }

    public void stopUpload() {
        HttpRequestQueue.getInstance().setPutHttpLog(false);
        isUploadReport = false;
        // shutdown() does not interrupt the worker, so a worker waiting in exchange sees the
        // cleared flag only after an exchange returns.
        singleThreadPool.shutdown();
    }

    private void createCacheFile() {
        String fileName = "http-" + TimeUtils.date2String(new Date(), formatter) + ".txt";
        cacheFilePath = FileUtils.getDirectory("h_log");
        logFile = new File(cacheFilePath, fileName);
        // An existing file for the day is reused, so saves on the same day append to one file.
        if (!logFile.exists()){
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 当提交失败的时候缓存到本地，在下次打开的时候调用发送
     */
    private void resHttpLog() {
        // Also set here because resending can run before any save has created the cache file.
        if (cacheFilePath == null) {
            cacheFilePath = FileUtils.getDirectory("h_log");
        }
        List<String> errorReport = getHttpLogReport(cacheFilePath);
        if (errorReport.size() > 0) {
            // 找到问题报告进行反馈
            for (int i = 0; i < errorReport.size(); i++) {
                String logPath = errorReport.get(i);
                File logFile = new File(logPath);
                if (logFile.exists()) {
                    LogUtils.e("uploadHttpLog(ApiUploadService.java:87)保存文件名:" + logPath);
                    try {
                        BufferedSource source = Okio.buffer(Okio.source(logFile));
                        String httpLogContent = source.readString(Charset.defaultCharset());
                        source.close();
                        if (TextUtils.isEmpty(httpLogContent)) {
                            FileUtils.deleteFile(logFile);
                            continue;
                        }
                        // Strips the trailing comma left by the last save; for example, "{a},{b},"
                        // becomes "{a},{b}".
                        if (httpLogContent.lastIndexOf(",") == httpLogContent.length() - 1) {
                            httpLogContent = httpLogContent.substring(0, httpLogContent.length() - 1);
                        }
                        JSONArray jsonArray = new JSONArray();
                        // The whole file text goes in as one string element. The file is deleted
                        // right after the asynchronous upload starts, before any reply, and a
                        // failed upload is saved again through saveHttpLog.
                        jsonArray.put(httpLogContent);
                        // 文件反馈
                        uploadHttpLog(jsonArray);
                        // 移除缓存文件
                        FileUtils.deleteFile(logFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void saveHttpLog(JSONArray outData) {
        if (outData == null || outData.length() == 0) {
            return;
        }
        // The file is picked on the first save and then reused for the life of the service, even
        // after the day changes.
        if (cacheFilePath == null || logFile == null) {
            createCacheFile();
        }
        // Drops every '[' and ']' and adds a comma, so successive saves build up as "e1,e2,e3,".
        String HttpLogReport = outData.toString().replace("[", "").replace("]", "") + ",";
        try {
            BufferedSink sink = Okio.buffer(Okio.appendingSink(logFile));
            sink.writeUtf8(HttpLogReport);
            sink.flush();
            sink.close();
            LogUtils.e("saveHttpLog(UploadRunnable.java:170)保存网络耗时统计数据");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private List<String> getHttpLogReport(String path) {
        List<String> errorReport = new ArrayList<>();
        File errorPath = new File(path);
        // A path that is not a directory gives an empty list. Every file in the directory is
        // returned without name filtering, so today's file is resent as well.
        if (errorPath.isDirectory()) {
            File[] files = errorPath.listFiles();
            if (files == null || files.length <= 0) {
                return errorReport;
            }
            int length = files.length;
            LogUtils.e("getErrorReport(ApiUploadService.java:131)文件数量：" + length);
            for (int i = 0; i < length; i++) {
                errorReport.add(files[i].getAbsolutePath());
            }
        }
        return errorReport;
    }

    @SuppressLint("CheckResult")
    private void uploadHttpLog(final JSONArray jsonArray) {
        if (jsonArray.length() == 0) {
            return;
        }
        AndroidNetworking.post(upload_url)
                .addJSONArrayBody(jsonArray)
                .setUserAgent(ApiHeader.getUserAgent())
                .setOkHttpClient(okHttpClient)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtils.e("accept(ApiUploadService.java:171)上传耗时统计:" + jsonObject.toString());
                        // A missing errorCode reads as 0 and counts as success.
                        int errorCode = jsonObject.optInt("errorCode");
                        if (errorCode != 0) {
                            update_count++;
                            saveHttpLog(jsonArray);
                        }
                    }


                    @Override
                    public void onError(ANError anError) {
                        LogUtils.e("accept(ApiUploadService.java:220)上传失败");
                        update_count++;
                        saveHttpLog(jsonArray);
                    }
                });
    }

    private class UploadRunnable implements Runnable {
        /**
         * Starts as an empty deque with capacity 10. After each exchange it is whichever deque the
         * queue handed over, and the drained one goes back.
         */
        private LinkedBlockingDeque<NetWorkTransaction> netWorkTransactions = new LinkedBlockingDeque<>(10);
        Exchanger<LinkedBlockingDeque<NetWorkTransaction>> exchanger;


        public UploadRunnable(Exchanger<LinkedBlockingDeque<NetWorkTransaction>> exchanger) {
            this.exchanger = exchanger;
        }

        private String addParasm(NetWorkTransaction transaction) {
            // Each record gets the city id and app version current at upload time, then is
            // serialized with its toString.
            String cityId = LocationHelper.getInstance().cityId;
            String lver = AppUtils.getVersionName();
            transaction.cityId = cityId;
            transaction.lver = lver;

            return transaction.toString();
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            //从本地文件获取数据如果有发送给后台
            resHttpLog();
            // Runs while recording is on and at most three uploads have failed; the fourth failure
            // makes update_count 4 and ends the loop.
            while (isUploadReport && update_count <= 3) {
                LogUtils.e("run(UploadRunnable.java:157)初始数据" + netWorkTransactions.size());
                if (netWorkTransactions.size() == 0) {
                    try {
                        // Blocks until the other side offers its deque. On interrupt, the current
                        // deque stays and the loop goes round again.
                        netWorkTransactions = exchanger.exchange(netWorkTransactions);
                        LogUtils.e("run(UploadRunnable.java:141)数据来了:" + netWorkTransactions.size());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The size is read once, so the batch holds only the records present now, taken in
                // order.
                int size = netWorkTransactions.size();
                if (size > 0) {
                    LogUtils.e("run(UploadRunnable.java:145)现在数据:" + size);
                    try {
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < size; i++) {
                            array.put(addParasm(netWorkTransactions.take()));
                        }
                        LogUtils.e("run(UploadRunnable.java:150)剩余:" + netWorkTransactions.size());
                        uploadHttpLog(array);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Turns recording off in the queue once this worker has left the loop.
            if (!isUploadReport || update_count > 3) {
                HttpRequestQueue.getInstance().setPutHttpLog(false);
            }
        }
    }

}
