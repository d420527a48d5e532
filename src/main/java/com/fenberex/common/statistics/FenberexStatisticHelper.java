package com.fenberex.common.statistics;

import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.statistic_library.FenberexStatistic;

public class FenberexStatisticHelper {

    /**
     * Returns a builder already filled with the current city, a "latitude,longitude" location, and
     * the stored device id and user id. Callers add the event fields.
     */
    public static FenberexStatistic.Builder createStatisticBuilder() {
        String device_id = AppPreferencesHelper.getString("device_id");
        String user_id = AppPreferencesHelper.getString("userid");
        FenberexStatistic.Builder builder = new FenberexStatistic.Builder();
        builder.cityId(LocationHelper.getInstance().cityId)
            .location(LocationHelper.getInstance().latitude + "," + LocationHelper.getInstance().longitude)
            .deviceId(device_id)
            .userId(user_id);
        return builder;
    }


}
