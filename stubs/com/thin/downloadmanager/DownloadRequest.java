// Stand-in for ThinDownloadManager (com.thin.downloadmanager): one file to fetch from a URI into a file URI.
package com.thin.downloadmanager;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadRequest {

    public enum Priority {
        NORMAL, HIGH
    }

    private int downloadId;
    private final Uri uri;
    private Uri destinationURI;
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
    /**
     * The priority is kept, but nothing in these stubs reads it; the real library orders its
     * download queue by priority.
     */
    private Priority priority = Priority.NORMAL;
    private DownloadStatusListener downloadListener;
    private DownloadStatusListenerV1 statusListener;
    private final Map<String, String> customHeaders = new LinkedHashMap<>();
    /**
     * Nothing here ever sets this flag, so it stays false; the real library sets it when a
     * download is cancelled.
     */
    private volatile boolean cancelled;

    public DownloadRequest(Uri uri) {
        if (uri == null) {
            throw new NullPointerException();
        }
        String scheme = uri.getScheme();
        if (scheme == null || (!scheme.equals("http") && !scheme.equals("https"))) {
            throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + uri);
        }
        this.uri = uri;
    }

    public DownloadRequest addCustomHeader(String key, String value) {
        customHeaders.put(key, value);
        return this;
    }

    public DownloadRequest setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public DownloadRequest setDestinationURI(Uri destinationURI) {
        this.destinationURI = destinationURI;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest setDownloadListener(DownloadStatusListener downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    public int getDownloadId() {
        return downloadId;
    }

    void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public Uri getUri() {
        return uri;
    }

    public Uri getDestinationURI() {
        return destinationURI;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    Map<String, String> getCustomHeaders() {
        return customHeaders;
    }

    DownloadStatusListener getDownloadListener() {
        return downloadListener;
    }

    DownloadStatusListenerV1 getStatusListener() {
        return statusListener;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
