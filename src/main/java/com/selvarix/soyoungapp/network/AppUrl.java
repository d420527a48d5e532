/*
 * Holds endpoint URLs as public static final strings, many of them the targets of
 * AppNetWorkHelper. Each one is computed once, when the class is first initialized, from the
 * AppBaseUrlConfig singleton. So if the config returns a different base later, these fields do not
 * change. Some join getBaseUrl with a versioned path, while others ask getV8ServerUrl or getWebUrl
 * for the prefix.
 */
package com.selvarix.soyoungapp.network;

import com.fenberex.common.network.AppBaseUrlConfig;

public class AppUrl {
    /**
     * In the getBaseUrl form the version segment is written into the path string itself; the
     * getV8ServerUrl form below passes only the part after it.
     */
    public static final String teamIndexNewUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/teams/teamindexnew";
    public static final String teamIndexRecommendedUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/teams/IndexRecommended";
    public static final String communityRecommendUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/community/recommend";
    public static final String communityFollowUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/community/follow";
    /**
     * hospitalUrl, doctorUrl and userUrl are the three targets that
     * AppNetWorkHelper.getHospitalOrDoctor chooses between by type.
     */
    public static final String hospitalUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/hospital";
    public static final String doctorUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/doctor";
    public static final String userUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/Users/user";
    public static final String themeHomeUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/theme/home";
    public static final String userFollowThemeUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/theme/userFollowTheme";
    public static final String listFollowUserUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/listfollowuser";
    public static final String followThemeUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/theme/FollowTheme";
    public static final String plazaUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/theme/plaza";
    public static final String filtersUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/filters";
    public static final String dentistIndexUrl = AppBaseUrlConfig.getInstance().getV8ServerUrl("/iconIndex/dentistIndex");
    public static final String oralKnowledgeListUrl = AppBaseUrlConfig.getInstance().getV8ServerUrl("/Oralknowledge/GetList");
    public static final String dentistItemUrl = AppBaseUrlConfig.getInstance().getV8ServerUrl("/iconIndex/dentistItem");
    public static final String dentistMenuUrl = AppBaseUrlConfig.getInstance().getV8ServerUrl("/iconIndex/dentistMenu");
    /**
     * Unlike the others, this one starts from getWebUrl and already carries the query sys=1, so
     * further parameters must be joined with an ampersand rather than a question mark.
     */
    public static final String bangdanHomeUrl = AppBaseUrlConfig.getInstance().getWebUrl()+"/bangdan/getbangdanhome?sys=1";
    public static final String inviteVipShareUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/Users/InviteVipShare";
    public static final String postInfoUrl = AppBaseUrlConfig.getInstance().getV8ServerUrl("/posts/GetPostInfo");
    public static final String recommendVideoPostsUrl = AppBaseUrlConfig.getInstance().getV8ServerUrl("/posts/GetRecommendVideoPosts");
    public static final String replyDetailUrl = AppBaseUrlConfig.getInstance().getV8ServerUrl("/posts/getReplyDetail");
    public static final String videoLogUrl = AppBaseUrlConfig.getInstance().getV8ServerUrl("/log/video");
    public static final String collectInfoUrl = AppBaseUrlConfig.getInstance().getV8ServerUrl("/posts/getCollectInfo");
    public static final String answerInfoUrl = AppBaseUrlConfig.getInstance().getV8ServerUrl("/posts/GetAnswerInfo");
    public static final String themeCollectUrl = AppBaseUrlConfig.getInstance().getV8ServerUrl("/theme/collect");
    public static final String shadowUserCheckUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/ShadowUser/Check";
    public static final String userCreateRecoverUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/usercreaterecover";
    public static final String userYuyueListUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/yuyue/getuseryuyueList";
    public static final String recoverGroupUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/Recover/GetGroup";
    public static final String doctorQaListUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/doctors/DoctorQalist";
}
