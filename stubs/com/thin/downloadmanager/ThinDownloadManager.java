// Stand-in for ThinDownloadManager (com.thin.downloadmanager): downloads each added request on a background
// thread (through OkHttp) into its destination file, trying again as its retry policy allows, and reports
// progress, completion or failure to the request's listener on the main thread.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ThinDownloadManager {

    public static final int ERROR_FILE_ERROR = 1001;
    public static final int ERROR_UNHANDLED_HTTP_CODE = 1002;
    public static final int ERROR_HTTP_DATA_ERROR = 1004;
    public static final int ERROR_DOWNLOAD_CANCELLED = 1008;

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ThinDownloadManager() {
    }

    /** Queues the request and returns its id. */
    public int add(final DownloadRequest request) {
        if (request == null) {
            throw new IllegalArgumentException("DownloadRequest cannot be null");
        }
        // Unlike the real manager, this stub has no cancel or cancelAll, so a download, once
        // added, runs until it completes or fails.
        final int id = NEXT_ID.getAndIncrement();
        request.setDownloadId(id);
        // Downloads start in the order added, at most three at a time, with no regard to the
        // request's priority, unlike the real library's priority queue.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                download(request);
            }
        });
        return id;
    }

    private void download(DownloadRequest request) {
        DefaultRetryPolicy policy = request.getRetryPolicy() != null ? request.getRetryPolicy() : new DefaultRetryPolicy();
        while (true) {
            if (request.isCancelled()) {
                failed(request, ERROR_DOWNLOAD_CANCELLED, "Download cancelled");
                return;
            }
            try {
                fetch(request, policy.getCurrentTimeout());
                completed(request);
                return;
            } catch (HttpCodeException e) {
                failed(request, ERROR_UNHANDLED_HTTP_CODE, e.getMessage());
                return;
            } catch (FileException e) {
                failed(request, ERROR_FILE_ERROR, e.getMessage());
                return;
            } catch (IOException e) {
                if (!policy.retry()) {
                    failed(request, ERROR_HTTP_DATA_ERROR, String.valueOf(e.getMessage()));
                    return;
                }
            }
        }
    }

    private void fetch(final DownloadRequest request, int timeoutMs) throws IOException {
        OkHttpClient client = CLIENT.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        Request.Builder builder = new Request.Builder().url(request.getUri().toString());
        for (Map.Entry<String, String> e : request.getCustomHeaders().entrySet()) {
            builder.addHeader(e.getKey(), e.getValue());
        }
        Response response = client.newCall(builder.build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new HttpCodeException("Unhandled HTTP response: " + response.code() + " message: " + response.message());
            }
            if (request.getDestinationURI() == null || request.getDestinationURI().getPath() == null) {
                throw new FileException("No destination for " + request.getUri());
            }
            File target = new File(request.getDestinationURI().getPath());
            File dir = target.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new FileException("Cannot create " + dir);
            }
            ResponseBody body = response.body();
            final long total = body == null ? -1 : body.contentLength();
            InputStream in = body == null ? null : body.byteStream();
            OutputStream out;
            try {
                out = new FileOutputStream(target);
            } catch (IOException e) {
                throw new FileException("Cannot write " + target);
            }
            long done = 0;
            int lastProgress = -1;
            try {
                if (in != null) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (request.isCancelled()) {
                            throw new IOException("cancelled");
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            progress(request, total, done, progress);
                        }
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
    }

    private void progress(final DownloadRequest request, final long total, final long done, final int progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request.getStatusListener() != null) {
                    request.getStatusListener().onProgress(request, total, done, progress);
                }
                if (request.getDownloadListener() != null) {
                    request.getDownloadListener().onProgress(request.getDownloadId(), total, done, progress);
                }
            }
        });
    }

    private void completed(final DownloadRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request.getStatusListener() != null) {
                    request.getStatusListener().onDownloadComplete(request);
                }
                if (request.getDownloadListener() != null) {
                    request.getDownloadListener().onDownloadComplete(request.getDownloadId());
                }
            }
        });
    }

    private void failed(final DownloadRequest request, final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request.getStatusListener() != null) {
                    request.getStatusListener().onDownloadFailed(request, code, message);
                }
                if (request.getDownloadListener() != null) {
                    request.getDownloadListener().onDownloadFailed(request.getDownloadId(), code, message);
                }
            }
        });
    }

    private static class HttpCodeException extends IOException {
        HttpCodeException(String message) {
            super(message);
        }
    }

    private static class FileException extends IOException {
        FileException(String message) {
            super(message);
        }
    }
}
