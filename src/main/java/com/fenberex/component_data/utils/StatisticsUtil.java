/*
 * Sends statistics events through one dispatcher. It checks the extension array, supplies a
 * default builder when needed, and sets either a page or an action before tracking.
 */
package com.fenberex.component_data.utils;

import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.statistic_library.FenberexStatistic;

public class StatisticsUtil {
    private static void dispatchStatistic(FenberexStatistic.Builder builder, String actionType, String action, String isAuto, String[] action_ext) {
        // Extensions must come in key/value pairs: an odd-length array throws, while null is
        // accepted.
        if (action_ext != null && action_ext.length % 2 != 0)
            throw new RuntimeException("action_ext参数有误");
        if (builder == null)
            builder = FenberexStatisticHelper.getStatisticBuilder();
        if (FenberexStatistic.typePage.equals(actionType)) {
            builder.setPage(action, LoginDataCenterController.getInstance().userKey).setActionExt(action_ext);
        } else if (FenberexStatistic.typeAction.equals(actionType)) {
            builder.setAction(action).setIsAuto(isAuto).setActionExt(action_ext);
        } else {
            // Any type other than page or action is dropped without tracking.
            return;
        }
        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void trackEventWithBuilder(FenberexStatistic.Builder builder, String action, String[] action_ext) {
        // Always sends a page event under the current userKey. The "0" isAuto value is not used on
        // the page path.
        dispatchStatistic(builder, FenberexStatistic.typePage, action, "0", action_ext);
    }

    public static void trackEvent(String action, String isAuto, String[] action_ext) {
        dispatchStatistic(null, FenberexStatistic.typeAction, action, isAuto, action_ext);
    }
}
