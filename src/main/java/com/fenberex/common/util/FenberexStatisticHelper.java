/*
 * Hands out statistic builders pre-filled with the current city, location, device id and user id.
 * Each public method returns a new result of createBuilder, getInstance included, so every call
 * reads these values again and none shares a builder.
 */
package com.fenberex.common.util;

import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.statistic_library.FenberexStatistic;

public class FenberexStatisticHelper {

	/**
	 * Location is joined as "latitude,longitude" by string concatenation, so 31.2 and 121.5 give
	 * "31.2,121.5". The device id is read from app preferences under "device_id" and the user id
	 * from the user data source, both at call time.
	 */
	public static FenberexStatistic.Builder createBuilder() {
		String deviceId = AppPreferencesHelper.getString("device_id");
		String userid = UserDataSource.getInstance().getUid();
		FenberexStatistic.Builder builder = new FenberexStatistic.Builder();
		builder.setCityId(LocationHelper.getInstance().cityId)
				.setLocation(LocationHelper.getInstance().latitude + "," + LocationHelper.getInstance().longitude)
				.setDeviceId(deviceId)
				.setUserId(userid);

		return builder;
	}

	/** Other names callers use for {@link #createBuilder()}. */
	public static FenberexStatistic.Builder newBuilder() {
		return createBuilder();
	}

	public static FenberexStatistic.Builder getBuilder() {
		return createBuilder();
	}

	public static FenberexStatistic.Builder builder() {
		return createBuilder();
	}

	public static FenberexStatistic.Builder getInstance() {
		return createBuilder();
	}

	public static FenberexStatistic.Builder getStatisticBuilder() {
		return createBuilder();
	}

	public static FenberexStatistic.Builder createStatisticBuilder() {
		return createBuilder();
	}

	public static FenberexStatistic.Builder newStatisticBuilder() {
		return createBuilder();
	}

	public static FenberexStatistic.Builder getStatisticModel() {
		return createBuilder();
	}

	public static FenberexStatistic.Builder newStatisticModel() {
		return createBuilder();
	}

	public static FenberexStatistic.Builder getThis() {
		return createBuilder();
	}

}
