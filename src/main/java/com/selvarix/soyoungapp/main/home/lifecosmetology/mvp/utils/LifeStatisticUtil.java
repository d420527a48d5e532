/*
 * Builds and posts analytics events for the life cosmetology screens and for search results. Each
 * public reporter takes a builder from the caller, or gets a fresh one from
 * FenberexStatisticHelper. It then sets an event id, a flat key/value parameter array and a click
 * flag, and posts the result through the FenberexStatistic singleton. The search click and
 * exposure entry points choose a "detailed_word" or a "recommend_word" event by checking whether
 * the query type is "1". The two page-view reporters set a current page and the user token instead
 * of an event id. The caller's builder is changed in place, so it keeps these settings after the
 * call.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.utils;

import android.text.TextUtils;

import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.ui.main.model.SearchAnxingouMode;
import com.fenberex.component_data.entity.SuggestItem;

import java.util.List;

/**
 * 医美生活页面统计工具类
 */
public class LifeStatisticUtil {

    /**
     * Event ID: life_cosmetology:video
     * 视频点击
     */
    public static void reportVideoClick(FenberexStatistic.Builder builder, String postId, String postNum) {
        // The params array alternates key and value, so {"post_id", postId, "post_num", postNum}
        // sends two pairs. Flag "1" marks a click. This sends the same event id and keys as
        // reportVideoItemClick.
        builder.setEventId("life_cosmetology:video").setParams(new String[]{"post_id", postId, "post_num", postNum}).setClickFlag("1");
        FenberexStatistic.getInstance().postEvent(builder.build());
    }

    /**
     * Event ID: shop_cart:sale_remind
     * 促销提醒
     */
    public static void reportSaleRemindClick(FenberexStatistic.Builder builder) {
        // An empty params array sends the event with no pairs, and flag "0" is set here rather
        // than "1".
        builder.setEventId("shop_cart:sale_remind").setParams(new String[0]).setClickFlag("0");
        FenberexStatistic.getInstance().postEvent(builder.build());
    }

    /**
     * Event ID: shop_cart:sale_remind_close
     * 促销提醒关闭
     */
    public static void reportSaleRemindCloseClick(FenberexStatistic.Builder builder) {
        builder.setEventId("shop_cart:sale_remind_close").setParams(new String[0]).setClickFlag("0");
        FenberexStatistic.getInstance().postEvent(builder.build());
    }


    /**
     * Event ID: search_recommend
     * 推荐热词
     */
    public static void reportSearchRecommendClick(FenberexStatistic.Builder builder, String content, String type) {
        builder.setEventId("search_recommend").setParams(new String[]{"content", content, "type", type}).setClickFlag("1");
        FenberexStatistic.getInstance().postEvent(builder.build());
    }


    /**
     * Query type "1", in any letter case, posts a detailed-word click. Any other value posts a
     * recommend-word click, including null, because "1".equalsIgnoreCase(null) is false. Each
     * branch builds its own fresh builder.
     */
    public static void reportSearchResultClick(String querytype, String serialNum, String content) {
        if ("1".equalsIgnoreCase(querytype)) {
            reportDetailedWordClick(FenberexStatisticHelper.createStatisticBuilder(), serialNum, content);
        } else {
            // The string concatenation turns a null serialNum into the text "null". The detailed
            // branch above passes null through unchanged.
            reportRecommendWordClick(FenberexStatisticHelper.createStatisticBuilder(), "" + serialNum, content);
        }
    }

    /**
     * Event ID: search_result:detailed_word
     * 搜索结果页精确物料位置点击
     */
    private static void reportDetailedWordClick(FenberexStatistic.Builder builder, String serialNum, String content) {
        builder.setEventId("search_result:detailed_word").setParams(new String[]{"serial_num", serialNum, "content", content}).setClickFlag("1");
        FenberexStatistic.getInstance().postEvent(builder.build());
    }

    /**
     * Event ID: search_result:recommend_word
     * 搜索结果页推荐物料位置点击
     */
    private static void reportRecommendWordClick(FenberexStatistic.Builder builder, String serialNum, String content) {
        builder.setEventId("search_result:recommend_word").setParams(new String[]{"serial_num", serialNum, "content", content}).setClickFlag("1");
        FenberexStatistic.getInstance().postEvent(builder.build());
    }


