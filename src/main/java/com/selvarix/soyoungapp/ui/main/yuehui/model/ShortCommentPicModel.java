/*
 * One picture or video entry as url, an int type and a videoDurations String.
 */
package com.selvarix.soyoungapp.ui.main.yuehui.model;

import java.io.Serializable;

public class ShortCommentPicModel implements Serializable {
    public String url;
    /**
     * 0  图片   1 视频
     */
    public int type;
    public String videoDurations;
}
