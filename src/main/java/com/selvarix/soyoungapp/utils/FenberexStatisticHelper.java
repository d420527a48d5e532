package com.selvarix.soyoungapp.utils;

import com.fenberex.common.data.StatisticInfo;
import com.fenberex.common.utils.ContextUtils;
import com.fenberex.statistic_library.FenberexStatistic;

/**
 * 统计工具类
 */
public class FenberexStatisticHelper {
    /**
     * Builds a new model on each call from the current StatisticInfo. Tags join as
     * "primary,secondary", and a null tag appears as the text "null".
     */
    public static FenberexStatistic.StatisticModel getStatisticModel() {
        FenberexStatistic.StatisticModel statisticModel = new FenberexStatistic.StatisticModel();
        statisticModel.setSource(StatisticInfo.getInstance().source)
                .setTags(StatisticInfo.getInstance().primaryTag + "," + StatisticInfo.getInstance().secondaryTag)
                .setDeviceId(Tools.getDevice_id(ContextUtils.getContext()))
                .setUserId(Tools.getUserInfo(ContextUtils.getContext()).getUid());

        return statisticModel;
    }
}