    /**
     * Posts one exposure event for each model whose type is "suggest" in any case, and skips all
     * other models. The event's content is that model's item names joined by commas. Its query
     * type is the first non-empty item type. For example, items (name a, type ""), (b, "1") and
     * (c, "2") give content "a,b,c" and type "1", so a detailed-word exposure is posted.
     */
    public static void reportSuggestExposure(List<SearchAnxingouMode> lists) {

        for (SearchAnxingouMode model : lists) {
            if ("suggest".equalsIgnoreCase(model.getType())) {
                List<SuggestItem> list = model.getSuggest().getItem();

                // The type stays "" if every item type is empty, or if the list is empty. In that
                // case reportSearchExposure takes the recommend branch, and an empty list also
                // gives content "".
                String queryType = "";
                StringBuffer str = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    SuggestItem item = list.get(i);
                    if (TextUtils.isEmpty(queryType)) {
                        queryType = item.getType();
                    }
                    str.append(item.getName());
                    // The comma goes only between names, so three names give "a,b,c" with no
                    // trailing separator.
                    if (i < list.size() - 1) {
                        str.append(",");

                    }
                }


                reportSearchExposure(str.toString(), queryType);
            }

        }

    }

    /**
     * Uses the same routing rule as reportSearchResultClick: "1" in any case goes to detailed, and
     * everything else goes to recommend.
     */
    public static void reportSearchExposure(String content, String queryType) {
        if ("1".equalsIgnoreCase(queryType)) {
            reportDetailedWordExposure(FenberexStatisticHelper.createStatisticBuilder(), content, queryType);
        } else {
            reportRecommendWordExposure(FenberexStatisticHelper.createStatisticBuilder(), content, queryType);
        }
    }


    /**
     * Event ID: search_result:detailed_word_exposure
     * 精确物料曝光
     */
    private static void reportDetailedWordExposure(FenberexStatistic.Builder builder, String content, String queryType) {
        // Exposures use flag "0", unlike the click events. The query type is sent back as the
        // "querytype" parameter.
        builder.setEventId("search_result:detailed_word_exposure").setParams(new String[]{"content", content, "querytype", queryType}).setClickFlag("0");
        FenberexStatistic.getInstance().postEvent(builder.build());
    }

    /**
     * Event ID: search_result:recommend_word_exposure
     * 推荐物料曝光
     */
    private static void reportRecommendWordExposure(FenberexStatistic.Builder builder, String content, String queryType) {
        builder.setEventId("search_result:recommend_word_exposure").setParams(new String[]{"content", content, "querytype", queryType}).setClickFlag("0");
        FenberexStatistic.getInstance().postEvent(builder.build());
    }

    /**
     * Event ID: life_cosmetology:search
     * 医美生活搜索
     */
    public static void reportLifeSearchClick(FenberexStatistic.Builder builder) {
        builder.setEventId("life_cosmetology:search").setParams(new String[0]).setClickFlag("1");
        FenberexStatistic.getInstance().postEvent(builder.build());
    }

    /**
     * Event ID: life_cosmetology:banner
     * Banner 点击
     */
    public static void reportBannerClick(FenberexStatistic.Builder builder, String serialNum) {
        // Sends a single pair carrying the banner's serial number.
        builder.setEventId("life_cosmetology:banner").setParams(new String[]{"serial_num", serialNum}).setClickFlag("1");
        FenberexStatistic.getInstance().postEvent(builder.build());
    }

    /**
     * Event ID: life_cosmetology:learnmore
     * Learn More 点击
     */
    public static void reportLearnMoreClick(FenberexStatistic.Builder builder) {
        builder.setEventId("life_cosmetology:learnmore").setParams(new String[0]).setClickFlag("1");
        FenberexStatistic.getInstance().postEvent(builder.build());
    }

    /**
     * Event ID: life_cosmetology:item
     * 项目点击
     * 参数：
     * item_id --- 项目id
     * item_level
     * serial_num
     */
    public static void reportItemClick(FenberexStatistic.Builder builder, String item_id, String item_level, String serial_num) {
        // Sends three pairs in this fixed order: item id, item level, serial number.
        builder.setEventId("life_cosmetology:item").setParams(new String[]{"item_id", item_id, "item_level", item_level,"serial_num",serial_num}).setClickFlag("1");
        FenberexStatistic.getInstance().postEvent(builder.build());
    }

    /**
     * Event ID: life_cosmetology:brand
     * 品牌点击
     * 参数：
     * brand_id --- 品牌id
     * brand_num
     * content
     */
    public static void reportBrandClick(FenberexStatistic.Builder builder, String brand_id, String brand_num,String content) {
        // Sends three pairs in this fixed order: brand id, brand number, content.
        builder.setEventId("life_cosmetology:brand").setParams(new String[]{"brand_id", brand_id, "brand_num", brand_num,"content",content}).setClickFlag("1");
        FenberexStatistic.getInstance().postEvent(builder.build());
    }

    /**
     * Event ID: life_cosmetology:seckill_product
     * 秒杀项目点击
     * 参数：
     * product_id --- 项目id
     * product_num
     */
    public static void reportSeckillProductClick(FenberexStatistic.Builder builder, String product_id, String product_num) {
        builder.setEventId("life_cosmetology:seckill_product").setParams(new String[]{"product_id", product_id, "product_num", product_num}).setClickFlag("1");
        FenberexStatistic.getInstance().postEvent(builder.build());
    }

    /**
     * Event ID: life_cosmetology:activity
     * 活动楼层click
     */
    public static void reportActivityClick(FenberexStatistic.Builder builder,String serial_num,String tofu_num) {
        // Sends the serial number and the tofu number as two pairs.
        builder.setEventId("life_cosmetology:activity").setParams(new String[]{"serial_num", serial_num, "tofu_num", tofu_num}).setClickFlag("1");
        FenberexStatistic.getInstance().postEvent(builder.build());
    }

    /**
     * Event ID: life_cosmetology:seckill_product_viewall
     * 秒杀查看全部
     */
    public static void reportSeckillViewAllClick(FenberexStatistic.Builder builder) {
        builder.setEventId("life_cosmetology:seckill_product_viewall").setParams(new String[0]).setClickFlag("1");
        FenberexStatistic.getInstance().postEvent(builder.build());
    }

    /**
     * Event ID: life_cosmetology:video
     * 视频跳转点击
     */
    public static void reportVideoItemClick(FenberexStatistic.Builder builder, String post_id, String post_num) {
        // Shares its event id and key layout with reportVideoClick.
        builder.setEventId("life_cosmetology:video").setParams(new String[]{"post_id", post_id, "post_num", post_num}).setClickFlag("1");
        FenberexStatistic.getInstance().postEvent(builder.build());
    }

    /**
     * Event ID: life_cosmetology:hospital
     * 医院跳转点击
     */
    public static void reportHospitalClick(FenberexStatistic.Builder builder, String hospital_id, String serial_num) {
        builder.setEventId("life_cosmetology:hospital").setParams(new String[]{"hospital_id", hospital_id, "serial_num", serial_num}).setClickFlag("1");
        FenberexStatistic.getInstance().postEvent(builder.build());
    }

    /**
     * Event ID: life_cosmetology_item:hospital
     * 参数
     * hospital_id---医院id
     * serial_num
     * item页医院跳转点击
     */
    public static void reportItemHospitalClick(FenberexStatistic.Builder builder, String hospital_id, String serial_num) {
        // Uses the item page's own event prefix, unlike reportHospitalClick, so the two are
        // reported as separate events.
        builder.setEventId("life_cosmetology_item:hospital").setParams(new String[]{"hospital_id", hospital_id, "serial_num", serial_num}).setClickFlag("1");
        FenberexStatistic.getInstance().postEvent(builder.build());
    }

    /**
     * Page: life_cosmetology
     * 医美生活页pv
     */
    public static void reportLifeCosmetologyPageView(FenberexStatistic.Builder builder) {
        // Page views set the page name together with the current user token from
        // LoginDataCenterController, plus empty page params. No event id or click flag is set.
        builder.setCurrentPage("life_cosmetology", LoginDataCenterController.getInstance().userToken).setPageParams(new String[0]);
        FenberexStatistic.getInstance().postEvent(builder.build());
    }

    /**
     * Page: life_cosmetology_item
     * 参数
     * item_id---项目id
     * item_level
     * 项目item页pv
     */
    public static void reportLifeCosmetologyItemView(FenberexStatistic.Builder builder,String item_id,String item_level) {
        // Same as the page view above, but with item id and item level as page parameters.
        builder.setCurrentPage("life_cosmetology_item", LoginDataCenterController.getInstance().userToken).setPageParams(new String[]{"item_id", item_id,"item_level",item_level});
        FenberexStatistic.getInstance().postEvent(builder.build());
    }


}
