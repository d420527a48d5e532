/*
 * Each public method names one page or action and hands it to one of two helpers that fill the
 * caller's builder and post what it builds. reportPage sets the page with the current user token
 * and no page params. reportAction sets the action, its name-value params and an ext flag of "0",
 * and leaves the page alone.
 */
package com.selvarix.soyoungapp.face.utils;

import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.statistic_library.FenberexStatistic;

/**
 * Posts the AI style and face search page views and clicks. Each method does nothing for a null
 * builder, and any exception is only logged, as in FaceStatisticUtils.
 */
public class AiStyleStatisticUtils {

    public static void reportSimulationsEnter(FenberexStatistic.Builder statisticBuilder) {
        reportPage(statisticBuilder, "ai_style_simulations");
    }

    public static void reportProgramDetailEnter(FenberexStatistic.Builder statisticBuilder) {
        reportPage(statisticBuilder, "ai_style_program_detail");
    }

    public static void aiSearchCameraStatistic(FenberexStatistic.Builder statisticBuilder) {
        reportPage(statisticBuilder, "ai_search_camera");
    }

    public static void aiSearchResultStatistic(FenberexStatistic.Builder statisticBuilder) {
        reportPage(statisticBuilder, "ai_search_result");
    }

    public static void reportBottomSlideClick(FenberexStatistic.Builder statisticBuilder) {
        reportAction(statisticBuilder, "ai_style:bottom_slide");
    }

    public static void reportTopSlideClick(FenberexStatistic.Builder statisticBuilder) {
        reportAction(statisticBuilder, "ai_style:top_slide");
    }

    public static void reportShareClick(FenberexStatistic.Builder statisticBuilder) {
        reportAction(statisticBuilder, "ai_style:share");
    }

    /**
     * serial_num is the position as text, counted from 1.
     */
    public static void reportStyleClick(FenberexStatistic.Builder statisticBuilder, String type, int position) {
        // Params go as name, value pairs: type, then serial_num, so position 0 goes out as "1".
        reportAction(statisticBuilder, "ai_style:style", "type", type, "serial_num", String.valueOf(position + 1));
    }

    /**
     * Takes position before name, unlike reportStyleClick; the name goes out as content, and
     * position 2 as serial_num "3".
     */
    public static void reportMoreDetailsClick(FenberexStatistic.Builder statisticBuilder, int position, String name) {
        reportAction(statisticBuilder, "ai_style:more_details", "content", name, "serial_num", String.valueOf(position + 1));
    }

    private static void reportPage(FenberexStatistic.Builder statisticBuilder, String page) {
        if (statisticBuilder == null) return;
        try {
            // The token is read on each call, so a report after login or logout carries the user
            // of that moment; new String[0] sends no page params.
            statisticBuilder.setPage(page, LoginDataCenterController.getInstance().userToken).setPageParams(new String[0]);
            FenberexStatistic.getInstance().post(statisticBuilder.build());
        } catch (Exception e) {
            // Exceptions from filling, building or posting all end in this log line and never
            // reach the caller.
            LogUtils.e("statisticBuilder===========" + e.getMessage());
        }
    }

    /**
     * params are read as alternating names and values, which is how every caller here passes them.
     */
    private static void reportAction(FenberexStatistic.Builder statisticBuilder, String action, String... params) {
        if (statisticBuilder == null) return;
        try {
            statisticBuilder.setAction(action).setActionParams(params).setExtFlag("0");
            FenberexStatistic.getInstance().post(statisticBuilder.build());
        } catch (Exception e) {
            LogUtils.e("statisticBuilder===========" + e.getMessage());
        }
    }
}
