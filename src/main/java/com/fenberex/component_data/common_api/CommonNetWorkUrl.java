/*
 * Holds endpoint URLs for the common requests, each built by joining AppBaseUrlConfig's base URL
 * with a fixed path. As interface fields they are implicitly public static final. They are
 * computed once, when the interface is first initialized, so a base URL changed afterwards does
 * not appear in them.
 */
package com.fenberex.component_data.common_api;

import com.fenberex.common.network.AppBaseUrlConfig;

/**
 * 后台为客户端提供的接口
 */
public interface CommonNetWorkUrl {

    /**
     * CommonNetWorkHelper.postBootTimestamp posts the timestamp here, and the other URLs below are
     * used by that helper and the request classes in the same way.
     */
    String bootUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/misc/boot";

    String unreadUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/unread";// 未读消息

    String positionUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/users/getpostion";// 上传地址

    String weixinLoginUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/passport/appweixinnew";//微信登陆

    String followTopicUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/Topic/UserFollowTopicProduct";// 关注、取消关注项目

    // 获取用户信息
    String userInfoUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/getuserinfo";

    // 获取默认搜索词
    String defaultWordUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/search/default-word";

    /**
     * 收藏
     */
    String favoritesUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/posts/PostsFavorites";

    /**
     * 关注
     */
    String followUserUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/userfollowuser";
    /**
     * 关注医生
     */
    String addFollowDoctorUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/addfollowdoctor";
    /**
     * 关注医院
     */
    String addFollowHospitalUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/addfollowhospital";

    /**
     * addpic
     */
    String addPicUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/addpic";
}
