/*
 * Describes one media item of a short comment, with an int kind code and a duration string.
 */
package com.selvarix.soyoungapp.ui.yuehui.model;

import java.io.Serializable;

public class ShortCommentPicModel implements Serializable {
    public String url;//图片或视频
    public int type;//type=1:图片，type=2：视频
    public String videoDurations;//视频时长
}
