/*
 * Holds a download url, a version, content text and an integer type.
 */
package com.selvarix.soyoungapp.event;

public class DownloadApkEvent {

    public String url;

    public String version;

    public String content;

    public int type;

    /**
     * The constructor does not set this, so it stays false unless assigned afterward.
     */
    public boolean force = false;

    public DownloadApkEvent(String url, String version, String content, int type) {
        this.url = url;
        this.version = version;
        this.content = content;
        this.type = type;
    }
}
