/*
 * Sends analytics events for the free-trial list, its location, classification, district and sort
 * filters, and the product info page. Click helpers get a fresh builder from
 * FenberexStatisticHelper, set a from-action, optional extras and a status, then track the result.
 * Page helpers instead take a builder from the caller and add the page name and the logged-in
 * user's key before tracking. Filter events use status "0", while free-trial list and product info
 * clicks use "1". No state is kept between calls, so the helpers can be called in any order.
 */
package com.fenberex.module_experience.tool;

import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;

/**
 * Each helper builds one statistic event and passes it to the shared FenberexStatistic tracker. The
 * from-action strings and status values identify the event, so changing them changes what gets
 * reported.
 */
public class ExperienceStatisticUtils {

    /**
     * Opening the location filter carries no detail, so the extra is set as an empty string.
     */
    public static void filterCityClick() {
        StatisticModel model = FenberexStatisticHelper
                .newBuilder()
                .setStatus("0")
                .setFromAction("filter_location")
                .setFromActionExtString("")
                .build();
       FenberexStatistic.getInstance().track(model);
    }

    /**
     * The extras alternate key and value, so this event reports serial_num and then city1.
     */
    public static void filterCityLeftClick(String city1, String serial_num) {
        StatisticModel model = FenberexStatisticHelper
                .newBuilder()
                .setStatus("0")
                .setFromAction("choose_location:levelone")
                .setFromActionExt("serial_num", serial_num, "city1", city1)
                .build();
        FenberexStatistic.getInstance().track(model);
    }

    /**
     * A second-level pick reports its first-level city1 next to city2, so both levels of the
     * choice appear in one event.
     */
    public static void filterCityRightClick(String city1, String city2, String serial_num) {
        StatisticModel model = FenberexStatisticHelper
                .newBuilder()
                .setStatus("0")
                .setFromAction("choose_location:leveltwo")
                .setFromActionExt("serial_num", serial_num, "city1", city1, "city2", city2)
                .build();
        FenberexStatistic.getInstance().track(model);
    }

    /**
     * The builder calls come in a different order from the city helpers, but the same three fields
     * are set before build().
     */
    public static void filterClassificationClick() {
        FenberexStatistic.Builder builder = FenberexStatisticHelper.newBuilder();
        builder.setFromAction("filter_classification")
                .setFromActionExtString("")
                .setStatus("0");

        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void filterClassificationContentClick(String content, String serial_num) {
        FenberexStatistic.Builder builder = FenberexStatisticHelper.newBuilder();
        builder.setFromAction("filter_classification_content")
                .setFromActionExt("content", content, "serial_num", serial_num)
                .setStatus("0");

        FenberexStatistic.getInstance().track(builder.build());
    }

    /**
     * Unlike the classification and city openers, this passes no pairs to setFromActionExt rather
     * than an empty extra string.
     */
    public static void filterDistrictClick() {
        FenberexStatistic.Builder builder = FenberexStatisticHelper.newBuilder();
        builder.setFromAction("filter_district")
                .setFromActionExt()
                .setStatus("0");

        FenberexStatistic.getInstance().track(builder.build());
    }

    /**
     * Picking a first-level district reports district1 and serial_num.
     */
    public static void filterDistrictContentLeveloneClick(String district_1, String serial_num) {
        FenberexStatistic.Builder builder = FenberexStatisticHelper.newBuilder();
        builder.setFromAction("filter_district_content_levelone")
                .setFromActionExt("district1", district_1, "serial_num", serial_num)
                .setStatus("0");

        FenberexStatistic.getInstance().track(builder.build());
    }

    /**
     * Like the city filter, a second-level district event repeats district1 next to district2.
     */
    public static void filterDistrictContentLeveltwoClick(String district_1, String district_2, String serial_num) {
        FenberexStatistic.Builder builder = FenberexStatisticHelper.newBuilder();
        builder.setFromAction("filter_district_content_leveltwo")
                .setFromActionExt("district1", district_1, "district2", district_2, "serial_num", serial_num)
                .setStatus("0");

        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void filterSortClick() {
        FenberexStatistic.Builder builder = FenberexStatisticHelper.newBuilder();
        builder.setFromAction("filter_sort")
                .setFromActionExt()
                .setStatus("0");

        FenberexStatistic.getInstance().track(builder.build());
    }

    /**
     * The sort choice sends only its content text, with no serial_num, unlike the other content
     * picks.
     */
    public static void filterSortContentClick(String content) {
        FenberexStatistic.Builder builder = FenberexStatisticHelper.newBuilder();
        builder.setFromAction("filter_sort_content")
                .setFromActionExt("content", content)
                .setStatus("0");

        FenberexStatistic.getInstance().track(builder.build());
    }


    /**
     * Apply and product clicks on the list both send serial_num and product_id, so the two can be
     * matched to the same row.
     */
    public static void freeTrialListApplyClick(String serial_num, String product_id) {
        FenberexStatistic.Builder builder = FenberexStatisticHelper.newBuilder();
        builder.setFromAction("free_trial_list:apply")
                .setFromActionExt("serial_num", serial_num, "product_id", product_id)
                .setStatus("1");

        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void freeTrialListMyClick() {
        FenberexStatistic.Builder builder = FenberexStatisticHelper.newBuilder();
        builder.setFromAction("free_trial_list:my")
                .setFromActionExtString("")
                .setStatus("1");

        FenberexStatistic.getInstance().track(builder.build());
    }

    /**
     * The caller supplies the builder, so any fields it already holds go out with this page event.
     * The page name is paired with the current user key from LoginDataCenterController, and the
     * page extra is set raw to an empty string.
     */
    public static void freeTrialListPage(FenberexStatistic.Builder builder) {
        builder.setPage("free_trial_list", LoginDataCenterController.getInstance().userKey)
                .setCurrPageExtRaw("");

        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void freeTrialListProductClick(String serial_num, String product_id) {
        FenberexStatistic.Builder builder = FenberexStatisticHelper.newBuilder();
        builder.setFromAction("free_trial_list:product")
                .setFromActionExt("serial_num", serial_num, "product_id", product_id)
                .setStatus("1");

        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void productInfoApplyClick() {
        FenberexStatistic.Builder builder = FenberexStatisticHelper.newBuilder();
        builder.setFromAction("product_info:apply")
                .setFromActionExtString("")
                .setStatus("1");

        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void productInfoDoctorClick() {
        FenberexStatistic.Builder builder = FenberexStatisticHelper.newBuilder();
        builder.setFromAction("product_info:doctor")
                .setFromActionExtString("")
                .setStatus("1");

        FenberexStatistic.getInstance().track(builder.build());
    }

    /**
     * Same as freeTrialListPage, but the page extra carries the product_id being viewed.
     */
    public static void productInfoPage(FenberexStatistic.Builder builder, String product_id) {
        builder.setPage("product_info", LoginDataCenterController.getInstance().userKey)
                .setCurrPageExt("product_id", product_id);

        FenberexStatistic.getInstance().track(builder.build());
    }
}
