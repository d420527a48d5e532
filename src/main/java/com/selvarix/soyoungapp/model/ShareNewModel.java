/*
 * Collects the inputs for one share action in public fields that a caller fills in. price_online,
 * waterfall_type, postHostName and title start as empty strings, hideCancel as false, height at 0
 * and mParamsShareType at -1. Every other field starts null or zero until assigned, and
 * hidePlatform holds PlatformModel.Platform values.
 */
package com.selvarix.soyoungapp.model;

import java.io.Serializable;
import java.util.List;

public class ShareNewModel implements Serializable {
    public String content;
    public String titleUrl;
    public String imgurl;
    public String post_id;
    public String post_imgUrl;
    public String wxStr;
    public int shareType;
    public String share_contenttype;
    public String miniprograms_title;
    public String miniprograms_img;
    public String share_miniprograms_url;

    //记录几个参数
    public String price_online = "";
    public String waterfall_type = "";
    public String postHostName = "";

    public String title = "";//三方分享的内容，

    public boolean hideCancel = false;//隐藏点击取消的回调

    public int height = 0;

    //设置的参数分享类型
    public int mParamsShareType = -1;

    public int bgClockRes;
    public String shareTitle;
    public String platform;
    public List<PlatformModel.Platform> hidePlatform;

}
