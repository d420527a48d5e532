/*
 * Reports user interactions with list filters (price input, multi-select, sort, brand, quick
 * filters, welfare, service, price shortcuts and hospital type) to the statistics library. Every
 * method follows the same path. It uses the default builder from FenberexStatisticHelper when none
 * is given, then sets an action name and the extension values as alternating keys and values. It
 * marks the event as not automatic with "0", then builds it and passes it to the FenberexStatistic
 * singleton. Only the action name, the choice of keys and the form of the serial number differ
 * between methods.
 */
package com.fenberex.component_data.utils;

import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.statistic_library.FenberexStatistic;

public class FilterStatisticUtil {

    public static void trackPriceInput(FenberexStatistic.Builder builder, int position) {
        // Callers may pass null; the helper's default builder is used instead.
        if (builder == null) {
            builder = FenberexStatisticHelper.getStatisticBuilder();
        }
        // Extensions are listed as key, value, key, value. Position is zero-based but is reported
        // one-based, so position 0 is sent as serial_num "1".
        String[] extParams = {"serial_num", String.valueOf(position + 1)};

        builder.setAction("filter_price_input").setActionExt(extParams).setIsAuto("0");
        FenberexStatistic.getInstance().track(builder.build());
    }




    public static void trackMultipleFilter(FenberexStatistic.Builder builder, int position, String content, String prop_id, String prop_name) {
        if (builder == null) {
            builder = FenberexStatisticHelper.getStatisticBuilder();
        }
        // Sends four pairs in this order: serial_num, content, prop_id, prop_name. The string
        // values are sent exactly as given.
        String[] extParams = {"serial_num", String.valueOf(position + 1), "content", content, "prop_id", prop_id, "prop_name", prop_name};

        builder.setAction("filter_multiple").setActionExt(extParams).setIsAuto("0");
        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void trackSortContent(FenberexStatistic.Builder builder, String content) {
        if (builder == null) {
            builder = FenberexStatisticHelper.getStatisticBuilder();
        }
        // Only the content pair is sent, so sort events carry no position.
        String[] extParams = {"content", content};

        builder.setAction("filter_sort_content").setActionExt(extParams).setIsAuto("0");
        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void trackBrandFilter(FenberexStatistic.Builder builder, String content, int position) {
        if (builder == null) {
            builder = FenberexStatisticHelper.getStatisticBuilder();
        }
        String[] extParams = {"content", content, "serial_num", String.valueOf(position + 1)};

        builder.setAction("filter_brand").setActionExt(extParams).setIsAuto("0");
        FenberexStatistic.getInstance().track(builder.build());
    }

    /**
     * Here the serial number arrives as a string and is sent unchanged, without the one-based
     * shift the other methods apply.
     */
    public static void trackQuickFilter(FenberexStatistic.Builder builder, String objName, String serialNum, String type) {
        if (builder == null) {
            builder = FenberexStatisticHelper.getStatisticBuilder();
        }
        String[] extParams = {"serial_num", serialNum, "content", objName, "type", type};

        // This action name carries a product_list prefix; the other filter actions in this class
        // have no prefix.
        builder.setAction("product_list:quickfilter").setActionExt(extParams).setIsAuto("0");
        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void trackWelfareFilter(FenberexStatistic.Builder builder, String content, int position) {
        if (builder == null) {
            builder = FenberexStatisticHelper.getStatisticBuilder();
        }
        String[] extParams = {"content", content, "serial_num", String.valueOf(position + 1)};

        builder.setAction("filter_welfare").setActionExt(extParams).setIsAuto("0");
        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void trackServiceFilter(FenberexStatistic.Builder builder, String content, int position) {
        if (builder == null) {
            builder = FenberexStatisticHelper.getStatisticBuilder();
        }
        String[] extParams = {"content", content, "serial_num", String.valueOf(position + 1)};

        builder.setAction("filter_service").setActionExt(extParams).setIsAuto("0");
        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void trackQuickPriceFilter(FenberexStatistic.Builder builder, String content, int position) {
        if (builder == null) {
            builder = FenberexStatisticHelper.getStatisticBuilder();
        }
        String[] extParams = {"content", content, "serial_num", String.valueOf(position + 1)};
        builder.setAction("filter_price_quick").setActionExt(extParams).setIsAuto("0");
        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void trackHospitalTypeFilter(FenberexStatistic.Builder builder, String content, int position) {
        if (builder == null) {
            builder = FenberexStatisticHelper.getStatisticBuilder();
        }
        String[] extParams = {"serial_num", String.valueOf(position + 1), "content", content};
        builder.setAction("fiter_hospital_type").setActionExt(extParams).setIsAuto("0");
        FenberexStatistic.getInstance().track(builder.build());
    }
}
