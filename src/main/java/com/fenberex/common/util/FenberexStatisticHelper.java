package com.fenberex.common.util;

import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.statistic_library.FenberexStatistic;

public class FenberexStatisticHelper {

	/**
	 * Returns a new builder on each call, filled with the city, "latitude,longitude" text, device
	 * id and user id as they stand at call time.
	 */
	public static FenberexStatistic.Builder createBuilder() {
		String deviceId = AppPreferencesHelper.getString("device_id");
		String userid = AppPreferencesHelper.getString("userid");
		FenberexStatistic.Builder builder = new FenberexStatistic.Builder();
		builder.setCityId(LocationHelper.getInstance().cityId)
				.setLocation(LocationHelper.getInstance().latitude + "," + LocationHelper.getInstance().longitude)
				.setDeviceId(deviceId)
				.setUserId(userid);

		return builder;
	}

}
