/*
 * String codes for message types, compared against MessageModel type values with equals or
 * equalsIgnoreCase. Classes that implement the interface, such as MessageAdapter, use the names
 * unqualified. Interface fields are implicitly public, static and final, and each code value
 * appears only once in the set.
 */
package com.selvarix.soyoungapp.ui.message;

/**
 * Message type codes as strings.
 */
public interface MessageConstantInterface {
    /**
     * In MessageAdapter, unread rows of types "1", "4" and "5" show the dot badge.
     */
    public static final String MessageType_Like = "1";// 点赞

    /**
     * MessageAdapter treats "2" and "3" alike for unread rows: no dot, and the row is tinted
     * #FAF9F9.
     */
    public static final String MessageType_CommentReply = "2";

    /**
     * The declarations are not in numeric order; "4" comes before "3".
     */
    public static final String MessageType_UpReply = "4";// 跟帖
    public static final String MessageType_ReplyPost = "3";// 回复楼主

    public static final String MessageType_SetEssential = "5";// 加精

    public static final String MessageType_Follow = "6";// 被关注
    public static final String MessageType_SendMsg = "10";// 系统通知(包括活动通知)

    public static final String MessageType_Claim = "7";
    public static final String MessageType_FollowItem = "8";// 收藏
    public static final String MessageType_SendPost = "9";// 评论
    public static final String MessageType_YuehuiDetail = "44";//私信

    public static final String MessageType_PostBytagRedirect = "14";// 分享跳转帖子,后面拼接tag
    public static final String MessageType_MoneyLogRedirect = "15";// 分享跳转帖子,拼接money_log_id
    /**
     * For this type, MessageAdapter shows the title alone, with no content suffix, even when
     * content exists.
     */
    public static final String MessageType_AnswerApply = "57";////申请回答问题的回复消息

    public static final String MessageType_UrlRedirect = "12";// 分享跳转地址
    public static final String MessageType_ItemRedirect = "13";// 单个项目跳转id
    public static final String MessageType_NoRedirect = "16";// 无跳转
    public static final String MessageType_ComplainDetail = "55";// 投诉回复详情
    public static final String MessageType_Content = "58";// 文本框

    public static final String MessageType_AdminRecommend = "11";// '分享头条参数'
    public static final String MessageType_Diary = "18";// 跳转日记详情

    public static final String MessageType_DocBookList = "26"; // 邀约消息列表
    public static final String MessageType_DocBook = "27"; // 邀约消息详情
    public static final String MessageType_CMyBookList = "24"; // 邀约消息列表
    public static final String MessageType_CMyBook = "25";// 邀约消息详情
    public static final String MessageType_PostContent = "43"; // 推送消息详情

    public static final String MessageType_ChatList = "41";
    public static final String MessageType_NoticeList = "42";
    // 新问答回复提醒(只需要跳转到最新的问题回答列表)
    public static final String MessageType_QuestionNewReply = "56";

    public static final String MessageType_Activity = "45";// 活动
    public static final String MessageType_SelfCenter = "46";// 个人中心
    public static final String MessageType_HomeHospital ="47"; // 首页分院
    public static final String MessageType_HomeDoctor ="48";// 首页医生
    public static final String MessageType_MessageList = "49";//消息列表
    public static final String MessageType_Reply = "50";//回复消息>回复消息
    public static final String MessageType_WebNormal = "51"; //通用跳转
    public static final String MessageType_Calendar = "52"; //日历
    public static final String MessageType_OrderDetail= "53"; //订单详情
    public static final String MessageType_LiveList = "54"; //直播 直播列表


}
