/*
 * Serializable guide entry with order, url, a type defaulting to 0, and an optional UploadBean for
 * a picked image or video.
 */
package com.fenberex.module_ask.bean;

import java.io.Serializable;

public class AskGuideItemBean implements Serializable {
    public String order;
    public String url;

    public int type = 0;
    public  UploadBean uploadBean;

    public static class  UploadBean implements Serializable{
        public String img_local_url;
        public String img_upload_url;
        public long videoDurations;
        public String video_local_url;
        public String video_upload_url;

        /**
         * Clears back to empty strings and zero, not null.
         */
        public void reset() {
            img_local_url = "";
            img_upload_url = "";
            videoDurations = 0;
            video_local_url = "";
            video_upload_url="";

        }
    }
}
