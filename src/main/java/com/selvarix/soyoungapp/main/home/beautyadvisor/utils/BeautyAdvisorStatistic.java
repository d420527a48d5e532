package com.selvarix.soyoungapp.main.home.beautyadvisor.utils;

import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;

/**
 * Page statistics of the beauty advisor screens. Each method names the page on the caller's
 * builder and tracks it at once.
 */
public class BeautyAdvisorStatistic {

    /**
     * Main screen: the consultation goals to choose from.
     */
    public static void logConsultationGoals(FenberexStatistic.Builder builder) {
        trackPage(builder, "consultation_goals");
    }

    /**
     * Form screen in add mode: the user fills in the information.
     */
    public static void logPerfectInformation(FenberexStatistic.Builder builder) {
        trackPage(builder, "perfect_information");
    }

    /**
     * Form screen in detail mode: one earlier consultation.
     */
    public static void logConsultationInfo(FenberexStatistic.Builder builder) {
        trackPage(builder, "consultation_info");
    }

    /**
     * History screen: the list of earlier consultations.
     */
    public static void logConsultationRecord(FenberexStatistic.Builder builder) {
        trackPage(builder, "consultation_record");
    }

    private static void trackPage(FenberexStatistic.Builder builder, String page) {
        builder.setPage(page, LoginDataCenterController.getInstance().userKey);
        FenberexStatistic.getInstance().track(builder.build());
    }
}
