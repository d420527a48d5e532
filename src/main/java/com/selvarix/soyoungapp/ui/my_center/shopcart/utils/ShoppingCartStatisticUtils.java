/*
 * Static helpers that each report one shopping-cart click as a statistics event. Each takes a
 * fresh builder from the helper, sets a shop_cart action name, attaches either a type parameter or
 * an empty extra, sets flag "0" and posts the built event at once. No state is kept between calls.
 */
package com.selvarix.soyoungapp.ui.my_center.shopcart.utils;

import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.statistic_library.FenberexStatistic;

public class ShoppingCartStatisticUtils {

    /**
     * collection_type is sent as the "type" action parameter; shopCartManageClick passes its
     * argument the same way under the manage_finish action.
     */
    public static void productInfoCollectionClick(String collection_type) {
        FenberexStatistic.Builder builder =FenberexStatisticHelper.getBuilder();
        builder.setAction("shop_cart:collection").setActionParams("type", collection_type).setFlag("0");
        FenberexStatistic.getInstance().postStatistic(builder.build());
    }

    public static void productInfoDeleteClick() {
        FenberexStatistic.Builder builder =FenberexStatisticHelper.getBuilder();
        builder.setAction("shop_cart:delete").setExtra("").setFlag("0");
        FenberexStatistic.getInstance().postStatistic(builder.build());
    }

    public static void shopCartConfirmClick() {
        FenberexStatistic.Builder builder =FenberexStatisticHelper.getBuilder();
        builder.setAction("shop_cart:confirm").setExtra("").setFlag("0");
        FenberexStatistic.getInstance().postStatistic(builder.build());
    }

    public static void shopCartManageClick(String type) {
        FenberexStatistic.Builder builder =FenberexStatisticHelper.getBuilder();
        builder.setAction("shop_cart:manage_finish").setActionParams("type", type).setFlag("0");
        FenberexStatistic.getInstance().postStatistic(builder.build());
    }

    public static void shopCartSelectClick() {
        FenberexStatistic.Builder builder =FenberexStatisticHelper.getBuilder();
        builder.setAction("shop_cart:all_select").setExtra("").setFlag("0");
        FenberexStatistic.getInstance().postStatistic(builder.build());
    }

}
