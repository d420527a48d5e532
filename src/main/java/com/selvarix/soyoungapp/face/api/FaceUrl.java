/*
 * Holds the absolute endpoint URLs of the face feature, each one the base URL from
 * AppBaseUrlConfig plus a fixed path. As static finals they are computed once, when FaceUrl is
 * first loaded, so a base URL changed afterwards never reaches them.
 */
package com.selvarix.soyoungapp.face.api;

import com.fenberex.common.network.AppBaseUrlConfig;

public class FaceUrl {
    public static final String aiResultUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/face/airesult";
    public static final String aiPicUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/face/aipic";
    public static final String faceItemsUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/face/getFaceItems";
    public static final String showParamUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/face/showparam";
    public static final String savePicUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/face/savepic";
    public static final String saveWellUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/face/savewell";

    //上传图片获取项目列表
    public static final String beautyProjectListUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/face/getBeautyProjectList";
    /**
     * Unlike every other path here, this one sits outside /v8/face.
     */
    public static final String searchFaceUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/search/face";

}
