package com.selvarix.soyoungapp.face.bean.ai_search;

import com.fenberex.common.bean.BaseMode;

/**
 * ai搜索结果页的数据结构
 */
public class AiSearchResultBean implements BaseMode {

    /**
     * 人脸数据
     */
    public AiSearchFaceBean face;
    /**
     * 相似词条
     */
    public AiSearchSimilarBean similar;
}
