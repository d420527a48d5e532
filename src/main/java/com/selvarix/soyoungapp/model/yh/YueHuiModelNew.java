/*
 * Carries the newer home-page reply: a default search keyword, icon data, event, bangdan and
 * popular lists, an ad picture, recommended products and ms_topic_info, with errorCode as a
 * string.
 */
package com.selvarix.soyoungapp.model.yh;

import com.fenberex.common.bean.BaseMode;
import com.fenberex.common.bean.SearchKeyWordMode;
import com.fenberex.component_data.entity.AdvertisementBean;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.YueHUiTopInfoModel;

import java.util.List;

public class YueHuiModelNew implements BaseMode {
    public String errorCode;
    public String is_new_yuehui;
    public SearchKeyWordMode default_search_keyword;
    public IconInfoBean iconInfo;
    public List<YHIconInfoBean> iconInfoNew;
    public List<YHEventInfoNew> eventInfo;
    public List<YHBangdanBean> bangdanInfo;
    public List<YHPopularBean> popularInfo;
    public AdvertisementBean yunying_adpic;
    public List<ProductInfo> recommendProductList;
    public YueHUiTopInfoModel ms_topic_info;

    /**
     * This icon holder adds posFlag, ItemInfo and TagInfo. Per posFlag's note, "0" and "" both
     * mean no row layout and "1" and "2" both mean two per row, so checks must treat each pair
     * alike.
     */
    public static class IconInfoBean {
        public String posFlag;//0和""没有一排几个，1和"2"是一排2个，"3"是一排3个
        public List<YHIconInfoBean> one;
        public List<YHIconInfoBean> two;
        public List<YHIconInfoBean> ItemInfo;//动图，热销动画使用
        /*每日特卖下4个tag（动图，文字标签，热销动画）单独展示  首页状态*/
        public List<YHIconInfoBean> TagInfo;
    }
}
