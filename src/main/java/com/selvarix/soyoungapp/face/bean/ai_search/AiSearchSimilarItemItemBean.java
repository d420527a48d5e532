/*
 * Holds the item linked to a similar entry: its title and item id.
 */
package com.selvarix.soyoungapp.face.bean.ai_search;

import com.fenberex.common.bean.BaseMode;

/**
 * AI搜索页相似词条的item的数据结构
 */
public class AiSearchSimilarItemItemBean implements BaseMode {
    /**
     * 标题
     */
    public String title;
    public String item_id ;



}
