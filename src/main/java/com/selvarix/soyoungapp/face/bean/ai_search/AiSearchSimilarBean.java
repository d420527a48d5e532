package com.selvarix.soyoungapp.face.bean.ai_search;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

/**
 * ai搜索页 相似词条的数据结构
 */
public class AiSearchSimilarBean implements BaseMode {

    /**
     * 相似条目列表
     */
    public List<AiSearchSimilarItemBean> list;
    /**
     * 标题
     */
    public String title;

}
