/*
 * Posts analytics events for the complaint screens through the shared FenberexStatistic instance.
 * Each method fills in the caller's builder and posts its build() result right away. The action
 * methods set a from-action key, optional extension key/value pairs and an action flag of "1" or
 * "0". The page methods instead set a current-page name together with the logged-in user key from
 * LoginDataCenterController.
 */
package com.selvarix.soyoungapp.main.home.complaint.utils;

import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;

public class ComplaintStatisticUtil {

    public static void trackApplyClick(FenberexStatistic.Builder builder) {
        builder.setFromAction("my_complain:complain_apply_btn").setFromActionExt().setActionFlag("1");
        FenberexStatistic.getInstance().postStatistic(builder.build());
    }

    /**
     * type is attached as the single extension pair, under the key "type".
     */
    public static void trackComplainedInfo(FenberexStatistic.Builder builder, String type) {
        builder.setFromAction("my_complain:complained_info").setFromActionExt("type", type).setActionFlag("1");
        FenberexStatistic.getInstance().postStatistic(builder.build());
    }

    /**
     * Extension pairs are passed as alternating keys and values: serial_num takes id and content
     * takes content.
     */
    public static void trackComplain(FenberexStatistic.Builder builder, String id, String content) {
        builder.setFromAction("my_complain:complain").setFromActionExt("serial_num", id, "content", content).setActionFlag("0");
        FenberexStatistic.getInstance().postStatistic(builder.build());
    }

    /**
     * Same shape as trackApplyClick, but with action flag "0".
     */
    public static void trackInformationSubmit(FenberexStatistic.Builder builder) {
        builder.setFromAction("complain_information_filling:submit").setFromActionExt().setActionFlag("0");
        FenberexStatistic.getInstance().postStatistic(builder.build());
    }

    public static void trackCheckComplain(FenberexStatistic.Builder builder) {
        builder.setFromAction("complain_submit_success:check_complain").setFromActionExt().setActionFlag("1");
        FenberexStatistic.getInstance().postStatistic(builder.build());
    }

    public static void trackBackHome(FenberexStatistic.Builder builder) {
        builder.setFromAction("complain_submit_success:back_home").setFromActionExt().setActionFlag("1");
        FenberexStatistic.getInstance().postStatistic(builder.build());
    }

    /**
     * This method sets no from-action. The user key is read at call time, so it belongs to whoever
     * is logged in when the page is tracked.
     */
    public static void trackMyComplainPage(FenberexStatistic.Builder builder) {
        builder.setCurrentPage("my_complain", LoginDataCenterController.getInstance().userKey);
        FenberexStatistic.getInstance().postStatistic(builder.build());
    }

    public static void trackInformationFillingPage(FenberexStatistic.Builder builder) {
        builder.setCurrentPage("complain_information_filling", LoginDataCenterController.getInstance().userKey);
        FenberexStatistic.getInstance().postStatistic(builder.build());
    }

    public static void trackSubmitSuccessPage(FenberexStatistic.Builder builder) {
        builder.setCurrentPage("complain_submit_success", LoginDataCenterController.getInstance().userKey);
        FenberexStatistic.getInstance().postStatistic(builder.build());
    }

    public static void trackDetailsPage(FenberexStatistic.Builder builder) {
        builder.setCurrentPage("complain_details", LoginDataCenterController.getInstance().userKey);
        FenberexStatistic.getInstance().postStatistic(builder.build());
    }

    public static void trackAddDescriptionPage(FenberexStatistic.Builder builder) {
        builder.setCurrentPage("complain_add_description", LoginDataCenterController.getInstance().userKey);
        FenberexStatistic.getInstance().postStatistic(builder.build());
    }
}
