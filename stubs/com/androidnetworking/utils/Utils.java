// Stand-in for Fast Android Networking (com.androidnetworking): the MIME type of a file by its name.
package com.androidnetworking.utils;

import java.net.FileNameMap;
import java.net.URLConnection;

public class Utils {

    /** The content type for the file name's extension, or application/octet-stream. */
    public static String getMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = path == null ? null : fileNameMap.getContentTypeFor(path.replace("#", ""));
        if (contentType == null) {
            String lower = path == null ? "" : path.toLowerCase();
            if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
                contentType = "image/jpeg";
            } else if (lower.endsWith(".png")) {
                contentType = "image/png";
            } else if (lower.endsWith(".gif")) {
                contentType = "image/gif";
            } else if (lower.endsWith(".webp")) {
                contentType = "image/webp";
            } else if (lower.endsWith(".mp4")) {
                contentType = "video/mp4";
            } else {
                contentType = "application/octet-stream";
            }
        }
        return contentType;
    }
}
