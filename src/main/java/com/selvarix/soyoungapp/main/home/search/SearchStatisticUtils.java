/*
 * Each static helper builds a statistics event from a fresh builder: it sets an action name,
 * optional extras and a status, then sends the event to the shared tracker. Extras are passed as
 * alternating key and value arguments, for example "type" then its value, then "sug_type" then its
 * value. The status is "1" in every event except the cart clear event, which sends "0".
 */
package com.selvarix.soyoungapp.main.home.search;

import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.statistic_library.FenberexStatistic;

public class SearchStatisticUtils {


    /**
     * 推荐 商品点击
     */
    public static void trackRecommendProduct(String title) {

        FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
        builder.setFromAction("search_index:recommend_product").setFromActionExt("content",
                title).setStatus(1 + "");
        FenberexStatistic.getInstance().track(builder.build());
    }


    /**
     * 购物车清除无效商品按钮
     */
    public static void trackClearInvalidProducts() {

        FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
        // Unlike the other events, this one sends no extras and a status of "0".
        builder.setFromAction("shop_cart:clear_ invalid_product").setStatus("0");
        FenberexStatistic.getInstance().track(builder.build());
    }


    /**
     * 搜索推荐点击
     */
    public static void trackSearchRecommendClick(String type, String sugType) {
        FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
        builder.setFromAction("search_recommend_click")
                .setFromActionExt("type",type,"sug_type",sugType)
                .setStatus("1");
        FenberexStatistic.getInstance().track(builder.build());
    }

    /**
     * 搜索推荐曝光
     */
    public static void trackSearchRecommendExposure(String type, String sugType) {
        FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
        builder.setFromAction("search_recommend_click_exposure")
                .setFromActionExt("type",type,"sug_type",sugType)
                .setStatus("1");
        FenberexStatistic.getInstance().track(builder.build());
    }

    /**
     * 搜索页最近搜索词点击
     */
    public static void trackRecentWordsClick(String content, String serialNum) {
        FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
        // The extras are two key/value pairs: the clicked word under "content" and the caller's
        // serialNum under "serial_num".
        builder.setFromAction("search_index:recentwords_click")
                .setFromActionExt("content", content,
                        "serial_num", serialNum).setStatus("1");
        FenberexStatistic.getInstance().track(builder.build());
    }

}
