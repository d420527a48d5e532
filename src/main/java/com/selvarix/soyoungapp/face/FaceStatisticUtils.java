/*
 * Static helpers that report face-feature page views and clicks to the FenberexStatistic service.
 * Each one takes the caller's builder and sets either an action with parameters or a page tagged
 * with the current user token, then builds and posts it. A null builder sends nothing. An
 * exception while reading the beans or posting is caught and only logged, so it does not reach the
 * calling screen.
 */
package com.selvarix.soyoungapp.face;

import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.face.bean.FaceMenu1Bean;
import com.selvarix.soyoungapp.face.bean.FaceMenu2Bean;
import com.selvarix.soyoungapp.face.bean.FaceMenuItemBean;

public class FaceStatisticUtils {
    /**
     * 数据平台
     */
    public static void reportMenu1Click(FenberexStatistic.Builder statisticBuilder, FaceMenu1Bean menu1Bean, int position) {
        // The action and parameters are set on the caller's own builder object rather than on a
        // new one.
        if (statisticBuilder == null) return;
        try {
            // Parameters go as alternating key and value strings; position becomes serial_num, so
            // position 2 is sent as "2".
            statisticBuilder.setAction("simulation_menu1_click").setActionParams("menu1_id", menu1Bean.menu1_id, "serial_num", String.valueOf(position)).setExtFlag("0");
            FenberexStatistic.getInstance().post(statisticBuilder.build());
        } catch (Exception e) {
            // A null menu1Bean raises a NullPointerException inside the try, which is logged here
            // like any posting failure.
            LogUtils.e("statisticBuilder===========" + e.getMessage());
        }

    }

    public static void reportMenu2Click(FenberexStatistic.Builder statisticBuilder, FaceMenu1Bean menu1Bean, FaceMenu2Bean menu2Bean, int position) {
        if (statisticBuilder == null) return;
        try {
            // Adds menu2_id and the menu2 type to the menu1 parameters; the int type is sent as a
            // string.
            statisticBuilder.setAction("simulation_menu2_click").setActionParams("menu1_id", menu1Bean.menu1_id, "menu2_id", menu2Bean.menu2_id, "type", String.valueOf(menu2Bean.type), "serial_num", String.valueOf(position)).setExtFlag("0");
            FenberexStatistic.getInstance().post(statisticBuilder.build());
        } catch (Exception e) {
            LogUtils.e("statisticBuilder===========" + e.getMessage());
        }
    }

    public static void reportItemClick(FenberexStatistic.Builder statisticBuilder, FaceMenu1Bean menu1Bean, FaceMenu2Bean menu2Bean, FaceMenuItemBean item, int position) {
        if (statisticBuilder == null) return;
        try {
            // Uses the same keys as the menu2 report, but type comes from the clicked item rather
            // than from menu2Bean.
            statisticBuilder.setAction("simulation_item_click").setActionParams("menu1_id", menu1Bean.menu1_id, "menu2_id", menu2Bean.menu2_id, "type", String.valueOf(item.type), "serial_num", String.valueOf(position)).setExtFlag("0");
            FenberexStatistic.getInstance().post(statisticBuilder.build());
        } catch (Exception e) {
            LogUtils.e("statisticBuilder===========" + e.getMessage());
        }
    }

    public static void reportSimulationResult(FenberexStatistic.Builder statisticBuilder) {
        if (statisticBuilder == null) return;
        try {
            // Page events carry the current user token and an empty parameter array instead of
            // key/value pairs.
            statisticBuilder.setPage("intelligent_simulation_result", LoginDataCenterController.getInstance().userToken).setPageParams(new String[0]);
            FenberexStatistic.getInstance().post(statisticBuilder.build());
        } catch (Exception e) {
            LogUtils.e("statisticBuilder===========" + e.getMessage());
        }
    }

    public static void reportSimulation(FenberexStatistic.Builder statisticBuilder) {
        if (statisticBuilder == null) return;
        try {
            statisticBuilder.setPage("intelligent_simulation", LoginDataCenterController.getInstance().userToken).setPageParams(new String[0]);
            FenberexStatistic.getInstance().post(statisticBuilder.build());
        } catch (Exception e) {
            LogUtils.e("statisticBuilder===========" + e.getMessage());
        }
    }

    /**
     * Page views of the AI face pages: analysis, its result, the face home, the simulation page
     * and the examination result. They post like reportSimulation.
     */
    public static void reportAnalysisEnter(FenberexStatistic.Builder statisticBuilder) {
        // Each page wrapper only supplies a page name; the null check and error logging live in
        // reportPage.
        reportPage(statisticBuilder, "intelligent_analysis");
    }

    public static void reportResultEnter(FenberexStatistic.Builder statisticBuilder) {
        reportPage(statisticBuilder, "intelligent_analysis_result");
    }

    public static void reportHomeEnter(FenberexStatistic.Builder statisticBuilder) {
        reportPage(statisticBuilder, "intelligent_home");
    }

    public static void reportSimulationEnter(FenberexStatistic.Builder statisticBuilder) {
        // Delegates to reportSimulation, so entering the simulation page posts the same
        // intelligent_simulation page event.
        reportSimulation(statisticBuilder);
    }

    public static void reportExamResultEnter(FenberexStatistic.Builder statisticBuilder) {
        reportPage(statisticBuilder, "intelligent_exam_result");
    }

    /**
     * Clicks on the examination result's simulation and share buttons.
     */
    public static void reportExamSimulationsClick(FenberexStatistic.Builder statisticBuilder) {
        reportAction(statisticBuilder, "intelligent_exam_result:simulation");
    }

    public static void reportExamShareClick(FenberexStatistic.Builder statisticBuilder) {
        reportAction(statisticBuilder, "intelligent_exam_result:share");
    }

    private static void reportPage(FenberexStatistic.Builder statisticBuilder, String page) {
        if (statisticBuilder == null) return;
        try {
            // Same body as reportSimulation, with the page name supplied by the caller.
            statisticBuilder.setPage(page, LoginDataCenterController.getInstance().userToken).setPageParams(new String[0]);
            FenberexStatistic.getInstance().post(statisticBuilder.build());
        } catch (Exception e) {
            LogUtils.e("statisticBuilder===========" + e.getMessage());
        }
    }

    private static void reportAction(FenberexStatistic.Builder statisticBuilder, String action) {
        if (statisticBuilder == null) return;
        try {
            // Action events from the examination result send no parameters and the same ext flag
            // "0" as the menu clicks.
            statisticBuilder.setAction(action).setActionParams(new String[0]).setExtFlag("0");
            FenberexStatistic.getInstance().post(statisticBuilder.build());
        } catch (Exception e) {
            LogUtils.e("statisticBuilder===========" + e.getMessage());
        }
    }
}
