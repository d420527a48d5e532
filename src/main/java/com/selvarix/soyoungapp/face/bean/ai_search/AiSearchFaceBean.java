/*
 * Holds the face part of an AI search result: a title, feature strings and an image.
 */
package com.selvarix.soyoungapp.face.bean.ai_search;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

/**
 * ai搜索中的人脸信息
 */
public class AiSearchFaceBean implements BaseMode {
    public String title;
    public List<String> feature;
    public AiSearchFaceImgBean img;
}
