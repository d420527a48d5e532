/*
 * Holds share settings in a Serializable object whose fields are all public and set directly by
 * callers. price_online, waterfall_type, postHostName and title start as empty strings, while the
 * other strings and hidePlatform start null.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;
import java.util.List;

public class ShareNewModel implements Serializable {

    public String platform; // 这里是直接分享到某个平台的
    public String wxStr;

    // title 以及分享给phone 和 qq 的 title
    public String shareTitle;

    // 分享给微博和朋友圈 和 qq空间的
    public String content;

    public String imgurl;

    public String titleUrl;

    public int bgClockRes;

    public int shareType;

    public String price_online="";
    public String waterfall_type="";
    public String postHostName="";
    public String title="";
    public String share_contenttype;
    public String share_miniprograms_url;
    public String miniprograms_title;
    public String miniprograms_img;
    public boolean hideCancel = false;
    public List<PlatformModel.Platform> hidePlatform;

    // 分享的帖子id
    public String post_id;
    // 有图才会分享的元素
    public String post_imgUrl;

    /**
     * height starts at 0 and mParamsShareType, below, at -1; isPostOrDiary starts as "1".
     */
    public int height=0;

    // 唤起的分享类型
    public int mParamsShareType=-1;


    public  String isPostOrDiary="1";
}
