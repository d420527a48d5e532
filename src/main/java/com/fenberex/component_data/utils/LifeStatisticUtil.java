/*
 * Sends page views and click or exposure events to the statistics library for the cosmetology life
 * page, item detail, search box and shop cart. Most public methods take a builder from the caller,
 * set an action or page name, key/value extension pairs and an isAuto flag, then build the event
 * and pass it to the FenberexStatistic singleton. They use that builder without a null check, so
 * passing null throws; trackAddCartClick is the only one that skips silently instead. The
 * search-word methods create their own default builders and pick a detailed-word or recommend-word
 * event based on wordType. Page-view methods tag the page with the userKey from
 * LoginDataCenterController.
 */
package com.fenberex.component_data.utils;

import android.text.TextUtils;

import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.component_data.entity.SearchAnxingouMode;
import com.fenberex.component_data.entity.SuggestItem;
import com.fenberex.statistic_library.FenberexStatistic;

import java.util.List;

public class LifeStatisticUtil {
    /**
     * Banner, video, item, brand, search, seckill, activity, hospital, add-cart and word-click
     * events are flagged automatic with "1". Word exposures and the sale-remind events use "0".
     */
    public static void trackBannerShow(FenberexStatistic.Builder builder, String serialNum) {
        builder.setAction("life_cosmetology:banner").
                setActionExt("serial_num", serialNum)
                .setIsAuto("1");
        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void trackVideoShow(FenberexStatistic.Builder builder, String post_id, String post_num) {
        builder
                .setAction("life_cosmetology:video")
                .setActionExt("post_id", post_id, "post_num", post_num)
                .setIsAuto("1");
        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void trackItemShow(FenberexStatistic.Builder builder, String item_id, String item_level, String serial_num) {
        builder
                .setAction("life_cosmetology:item")
                .setActionExt("item_id", item_id, "item_level", item_level, "serial_num", serial_num)
                .setIsAuto("1");
        FenberexStatistic.getInstance().track(builder.build());
    }

    //搜索框词条曝光  wordType:1详细词，其他都是备选词
    public static void trackSearchWordExposure(String objName, String wordType) {
        // Only the value "1" selects the detailed-word event. Any other value, including null or
        // empty, goes to the recommend-word event.
        if ("1".equalsIgnoreCase(wordType))
            trackDetailedWordExposure(FenberexStatisticHelper.getStatisticBuilder(), objName, wordType);
        else
            trackRecommendWordExposure(FenberexStatisticHelper.getStatisticBuilder(), objName, wordType);
    }

    //搜索框词条点击 wordType:1详细词，其他都是备选词
    public static void trackSearchWordClick(String wordType, String serialNum, String objName) {
        // On the recommend branch, serialNum + "" turns a null serial number into the text "null".
        // The detailed branch passes the value through as it is.
        if ("1".equalsIgnoreCase(wordType))
            trackDetailedWordResult(FenberexStatisticHelper.getStatisticBuilder(), serialNum, objName);
        else
            trackRecommendWordResult(FenberexStatisticHelper.getStatisticBuilder(), serialNum + "", objName);
    }

    //分析是否需要上报数据，当前只有suggest需要上报
    public static void trackSuggestions(List<SearchAnxingouMode> searchModelList) {
        // The list must not be null. Entries whose type is not "suggest" are skipped.
        for (SearchAnxingouMode searchModel : searchModelList) {
            if ("suggest".equalsIgnoreCase(searchModel.getType())) {
                List<SuggestItem> itemList = searchModel.getSuggest().getItem();
                // type takes the first non-empty item type, and later items do not change it.
                // Example: items A (empty type), B ("1") and C ("2") give content "A,B,C" and type
                // "1", so a detailed-word exposure is sent.
                String type = "";
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < itemList.size(); i++) {
                    SuggestItem item = itemList.get(i);
                    if (TextUtils.isEmpty(type)) {
                        type = item.getType();
                    }
                    sb.append(item.getName());
                    // Commas go only between names, so there is no trailing comma. An empty item
                    // list sends empty content and an empty type, which leads to the
                    // recommend-word event.
                    if (i < itemList.size() - 1) {
                        sb.append(",");
                    }
                }
                // Sends one exposure event for each suggest entry, carrying all of its item names.
                trackSearchWordExposure(sb.toString(), type);
            }
        }
    }


    public static void trackSearchRecommend(FenberexStatistic.Builder builder, String content, String type) {
        builder
                .setAction("search_recommend")
                .setActionExt("content", content, "type", type)
                .setIsAuto("1");
        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void trackBrandClick(FenberexStatistic.Builder builder, String brand_id, String brand_num, String content) {
        builder
                .setAction("life_cosmetology:brand")
                .setActionExt("brand_id", brand_id, "brand_num", brand_num, "content", content)
                .setIsAuto("1");
        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void trackSearchClick(FenberexStatistic.Builder builder) {
        // The action is sent with no extension pairs.
        builder
                .setAction("life_cosmetology:search")
                .setActionExt()
                .setIsAuto("1");
        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void trackSeckillProductClick(FenberexStatistic.Builder builder, String product_id, String product_num) {
        builder
                .setAction("life_cosmetology:seckill_product")
                .setActionExt("product_id", product_id, "product_num", product_num)
                .setIsAuto("1");

        FenberexStatistic.getInstance().track(builder.build());

    }

    public static void trackLearnMoreClick(FenberexStatistic.Builder builder) {
        builder
                .setAction("life_cosmetology:learnmore")
                .setActionExt()
                .setIsAuto("1");
        FenberexStatistic.getInstance().track(builder.build());

    }

    public static void trackActivityClick(FenberexStatistic.Builder builder, String serial_num, String tofu_num) {
        builder
                .setAction("life_cosmetology:activity")
                .setActionExt("serial_num", serial_num, "tofu_num", tofu_num)
                .setIsAuto("1");
        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void trackSeckillViewAllClick(FenberexStatistic.Builder builder) {
        builder
                .setAction("life_cosmetology:seckill_product_viewall")
                .setActionExt()
                .setIsAuto("1");
        FenberexStatistic.getInstance().track(builder.build());
    }

    /**
     * Sends the same action name and extensions as trackVideoShow, so the two produce identical
     * events.
     */
    public static void trackVideoClick(FenberexStatistic.Builder builder, String post_id, String post_num) {
        builder
                .setAction("life_cosmetology:video")
                .setActionExt("post_id", post_id, "post_num", post_num)
                .setIsAuto("1");
        FenberexStatistic.getInstance().track(builder.build());

    }

    public static void trackAddCartClick(FenberexStatistic.Builder builder) {
        // A null builder means nothing is tracked; no exception is thrown.
        if (builder != null) {
            builder
                    .setAction("product_info:addcart")
                    .setActionExt()
                    .setIsAuto("1");
            FenberexStatistic.getInstance().track(builder.build());
        }
    }

    /**
     * 点击医院
     */
    public static void trackHospitalClick(FenberexStatistic.Builder builder, String hospital_id, String serial_num) {
        builder
                .setAction("life_cosmetology:hospital")
                .setActionExt("hospital_id", hospital_id, "serial_num", serial_num)
                .setIsAuto("1");
        FenberexStatistic.getInstance().track(builder.build());

    }

    /**
     * 美容页pv
     */
    public static void trackCosmetologyPageView(FenberexStatistic.Builder builder) {
        // A page view sets the page name and the current userKey instead of an action, and sets no
        // isAuto flag. userKey starts as an empty string in LoginDataCenterController.
        builder.setPage("life_cosmetology", LoginDataCenterController.getInstance().userKey).setPageExt();
        FenberexStatistic.getInstance().track(builder.build());
    }

    /**
     * 点击项目详情中的医院
     */
    public static void trackItemHospitalClick(FenberexStatistic.Builder builder, String hospital_id, String serial_num) {
        builder
                .setAction("life_cosmetology_item:hospital")
                .setActionExt("hospital_id", hospital_id, "serial_num", serial_num)
                .setIsAuto("1");
        FenberexStatistic.getInstance().track(builder.build());
    }

    /**
     * 进入项目详情页pv
     */
    public static void trackItemDetailView(FenberexStatistic.Builder builder, String item_id, String item_level) {
        // The item id and level are sent as page extensions, not action extensions.
        builder.setPage("life_cosmetology_item", LoginDataCenterController.getInstance().userKey).setPageExt("item_id", item_id, "item_level", item_level);
        FenberexStatistic.getInstance().track(builder.build());
    }

    /**
     * 搜索框词条点击的详细词
     */
    private static void trackDetailedWordResult(FenberexStatistic.Builder builder, String serial_num, String content) {
        // Called only from trackSearchWordClick, each time with a fresh default builder.
        builder
                .setAction("search_result:detailed_word")
                .setActionExt("serial_num", serial_num, "content", content)
                .setIsAuto("1");
        FenberexStatistic.getInstance().track(builder.build());
    }

    /**
     * 搜索框词条点击的备选词
     */
    private static void trackRecommendWordResult(FenberexStatistic.Builder builder, String serial_num, String content) {
        builder
                .setAction("search_result:recommend_word")
                .setActionExt("serial_num", serial_num, "content", content)
                .setIsAuto("1");
        FenberexStatistic.getInstance().track(builder.build());
    }

    /**
     * 搜索框详细词曝光
     */
    private static void trackDetailedWordExposure(FenberexStatistic.Builder builder, String content, String querytype) {
        // Reached only when wordType equals "1", so querytype is always "1" here.
        builder
                .setAction("search_result:detailed_word_exposure")
                .setActionExt("content", content, "querytype", querytype)
                .setIsAuto("0");
        FenberexStatistic.getInstance().track(builder.build());
    }

    /**
     * 搜索框备选词曝光
     */
    private static void trackRecommendWordExposure(FenberexStatistic.Builder builder, String content, String querytype) {
        // Receives every other wordType as querytype, including empty and null.
        builder
                .setAction("search_result:recommend_word_exposure")
                .setActionExt("content", content, "querytype", querytype)
                .setIsAuto("0");
        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void trackSaleRemindShow(FenberexStatistic.Builder builder) {
        // The sale-remind show and close events carry no extensions and are flagged not automatic.
        builder.setAction("shop_cart:sale_remind")
                .setActionExt()
                .setIsAuto("0");
        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void trackSaleRemindClose(FenberexStatistic.Builder builder) {
        builder.setAction("shop_cart:sale_remind_close")
                .setActionExt()
                .setIsAuto("0");
        FenberexStatistic.getInstance().track(builder.build());
    }
}
