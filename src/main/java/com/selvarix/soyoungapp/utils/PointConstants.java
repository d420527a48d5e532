/*
 * Defines the string codes that tag share channels and share content types; ShareUtils compares a
 * numeric share type against several of the channel codes to decide whether the private-message
 * button appears.
 */
package com.selvarix.soyoungapp.utils;

public class PointConstants {
    //分享渠道
    public static final String SHARE_CHANNEL_TYPE_SINA = "1"; // 新浪微博
    public static final String SHARE_CHANNEL_TYPE_QQ = "2"; // qq好友
    public static final String SHARE_CHANNEL_TYPE_WX = "3"; // 微信好友
    public static final String SHARE_CHANNEL_TYPE_WECHATMOMENTS = "4"; // 微信朋友圈
    public static final String SHARE_CHANNEL_TYPE_QQ_FRIENDS = "5";
    public static final String SHARE_CHANNEL_TYPE_SYCHAT = "6"; // 私聊好友
    public static final String SHARE_CHANNEL_TYPE_FACEBOOK = "7";  // facebook
    public static final String SHARE_CHANNEL_TYPE_COPY = "8"; //复制链接
    /**
     * The content group reuses this label with value 14, so the two groups are separate code
     * spaces and the same meaning can have different numbers.
     */
    public static final String SHARE_CHANNEL_TYPE_MAGA = "9"; //大管家
    public static final String SHARE_CHANNEL_TYPE_COMPLAINT = "10"; //投诉

    //分享内容
    public static final String SHARE_CONTENT_TYPE_DIARY = "1"; // 社区日记
    public static final String SHARE_CONTENT_TYPE_CONTENT_TXT = "2"; // 文本
    public static final String SHARE_CONTENT_TYPE_CONTENT_VIDEO = "3"; // 视频
    public static final String SHARE_CONTENT_TYPE_CONTENT_SHOP_DETAILS = "4"; // 详情
    public static final String SHARE_CONTENT_TYPE_CONTENT_PAY_SUCCESS = "5"; // 订单支付成功
    public static final String SHARE_CONTENT_TYPE_CONTENT_H5 = "6"; // 运营H5页面
    public static final String SHARE_CONTENT_TYPE_HOS = "7"; //医院
    public static final String SHARE_CONTENT_TYPE_TUAN = "10";// 福利美购
    public static final String SHARE_CONTENT_TYPE_DOC = "8"; // 医生信息
    public static final String SHARE_CONTENT_TYPE_LIVE = "9"; // 视频直播分享
    public static final String SHARE_CONTENT_TYPE_HONGBAO = "11"; // 红包
    public static final String SHARE_CONTENT_TYPE_HANGUO_PUBLIC = "12";
    public static final String SHARE_CONTENT_TYPE_CROP = "13";
    public static final String SHARE_CONTENT_TYPE_MAGA = "14"; //大管家
    public static final String SHARE_CONTENT_TYPE_FLASH = "15"; //闪购
    public static final String SHARE_CONTENT_TYPE_VIDEO_DETAILS = "16"; //视频详情
    public static final String SHARE_CONTENT_TYPE_SHORT_COMMENT_DETAILS = "17"; //评论详情
    public static final String SHARE_CONTENT_TYPE_LIST_BEAUTY = "18";
    public static final String SHARE_CONTENT_TYPE_FACE_SIMULATE = "19"; //人脸模拟分享
    public static final String SHARE_CONTENT_TYPE_QUESTION_DETAIL = "22";    //问题详情
    public static final String SHARE_CONTENT_TYPE_ANSWER_DETAIL = "23";    //回答详情
}
