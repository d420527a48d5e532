// Stand-in for Fast Android Networking (com.androidnetworking): told when a download has been written to its file.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(ANError anError);
}
