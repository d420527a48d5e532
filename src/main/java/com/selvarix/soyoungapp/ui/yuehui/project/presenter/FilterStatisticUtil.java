/*
 * Builds analytics events for filter and sort interactions and posts them through the shared
 * statistic singleton. Each method takes an optional builder, creates one through the helper when
 * it is null, then sets an event name, key/value parameter pairs and the flag "0", builds the
 * event and posts it. No state is kept between calls, so the methods can be called in any order.
 * Most methods take an int position and report it plus one, while productListQuickfilter passes
 * its serial number through as a string.
 */
package com.selvarix.soyoungapp.ui.yuehui.project.presenter;

import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.statistic_library.FenberexStatistic;

public class FilterStatisticUtil {

    /**
     * A builder passed in is changed in place and then built. Passing null gives a fresh builder
     * from the helper, so callers without context can pass null.
     */
    public static void filterBrand(FenberexStatistic.Builder builder, String contentName, int serialNum) {

        if (null == builder) {

            builder = FenberexStatisticHelper.createStatisticBuilder();
        }
        // Parameters are given as alternating key and value arguments. The reported serial_num is
        // the argument plus one, so an index of 2 is sent as "3".
        builder.setEventName("filter_brand")
                .setEventParams("content", contentName,
                        "serial_num", String.valueOf(serialNum + 1))
                .setEventFlag("0");

        // The event is posted through the shared singleton right away, so every call produces
        // exactly one post.
        FenberexStatistic.getInstance().postEvent(builder.build());
    }


    public static void filterWelfare(FenberexStatistic.Builder builder, String contentName, int serialNum) {

        if (null == builder) {

            builder = FenberexStatisticHelper.createStatisticBuilder();
        }
        builder.setEventName("filter_welfare")
                .setEventParams("content", contentName,
                        "serial_num", String.valueOf(serialNum + 1))
                .setEventFlag("0");

        FenberexStatistic.getInstance().postEvent(builder.build());
    }


    public static void filterService(FenberexStatistic.Builder builder,String contentName,int serialNum) {

        if (null == builder) {

            builder = FenberexStatisticHelper.createStatisticBuilder();
        }
        builder.setEventName("filter_service")
                .setEventParams("content", contentName,
                        "serial_num", String.valueOf(serialNum + 1))
                .setEventFlag("0");

        FenberexStatistic.getInstance().postEvent(builder.build());
    }

    public static void filterPriceQuick(FenberexStatistic.Builder builder,String contentName,int serialNum) {

        if (null == builder) {

            builder = FenberexStatisticHelper.createStatisticBuilder();
        }
        builder.setEventName("filter_price_quick")
                .setEventParams("content", contentName,
                        "serial_num", String.valueOf(serialNum + 1))
                .setEventFlag("0");

        FenberexStatistic.getInstance().postEvent(builder.build());
    }


    /**
     * The price-input event carries only the shifted serial number and no content value.
     */
    public static void filterPriceInput(FenberexStatistic.Builder builder,int serialNum) {

        if (null == builder) {

            builder = FenberexStatisticHelper.createStatisticBuilder();
        }
        builder.setEventName("filter_price_input").setEventParams("serial_num", String.valueOf(serialNum + 1)).setEventFlag("0");

        FenberexStatistic.getInstance().postEvent(builder.build());
    }


    public static void filterHospitalType(FenberexStatistic.Builder builder,String contentName,int serialNum) {

        if (null == builder) {

            builder = FenberexStatisticHelper.createStatisticBuilder();
        }
        builder.setEventName("fiter_hospital_type")
                .setEventParams("serial_num", String.valueOf(serialNum + 1),
                        "content", contentName)
                .setEventFlag("0");

        FenberexStatistic.getInstance().postEvent(builder.build());
    }

    /**
     * Besides the shifted serial number and content, this event also carries the property id and
     * name exactly as given.
     */
    public static void filterMultiple(FenberexStatistic.Builder builder,int serial_num,String content,String prop_id,String prop_name) {

        if (null == builder) {

            builder = FenberexStatisticHelper.createStatisticBuilder();
        }
        builder.setEventName("filter_multiple")
                .setEventParams("serial_num", String.valueOf(serial_num + 1),
                        "content", content,"prop_id",prop_id,"prop_name",prop_name)
                .setEventFlag("0");

        FenberexStatistic.getInstance().postEvent(builder.build());
    }


    /**
     * Unlike the other methods, serial_num arrives as a string and is sent unchanged, with no
     * plus-one shift. The event name contains a colon.
     */
    public static void productListQuickfilter(FenberexStatistic.Builder builder,String content,String serial_num,String type) {

        if (null == builder) {

            builder = FenberexStatisticHelper.createStatisticBuilder();
        }
        builder.setEventName("product_list:quickfilter")
                .setEventParams("serial_num", serial_num,
                        "content", content, "type", type)
                .setEventFlag("0");

        FenberexStatistic.getInstance().postEvent(builder.build());
    }


    /**
     * The sort event carries only the content value and no serial number.
     */
    public static void productFilterSort(FenberexStatistic.Builder builder,String content) {

        if (null == builder) {

            builder = FenberexStatisticHelper.createStatisticBuilder();
        }
        builder.setEventName("filter_sort_content")
                .setEventParams("content", content)
                .setEventFlag("0");

        FenberexStatistic.getInstance().postEvent(builder.build());
    }
}
