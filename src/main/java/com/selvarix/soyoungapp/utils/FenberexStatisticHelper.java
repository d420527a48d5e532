package com.selvarix.soyoungapp.utils;

import com.fenberex.common.data.UserDataSource;
import com.fenberex.statistic_library.FenberexStatistic;

/**
 * 统计工具类
 */
public class FenberexStatisticHelper {
    /**
     * A new statistics builder on each call, already carrying this device's id and the signed-in
     * user's id.
     */
    public static FenberexStatistic.Builder getStatisticModel() {
        return new FenberexStatistic.Builder()
                .setDeviceId(Tools.getDevice_id())
                .setUid(UserDataSource.getInstance().getUid());
    }
}
