/*
 * Holds one similar entry of an AI search result: a large image, a rate string, feature strings,
 * post images, and user and item data.
 */
package com.selvarix.soyoungapp.face.bean.ai_search;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

/**
 * AI搜索页相似词条的item的数据结构
 */
public class AiSearchSimilarItemBean implements BaseMode {
    /**
     * 大图图片
     */
    public AiSearchSimilarItemBigImageBean big_img;
    public String rate ;


    public List<String> feature;
    public List<AiSearchSimilarItemPostItemBean> post;



    public AiSearchSimilarItemUserBean user;
    public AiSearchSimilarItemItemBean item;



}
